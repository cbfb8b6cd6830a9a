/*
 * Binds the layout_student_feedback layout: a LinearLayout root holding a button, a text input, a
 * close icon, a rating bar, two containers and three labels. Either inflate call creates the
 * layout and hands its root to bind. bind looks up all nine children in a fixed order, so a change
 * to the layout's ids or widget types shows up there as NullPointerException or
 * ClassCastException. Only the three-argument inflate exists.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import co.thor.irjez.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class StudentFeedbackBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Cast to AppCompatButton, so the layout must hold that class or a subclass at b_done; a plain
   * Button would fail the cast.
   */
  @NonNull
  public final AppCompatButton bDone;

  @NonNull
  public final EditText etFeedback;

  @NonNull
  public final ImageView ivClose;

  /**
   * Despite its ll prefix this field is a RelativeLayout, and bind casts to exactly that type.
   */
  @NonNull
  public final RelativeLayout llFeedbackDoubt;

  /**
   * A child LinearLayout separate from rootView; both are LinearLayouts, but only rootView is the
   * layout's top element.
   */
  @NonNull
  public final LinearLayout llMain;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final TextView tvDoubt;

  @NonNull
  public final TextView tvOverviewTitle;

  @NonNull
  public final TextView tvTopic;

  /**
   * Assigns the arguments as given; non-null values are guaranteed only on the bind path.
   */
  public StudentFeedbackBinding(@NonNull LinearLayout rootView, @NonNull AppCompatButton bDone,
      @NonNull EditText etFeedback, @NonNull ImageView ivClose,
      @NonNull RelativeLayout llFeedbackDoubt, @NonNull LinearLayout llMain,
      @NonNull RatingBar ratingBar, @NonNull TextView tvDoubt, @NonNull TextView tvOverviewTitle,
      @NonNull TextView tvTopic) {
    this.rootView = rootView;
    this.bDone = bDone;
    this.etFeedback = etFeedback;
    this.ivClose = ivClose;
    this.llFeedbackDoubt = llFeedbackDoubt;
    this.llMain = llMain;
    this.ratingBar = ratingBar;
    this.tvDoubt = tvDoubt;
    this.tvOverviewTitle = tvOverviewTitle;
    this.tvTopic = tvTopic;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StudentFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching is left to the branch below.
    View root = inflater.inflate(R.layout.layout_student_feedback, parent, false);
    // parent must be non-null when this branch runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StudentFeedbackBinding bind(@NonNull View rootView) {
    // Required children are looked up in order; the first missing one is reported by name.
    int id;
    missingId: {
      id = R.id.b_done;
      AppCompatButton bDone = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (bDone == null) {
        break missingId;
      }

      id = R.id.et_feedback;
      EditText etFeedback = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etFeedback == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ll_feedback_doubt;
      RelativeLayout llFeedbackDoubt = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (llFeedbackDoubt == null) {
        break missingId;
      }

      id = R.id.ll_main;
      LinearLayout llMain = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llMain == null) {
        break missingId;
      }

      id = R.id.rating_bar;
      // Cast to the platform RatingBar, so a view of another type at rating_bar throws
      // ClassCastException.
      RatingBar ratingBar = (RatingBar) ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.tv_doubt;
      TextView tvDoubt = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDoubt == null) {
        break missingId;
      }

      id = R.id.tv_overview_title;
      TextView tvOverviewTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvOverviewTitle == null) {
        break missingId;
      }

      id = R.id.tv_topic;
      TextView tvTopic = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTopic == null) {
        break missingId;
      }

      // Reached after all nine lookups succeed; a root that is not a LinearLayout fails the cast
      // here.
      return new StudentFeedbackBinding((LinearLayout) rootView, bDone, etFeedback, ivClose,
          llFeedbackDoubt, llMain, ratingBar, tvDoubt, tvOverviewTitle, tvTopic);
    }
    // id is the last value written before the break, which is the id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
