/*
 * Wraps an existing FrameLayout root with no bound children; bind is the only factory, and
 * LayoutTestHeaderBinding calls it for its footer view.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** Holds layout_test_footer (included): the footer below a test's header. */
public final class LayoutTestFooterBinding implements ViewBinding {
  @NonNull
  public final FrameLayout container;

  private LayoutTestFooterBinding(@NonNull FrameLayout container) {
    this.container = container;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return container;
  }

  @NonNull
  public static LayoutTestFooterBinding bind(@NonNull View rootView) {
    // A root of another type throws ClassCastException.
    return new LayoutTestFooterBinding((FrameLayout) rootView);
  }
}
