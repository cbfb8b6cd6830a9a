/*
 * Binds the overview_zoom_live_v2 layout: a LinearLayout root with a container, thumbnail and edit
 * images, title and subtitle texts and a start-class text. bind finds the six children by id in
 * declaration order and constructs the binding only after all are found, so every field of a
 * returned binding is non-null. The first absent child ends the search and is reported by resource
 * name in a NullPointerException.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import co.thor.irjez.R;

/**
 * The Zoom live card (second version) of the course overview, from overview_zoom_live_v2.
 */
public final class ZoomLiveV2Binding implements ViewBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout zoomLiveV2Container;

  @NonNull
  public final ImageView ivThumbnail;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ImageView ivEdit;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvStartClass;

  public ZoomLiveV2Binding(@NonNull LinearLayout rootView, @NonNull LinearLayout zoomLiveV2Container, @NonNull ImageView ivThumbnail, @NonNull TextView tvTitle, @NonNull ImageView ivEdit, @NonNull TextView tvSubtitle, @NonNull TextView tvStartClass) {
    this.rootView = rootView;
    this.zoomLiveV2Container = zoomLiveV2Container;
    this.ivThumbnail = ivThumbnail;
    this.tvTitle = tvTitle;
    this.ivEdit = ivEdit;
    this.tvSubtitle = tvSubtitle;
    this.tvStartClass = tvStartClass;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZoomLiveV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZoomLiveV2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater gets the parent only for layout params; attaching waits for the flag check
    // below, which needs a non-null parent when true.
    View root = inflater.inflate(R.layout.overview_zoom_live_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZoomLiveV2Binding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so the break leaves it at the failed one; with ivThumbnail and
    // ivEdit both absent, id ends as R.id.ivThumbnail and ivEdit is never looked up.
    missingId: {
      id = R.id.zoomLiveV2Container;
      LinearLayout zoomLiveV2Container = ViewBindings.findChildViewById(rootView, id);
      if (zoomLiveV2Container == null) {
        break missingId;
      }

      id = R.id.ivThumbnail;
      ImageView ivThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivThumbnail == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.ivEdit;
      ImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvStartClass;
      TextView tvStartClass = ViewBindings.findChildViewById(rootView, id);
      if (tvStartClass == null) {
        break missingId;
      }

      // The root is cast without a check; a root that is not a LinearLayout throws
      // ClassCastException even when all children were found.
      return new ZoomLiveV2Binding((LinearLayout) rootView, zoomLiveV2Container, ivThumbnail, tvTitle, ivEdit, tvSubtitle, tvStartClass);
    }
    // getResourceName gives the package-qualified name, for example one ending in id/tvStartClass.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
