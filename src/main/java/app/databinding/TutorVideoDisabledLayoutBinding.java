/*
 * Holds the tutor_video_disabled_layout view for callers and exposes its LinearLayout root through
 * getRoot. The one-argument inflate delegates with no parent and no attaching; the three-argument
 * one inflates, adds the root to parent if asked, then hands it to bind.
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
 * Binding for the notice shown while the tutor's video is off, from tutor_video_disabled_layout.
 */
public final class TutorVideoDisabledLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public TutorVideoDisabledLayoutBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TutorVideoDisabledLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TutorVideoDisabledLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tutor_video_disabled_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TutorVideoDisabledLayoutBinding bind(@NonNull View rootView) {
    // The cast is the only check: a root of any other type throws ClassCastException, and no
    // children are looked up.
    return new TutorVideoDisabledLayoutBinding((LinearLayout) rootView);
  }
}
