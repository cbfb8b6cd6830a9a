/*
 * Binds the overview_zoom_live layout, whose LinearLayout root holds a single required
 * zoomLiveContainer. inflate creates the view and calls bind, which looks the container up and
 * builds the binding only when it is present; otherwise it throws an exception naming the id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import co.thor.irjez.R;

/**
 * The Zoom live card of the course overview, from overview_zoom_live.
 */
public final class ZoomLiveBinding implements ViewBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout zoomLiveContainer;

  public ZoomLiveBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout zoomLiveContainer) {
    this.rootView = rootView;
    this.zoomLiveContainer = zoomLiveContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZoomLiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZoomLiveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.overview_zoom_live, parent, false);
    // The root is added here rather than by the inflater, so attachToParent true with a null
    // parent throws at this call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZoomLiveBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.zoomLiveContainer;
      LinearLayout zoomLiveContainer = ViewBindings.findChildViewById(rootView, id);
      if (zoomLiveContainer == null) {
        break missingId;
      }

      return new ZoomLiveBinding((LinearLayout) rootView, zoomLiveContainer);
    }
    // Only one lookup can fail, so this always reports zoomLiveContainer, by its full resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
