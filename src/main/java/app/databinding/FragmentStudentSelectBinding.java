/*
 * Gives typed access to the student-select screen: a FrameLayout and two included progress
 * layouts, each wrapped in its own binding class. bind looks them up under the root in a fixed
 * order and stops at the first missing id with a NullPointerException that names it. The inflate
 * methods build fragment_student_select and delegate to bind.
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
 * Holds the views of the fragment_student_select layout, each looked up once in bind.
 */
public final class FragmentStudentSelectBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Binding for the layout included under R.id.progress_layout. It is distinct from
   * layoutProgress, which wraps a different include with another binding type.
   */
  @NonNull
  public final LayoutProgressbarBinding progressLayout;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final LayoutProgressBinding layoutProgress;

  private FragmentStudentSelectBinding(@NonNull LinearLayout rootView, @NonNull LayoutProgressbarBinding progressLayout, @NonNull FrameLayout frameLayout,
      @NonNull LayoutProgressBinding layoutProgress) {
    // The fields are assigned in a different order from the parameters, which has no effect since
    // each assignment stands alone.
    this.layoutProgress = layoutProgress;
    this.rootView = rootView;
    this.progressLayout = progressLayout;
    this.frameLayout = frameLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStudentSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStudentSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_student_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStudentSelectBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.progress_layout;
      // Only the include's root is found here. LayoutProgressbarBinding.bind is called on it right
      // after the null check, so it never receives null.
      View progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }
      LayoutProgressbarBinding binding_progressLayout = LayoutProgressbarBinding.bind(progressLayout);

      id = R.id.frame_layout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      // Same pattern as progress_layout but a separate id and binding type; mixing up the two ids
      // would bind the wrong include.
      id = R.id.layout_progress;
      View layoutProgress = ViewBindings.findChildViewById(rootView, id);
      if (layoutProgress == null) {
        break missingId;
      }
      LayoutProgressBinding binding_layoutProgress = LayoutProgressBinding.bind(layoutProgress);

      // The cast requires fragment_student_select's root to be a LinearLayout, else
      // ClassCastException.
      return new FragmentStudentSelectBinding((LinearLayout) rootView, binding_progressLayout, frameLayout,
          binding_layoutProgress);
    }
    // id still holds the last id searched, so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
