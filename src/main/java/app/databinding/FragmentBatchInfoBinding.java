/*
 * Wraps one inflated fragment_batch_info tree: two EditTexts, a progress bar, an image, several
 * text labels and LinearLayout rows, a done TextView and an included progress layout. inflate
 * builds the tree and hands it to bind, which resolves each child by id in a fixed order. If an id
 * cannot be found, bind throws an exception naming the first one before any binding exists, so an
 * instance made by bind holds every view. The included layout is wrapped in its own
 * LayoutProgressBinding rather than exposed as a bare view.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import co.thor.irjez.R;

/**
 * Holds the views of fragment_batch_info.
 */
public final class FragmentBatchInfoBinding implements ViewBinding {

  /**
   * Public here, and the same object that getRoot returns. It is typed as LinearLayout because
   * bind casts the root to that type.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView bDone;

  @NonNull
  public final EditText etBatchCode;

  @NonNull
  public final EditText etBatchName;

  @NonNull
  public final ImageView ivBatchCodeAvailable;

  /**
   * A nested binding, not a view, so the included layout's children are reached through it.
   */
  @NonNull
  public final LayoutProgressBinding layoutProgress;

  @NonNull
  public final LinearLayout llBatchCreateDate;

  @NonNull
  public final LinearLayout llCategory;

  @NonNull
  public final LinearLayout llCourse;

  @NonNull
  public final LinearLayout llSelectCategory;

  @NonNull
  public final LinearLayout llSelectCourse;

  @NonNull
  public final LinearLayout llSelectSubject;

  @NonNull
  public final LinearLayout llSubject;

  @NonNull
  public final ProgressBar pbBatchCode;

  @NonNull
  public final TextView tvBatchCode;

  @NonNull
  public final TextView tvBatchCreateDate;

  @NonNull
  public final TextView tvBatchName;

  @NonNull
  public final TextView tvSelectCategory;

  @NonNull
  public final TextView tvSelectCourse;

  @NonNull
  public final TextView tvSelectSubject;

