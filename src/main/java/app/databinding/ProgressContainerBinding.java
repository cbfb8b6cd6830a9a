/*
 * Binds layout_progress_container, a FrameLayout root wrapping one LinearLayout,
 * progressContainer. The inflate overloads feed the detached root to bind, which requires that
 * single child and throws, naming its id, if it is absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.thor.irjez.R;

/**
 * Binding for a loading panel, from layout_progress_container.
 */
public final class ProgressContainerBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout progressContainer;

  public ProgressContainerBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout progressContainer) {
    this.rootView = rootView;
    this.progressContainer = progressContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot true, inflate would return the parent instead of the new view. The tree is
    // therefore inflated detached and added afterwards, so root stays the FrameLayout that bind
    // casts.
    View root = inflater.inflate(R.layout.layout_progress_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressContainerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.progressContainer;
      LinearLayout progressContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressContainer == null) {
        break missingId;
      }

      // The root is cast only after its child was found; a root that is not a FrameLayout throws
      // ClassCastException.
      return new ProgressContainerBinding((FrameLayout) rootView, progressContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
