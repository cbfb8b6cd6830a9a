/*
 * Binds the course overview's live stream banner: a root LinearLayout and one required child,
 * llLiveStreamNew. Both inflate overloads hand the inflated root to bind. bind either returns a
 * binding whose two fields are non-null or throws a NullPointerException that names the missing
 * id.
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
 * The live stream banner of the course overview, from overview_live_stream_new.
 */
public final class LiveStreamNewBinding implements ViewBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout llLiveStreamNew;

  public LiveStreamNewBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llLiveStreamNew) {
    this.rootView = rootView;
    this.llLiveStreamNew = llLiveStreamNew;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveStreamNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveStreamNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing the parent with attachToRoot false gives the banner the parent's LayoutParams
    // without adding it. The later addView runs only on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.overview_live_stream_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveStreamNewBinding bind(@NonNull View rootView) {
    int id;
    // The id is stored before the lookup, so after the break it still identifies the view that was
    // not found.
    missingId: {
      id = R.id.llLiveStreamNew;
      LinearLayout llLiveStreamNew = ViewBindings.findChildViewById(rootView, id);
      if (llLiveStreamNew == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so binding a view of another type throws
      // ClassCastException instead of the missing-id exception below.
      return new LiveStreamNewBinding((LinearLayout) rootView, llLiveStreamNew);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
