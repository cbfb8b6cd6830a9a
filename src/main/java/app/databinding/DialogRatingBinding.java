/*
 * Wraps an inflated dialog_rating tree so callers reach its seven child views, two close icons, a
 * topic, a rating bar, feedback text, and a remark container with its text, through typed final
 * fields. Both inflate methods end in bind. bind looks up every child by id within a single
 * expression and passes the results straight to the private constructor, in parameter order.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import co.thor.irjez.R;

/** Holds the views of dialog_rating: a class's rating and feedback, read only. */
public final class DialogRatingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgClose2;

  @NonNull
  public final TextView txtTopic;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final TextView txtFeedback;

  @NonNull
  public final LinearLayout layoutRemark;

  @NonNull
  public final TextView txtRemark;

  /**
   * Arguments are positional, so the order in bind must match this parameter list; the two close
   * icons share a type, as do the text views, so swapping them would still compile but bind the
   * wrong view.
   */
  private DialogRatingBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgClose2, @NonNull TextView txtTopic, @NonNull ImageView imgClose, @NonNull RatingBar ratingBar, @NonNull TextView txtFeedback, @NonNull LinearLayout layoutRemark, @NonNull TextView txtRemark) {
    this.rootView = rootView;
    this.imgClose2 = imgClose2;
    this.txtTopic = txtTopic;
    this.imgClose = imgClose;
    this.ratingBar = ratingBar;
    this.txtFeedback = txtFeedback;
    this.layoutRemark = layoutRemark;
    this.txtRemark = txtRemark;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRatingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRatingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false supplies its layout parameters; the root is added by
    // hand, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_rating, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRatingBinding bind(@NonNull View rootView) {
    // Each findChildViewById result takes the type of the parameter it fills, so a child of
    // another class fails with ClassCastException at that argument; the root cast fails the same
    // way for a view that is not a LinearLayout.
    return new DialogRatingBinding((LinearLayout) rootView,
        ViewBindings.findChildViewById(rootView, R.id.img_close_2),
        ViewBindings.findChildViewById(rootView, R.id.txt_topic),
        ViewBindings.findChildViewById(rootView, R.id.img_close),
        ViewBindings.findChildViewById(rootView, R.id.rating_bar),
        ViewBindings.findChildViewById(rootView, R.id.txt_feedback),
        ViewBindings.findChildViewById(rootView, R.id.layout_remark),
        ViewBindings.findChildViewById(rootView, R.id.txt_remark));
  }
}
