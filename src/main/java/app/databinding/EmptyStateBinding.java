/*
 * Wraps the layout_empty_state views: a LinearLayout root that holds an image, two text lines and
 * a button. Unlike the other bindings here, it has no inflate, so callers bind a root they already
 * have, such as an included view.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.thor.irjez.R;

/** Holds the views of layout_empty_state (included as a tab's empty state): image, heading, subtitle, action. */
public final class EmptyStateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final TextView tvEmptyHeading;

  @NonNull
  public final TextView tvEmptySubtitle;

  @NonNull
  public final Button btnEmptyAction;

  private EmptyStateBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivEmpty,
      @NonNull TextView tvEmptyHeading, @NonNull TextView tvEmptySubtitle, @NonNull Button btnEmptyAction) {
    this.rootView = rootView;
    this.ivEmpty = ivEmpty;
    this.tvEmptyHeading = tvEmptyHeading;
    this.tvEmptySubtitle = tvEmptySubtitle;
    this.btnEmptyAction = btnEmptyAction;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyStateBinding bind(@NonNull View rootView) {
    // Each child is looked up by ID among the root's descendants and passed to the constructor in
    // field order. The root must itself be a LinearLayout, or the cast throws ClassCastException.
    return new EmptyStateBinding((LinearLayout) rootView,
        ViewBindings.findChildViewById(rootView, R.id.iv_empty),
        ViewBindings.findChildViewById(rootView, R.id.tv_empty_heading),
        ViewBindings.findChildViewById(rootView, R.id.tv_empty_subtitle),
        ViewBindings.findChildViewById(rootView, R.id.btn_empty_action));
  }
}
