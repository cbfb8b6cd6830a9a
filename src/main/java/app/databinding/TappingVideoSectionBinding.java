/*
 * Wraps a tapping_video_section tree and keeps only its root. bind does no child lookup, so it
 * never throws for a missing view, only for a root of the wrong type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import co.thor.irjez.R;

/**
 * Binding for the tap area over the live video, from tapping_video_section.
 */
public final class TappingVideoSectionBinding implements ViewBinding {
  /**
   * Public and set once by the constructor; getRoot returns this same reference.
   */
  @NonNull
  public final FrameLayout rootView;

  public TappingVideoSectionBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TappingVideoSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TappingVideoSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then adds the root to the parent only when asked; a null parent
    // with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.tapping_video_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TappingVideoSectionBinding bind(@NonNull View rootView) {
    // The cast is the only check: a root that is not a FrameLayout throws ClassCastException.
    return new TappingVideoSectionBinding((FrameLayout) rootView);
  }
}