  /**
   * Only stores what it is given and does no lookups or checks. bind is the path that verifies
   * every view exists before calling it.
   */
  public FragmentBatchInfoBinding(@NonNull LinearLayout rootView, @NonNull TextView bDone, @NonNull EditText etBatchCode, @NonNull EditText etBatchName, @NonNull ImageView ivBatchCodeAvailable, @NonNull LayoutProgressBinding layoutProgress, @NonNull LinearLayout llBatchCreateDate, @NonNull LinearLayout llCategory, @NonNull LinearLayout llCourse, @NonNull LinearLayout llSelectCategory, @NonNull LinearLayout llSelectCourse, @NonNull LinearLayout llSelectSubject, @NonNull LinearLayout llSubject, @NonNull ProgressBar pbBatchCode, @NonNull TextView tvBatchCode, @NonNull TextView tvBatchCreateDate, @NonNull TextView tvBatchName, @NonNull TextView tvSelectCategory, @NonNull TextView tvSelectCourse, @NonNull TextView tvSelectSubject) {
    this.rootView = rootView;
    this.bDone = bDone;
    this.etBatchCode = etBatchCode;
    this.etBatchName = etBatchName;
    this.ivBatchCodeAvailable = ivBatchCodeAvailable;
    this.layoutProgress = layoutProgress;
    this.llBatchCreateDate = llBatchCreateDate;
    this.llCategory = llCategory;
    this.llCourse = llCourse;
    this.llSelectCategory = llSelectCategory;
    this.llSelectCourse = llSelectCourse;
    this.llSelectSubject = llSelectSubject;
    this.llSubject = llSubject;
    this.pbBatchCode = pbBatchCode;
    this.tvBatchCode = tvBatchCode;
    this.tvBatchCreateDate = tvBatchCreateDate;
    this.tvBatchName = tvBatchName;
    this.tvSelectCategory = tvSelectCategory;
    this.tvSelectCourse = tvSelectCourse;
    this.tvSelectSubject = tvSelectSubject;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBatchInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_ attributes are ignored and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBatchInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout params here and attaching happens below, so a true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_batch_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBatchInfoBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. Each step assigns it before searching, so after a
    // break it names exactly the view that was missing.
    int id;
    // The labelled block lets any failed lookup jump straight to the error code after it, skipping
    // the constructor. Only the return at its end leaves the method normally.
    missingId: {
      id = R.id.b_done;
      // Lookups run in a fixed order and stop at the first miss. With several views absent, the
      // message names only the earliest in this sequence, for example b_done ahead of
      // et_batch_code.
      TextView bDone = ViewBindings.findChildViewById(rootView, id);
      if (bDone == null) {
        break missingId;
      }

      id = R.id.et_batch_code;
      EditText etBatchCode = ViewBindings.findChildViewById(rootView, id);
      if (etBatchCode == null) {
        break missingId;
      }

      id = R.id.et_batch_name;
      EditText etBatchName = ViewBindings.findChildViewById(rootView, id);
      if (etBatchName == null) {
        break missingId;
      }

      id = R.id.iv_batch_code_available;
      ImageView ivBatchCodeAvailable = ViewBindings.findChildViewById(rootView, id);
      if (ivBatchCodeAvailable == null) {
        break missingId;
      }

      id = R.id.layout_progress;
      // The include is first found as a plain View and checked, and only then wrapped, so
      // LayoutProgressBinding.bind is never handed null from here.
      View layoutProgress = ViewBindings.findChildViewById(rootView, id);
      if (layoutProgress == null) {
        break missingId;
      }
      LayoutProgressBinding binding_layoutProgress = LayoutProgressBinding.bind(layoutProgress);

      id = R.id.ll_batch_create_date;
      LinearLayout llBatchCreateDate = ViewBindings.findChildViewById(rootView, id);
      if (llBatchCreateDate == null) {
        break missingId;
      }

      id = R.id.ll_category;
      LinearLayout llCategory = ViewBindings.findChildViewById(rootView, id);
      if (llCategory == null) {
        break missingId;
      }

      id = R.id.ll_course;
      LinearLayout llCourse = ViewBindings.findChildViewById(rootView, id);
      if (llCourse == null) {
        break missingId;
      }

      id = R.id.ll_select_category;
      LinearLayout llSelectCategory = ViewBindings.findChildViewById(rootView, id);
      if (llSelectCategory == null) {
        break missingId;
      }

      id = R.id.ll_select_course;
      LinearLayout llSelectCourse = ViewBindings.findChildViewById(rootView, id);
      if (llSelectCourse == null) {
        break missingId;
      }

      id = R.id.ll_select_subject;
      LinearLayout llSelectSubject = ViewBindings.findChildViewById(rootView, id);
      if (llSelectSubject == null) {
        break missingId;
      }

      id = R.id.ll_subject;
      LinearLayout llSubject = ViewBindings.findChildViewById(rootView, id);
      if (llSubject == null) {
        break missingId;
      }

      id = R.id.pb_batch_code;
      ProgressBar pbBatchCode = ViewBindings.findChildViewById(rootView, id);
      if (pbBatchCode == null) {
        break missingId;
      }

      id = R.id.tv_batch_code;
      TextView tvBatchCode = ViewBindings.findChildViewById(rootView, id);
      if (tvBatchCode == null) {
        break missingId;
      }

      id = R.id.tv_batch_create_date;
      TextView tvBatchCreateDate = ViewBindings.findChildViewById(rootView, id);
      if (tvBatchCreateDate == null) {
        break missingId;
      }

      id = R.id.tv_batch_name;
      TextView tvBatchName = ViewBindings.findChildViewById(rootView, id);
      if (tvBatchName == null) {
        break missingId;
      }

      id = R.id.tv_select_category;
      TextView tvSelectCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectCategory == null) {
        break missingId;
      }

      id = R.id.tv_select_course;
      TextView tvSelectCourse = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectCourse == null) {
        break missingId;
      }

      id = R.id.tv_select_subject;
      TextView tvSelectSubject = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectSubject == null) {
        break missingId;
      }

      // Reached only when all nineteen children were found. The cast throws ClassCastException if
      // the layout's root is not a LinearLayout.
      return new FragmentBatchInfoBinding((LinearLayout) rootView, bDone, etBatchCode, etBatchName, ivBatchCodeAvailable, binding_layoutProgress, llBatchCreateDate, llCategory, llCourse, llSelectCategory, llSelectCourse, llSelectSubject, llSubject, pbBatchCode, tvBatchCode, tvBatchCreateDate, tvBatchName, tvSelectCategory, tvSelectCourse, tvSelectSubject);
    }
    // Turns the numeric id into its full resource name in package:type/entry form. For example, if
    // only et_batch_name is absent, id still holds R.id.et_batch_name and the name ends in
    // id/et_batch_name.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails at once instead of returning a binding with a null field, so callers of bind need not
    // null-check these fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
