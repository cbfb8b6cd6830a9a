/*
 * Wraps an already inflated FrameLayout root with no bound children; there is no inflate, so bind
 * on an existing view is the only way to build it.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** Holds layout_bottom_space (included): a blank space below a list's last row. */
public final class LayoutBottomSpaceBinding implements ViewBinding {
  @NonNull
  public final FrameLayout container;

  private LayoutBottomSpaceBinding(@NonNull FrameLayout container) {
    this.container = container;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return container;
  }

  @NonNull
  public static LayoutBottomSpaceBinding bind(@NonNull View rootView) {
    // A root of another type throws ClassCastException here.
    return new LayoutBottomSpaceBinding((FrameLayout) rootView);
  }
}
