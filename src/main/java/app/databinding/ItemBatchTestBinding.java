/*
 * Binds a test card: fourteen child lookups under a LinearLayout root, one of which,
 * progressLayout, is wrapped in a nested LayoutProgressbarBinding. bind walks the ids in field
 * order inside a labelled block. The nested binding is built as soon as its view is found, before
 * the remaining text views are searched. Either inflate overload inflates item_batch_test without
 * attaching it, adds it to the parent when asked, and returns the result of bind.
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
 * Binding for one test card in a batch's test list, from item_batch_test.
 */
public final class ItemBatchTestBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button btnAttempt;

  @NonNull
  public final ImageView ivTest;

  /**
   * The offline and online containers are separate lookups from tvOffline and tvOnline, so the
   * layout must carry both ids of each pair.
   */
  @NonNull
  public final LinearLayout llOffline;

  @NonNull
  public final LinearLayout llOnline;

  /**
   * Nested binding whose root is the view with id progressLayout.
   */
  @NonNull
  public final LayoutProgressbarBinding progressLayout;

  @NonNull
  public final TextView tvAttemptsLeft;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvOffline;

  @NonNull
  public final TextView tvOnline;

  @NonNull
  public final TextView tvPractice;

  @NonNull
  public final TextView tvTestName;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTimings;

  @NonNull
  public final TextView tvTutorName;

  /**
   * Public and unchecked, so a caller can assemble a holder from its own views; only bind
   * guarantees the layout's views.
   */
  public ItemBatchTestBinding(@NonNull LinearLayout rootView, @NonNull Button btnAttempt, @NonNull ImageView ivTest, @NonNull LinearLayout llOffline, @NonNull LinearLayout llOnline, @NonNull LayoutProgressbarBinding progressLayout, @NonNull TextView tvAttemptsLeft, @NonNull TextView tvDuration, @NonNull TextView tvOffline, @NonNull TextView tvOnline, @NonNull TextView tvPractice, @NonNull TextView tvTestName, @NonNull TextView tvTime, @NonNull TextView tvTimings, @NonNull TextView tvTutorName) {
    this.rootView = rootView;
    this.btnAttempt = btnAttempt;
    this.ivTest = ivTest;
    this.llOffline = llOffline;
    this.llOnline = llOnline;
    this.progressLayout = progressLayout;
    this.tvAttemptsLeft = tvAttemptsLeft;
    this.tvDuration = tvDuration;
    this.tvOffline = tvOffline;
    this.tvOnline = tvOnline;
    this.tvPractice = tvPractice;
    this.tvTestName = tvTestName;
    this.tvTime = tvTime;
    this.tvTimings = tvTimings;
    this.tvTutorName = tvTutorName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBatchTestBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBatchTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the manual addView below needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_batch_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBatchTestBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup sets id first, so any break leaves id naming the view that was not found.
    missingId: {
      id = R.id.btnAttempt;
      Button btnAttempt = ViewBindings.findChildViewById(rootView, id);
      if (btnAttempt == null) {
        break missingId;
      }

      id = R.id.ivTest;
      ImageView ivTest = ViewBindings.findChildViewById(rootView, id);
      if (ivTest == null) {
        break missingId;
      }

      id = R.id.llOffline;
      LinearLayout llOffline = ViewBindings.findChildViewById(rootView, id);
      if (llOffline == null) {
        break missingId;
      }

      id = R.id.llOnline;
      LinearLayout llOnline = ViewBindings.findChildViewById(rootView, id);
      if (llOnline == null) {
        break missingId;
      }

      id = R.id.progressLayout;
      // Found as a plain View because it is needed only as the root for
      // LayoutProgressbarBinding.bind.
      View progressLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (progressLayoutView == null) {
        break missingId;
      }
      // Bound in the middle of the walk: if this call throws, the exception leaves bind at once,
      // before tvAttemptsLeft and the later views are searched.
      LayoutProgressbarBinding progressLayout = LayoutProgressbarBinding.bind(progressLayoutView);

      id = R.id.tvAttemptsLeft;
      TextView tvAttemptsLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvAttemptsLeft == null) {
        break missingId;
      }

      id = R.id.tvDuration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tvOffline;
      TextView tvOffline = ViewBindings.findChildViewById(rootView, id);
      if (tvOffline == null) {
        break missingId;
      }

      id = R.id.tvOnline;
      TextView tvOnline = ViewBindings.findChildViewById(rootView, id);
      if (tvOnline == null) {
        break missingId;
      }

      id = R.id.tvPractice;
      TextView tvPractice = ViewBindings.findChildViewById(rootView, id);
      if (tvPractice == null) {
        break missingId;
      }

      id = R.id.tvTestName;
      TextView tvTestName = ViewBindings.findChildViewById(rootView, id);
      if (tvTestName == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvTimings;
      TextView tvTimings = ViewBindings.findChildViewById(rootView, id);
      if (tvTimings == null) {
        break missingId;
      }

      id = R.id.tvTutorName;
      TextView tvTutorName = ViewBindings.findChildViewById(rootView, id);
      if (tvTutorName == null) {
        break missingId;
      }

      // All fourteen lookups succeeded; the arguments follow the constructor's order, which is the
      // field order, so adding a view means editing the fields, the constructor, the walk and this
      // call together.
      return new ItemBatchTestBinding((LinearLayout) rootView, btnAttempt, ivTest, llOffline, llOnline, progressLayout, tvAttemptsLeft, tvDuration, tvOffline, tvOnline, tvPractice, tvTestName, tvTime, tvTimings, tvTutorName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break; the resource name in the message identifies which of the
    // fourteen ids was absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
