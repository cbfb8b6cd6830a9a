/*
 * Maps one test_item row into nine typed views: the name, an attempts group, a stats icon, a
 * more-options icon, a reattempt button and a deadline group. inflate builds the row and passes it
 * to bind. bind looks up eight children in a fixed order and returns a binding only if all are
 * found. Otherwise it throws NullPointerException naming the first missing id. The constructor is
 * private, so bind is the only entry point.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import co.thor.irjez.R;

/**
 * Holds the views of one free test row (test_item), each looked up once in bind.
 */
public final class TestItemBinding implements ViewBinding {
  /**
   * Public here, though getRoot returns the same reference.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvTestName;

  /**
   * containerAttempts and tvNoOfAttempts, like containerDeadlineOne and tvDeadline1, are looked up
   * separately from the root; bind checks that each exists, not that the text view lies inside its
   * container.
   */
  @NonNull
  public final LinearLayout containerAttempts;

  @NonNull
  public final TextView tvNoOfAttempts;

  @NonNull
  public final ImageView ivViewStats;

  @NonNull
  public final ImageView ivMoreOptions;

  /**
   * Typed as Button. The lookup's result class is only checked at bind's assignment, so another
   * view class under this id throws ClassCastException.
   */
  @NonNull
  public final Button btnReattempt;

  @NonNull
  public final LinearLayout containerDeadlineOne;

  @NonNull
  public final TextView tvDeadline1;

  /**
   * Private; only bind calls it, after every argument has been found.
   */
  private TestItemBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTestName, @NonNull LinearLayout containerAttempts, @NonNull TextView tvNoOfAttempts, @NonNull ImageView ivViewStats, @NonNull ImageView ivMoreOptions, @NonNull Button btnReattempt, @NonNull LinearLayout containerDeadlineOne, @NonNull TextView tvDeadline1) {
    this.rootView = rootView;
    this.tvTestName = tvTestName;
    this.containerAttempts = containerAttempts;
    this.tvNoOfAttempts = tvNoOfAttempts;
    this.ivViewStats = ivViewStats;
    this.ivMoreOptions = ivMoreOptions;
    this.btnReattempt = btnReattempt;
    this.containerDeadlineOne = containerDeadlineOne;
    this.tvDeadline1 = tvDeadline1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TestItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, then binds the new row.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TestItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflation never attaches; addView below does so on request, and fails with
    // NullPointerException if the parent is null.
    View root = inflater.inflate(R.layout.test_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TestItemBinding bind(@NonNull View rootView) {
    // Records the id of each lookup before it runs, so a failure can name the missing view.
    int id;
    // A null from any lookup breaks out of this block and skips the return. If both tv_test_name
    // and tv_deadline1 are missing, the message names tv_test_name, the earlier of the two.
    missingId: {
      id = R.id.tv_test_name;
      TextView tvTestName = ViewBindings.findChildViewById(rootView, id);
      if (tvTestName == null) {
        break missingId;
      }

      id = R.id.container_attempts;
      LinearLayout containerAttempts = ViewBindings.findChildViewById(rootView, id);
      if (containerAttempts == null) {
        break missingId;
      }

      id = R.id.tv_no_of_attempts;
      TextView tvNoOfAttempts = ViewBindings.findChildViewById(rootView, id);
      if (tvNoOfAttempts == null) {
        break missingId;
      }

      id = R.id.iv_view_stats;
      ImageView ivViewStats = ViewBindings.findChildViewById(rootView, id);
      if (ivViewStats == null) {
        break missingId;
      }

      id = R.id.iv_more_options;
      ImageView ivMoreOptions = ViewBindings.findChildViewById(rootView, id);
      if (ivMoreOptions == null) {
        break missingId;
      }

      id = R.id.btn_reattempt;
      Button btnReattempt = ViewBindings.findChildViewById(rootView, id);
      if (btnReattempt == null) {
        break missingId;
      }

      id = R.id.container_deadline_one;
      LinearLayout containerDeadlineOne = ViewBindings.findChildViewById(rootView, id);
      if (containerDeadlineOne == null) {
        break missingId;
      }

      id = R.id.tv_deadline1;
      TextView tvDeadline1 = ViewBindings.findChildViewById(rootView, id);
      if (tvDeadline1 == null) {
        break missingId;
      }

      // Requires the row's root to be a LinearLayout; otherwise this cast throws
      // ClassCastException.
      return new TestItemBinding((LinearLayout) rootView, tvTestName, containerAttempts, tvNoOfAttempts, ivViewStats, ivMoreOptions, btnReattempt, containerDeadlineOne, tvDeadline1);
    }
    // Converts the saved id to its resource name for the exception; the local variable may reuse
    // the label's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
