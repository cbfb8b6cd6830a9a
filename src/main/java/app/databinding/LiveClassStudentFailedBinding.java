/*
 * Wraps the live_class_student_failed tree and keeps only its LinearLayout root, since no child
 * views are bound. inflate creates the tree and hands it to bind, which just casts the root and
 * never throws a NullPointerException for missing views.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import co.thor.irjez.R;

/**
 * Binding for the notice shown when a student cannot join the live class, from live_class_student_failed.
 */
public final class LiveClassStudentFailedBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public LiveClassStudentFailedBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveClassStudentFailedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveClassStudentFailedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the root itself; addView below attaches it when requested and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.live_class_student_failed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveClassStudentFailedBinding bind(@NonNull View rootView) {
    // Throws ClassCastException if the root is not a LinearLayout.
    return new LiveClassStudentFailedBinding((LinearLayout) rootView);
  }
}
