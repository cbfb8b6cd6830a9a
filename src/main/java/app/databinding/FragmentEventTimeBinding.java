/*
 * Wraps one inflated fragment_event_time tree: two groups of checkbox, date-and-time text and
 * error label, plus confirm and cancel buttons. inflate builds the tree and hands it to bind,
 * which searches the eight children in a fixed order. If one is missing, bind throws naming the
 * first missing id before any binding exists. The private constructor only stores what bind found,
 * so every instance holds all eight views and its root.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import co.thor.irjez.R;

/**
 * Holds the views of fragment_event_time: a test's optional start and end, each looked up once in bind.
 */
public final class FragmentEventTimeBinding implements ViewBinding {
  /**
   * Public and the same object getRoot returns, typed as LinearLayout because bind casts the root
   * to that type.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CheckBox cbStartTime;

  @NonNull
  public final TextView tvStartDateAndTime;

  @NonNull
  public final TextView tvStartTimeError;

  @NonNull
  public final CheckBox cbEndTime;

  @NonNull
  public final TextView tvEndDateAndTime;

  @NonNull
  public final TextView tvEndTimeError;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final Button btnCancel;

  /**
   * Private, so bind is the only way to build one, and bind reaches it only after every lookup has
   * succeeded.
   */
  private FragmentEventTimeBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbStartTime, @NonNull TextView tvStartDateAndTime, @NonNull TextView tvStartTimeError, @NonNull CheckBox cbEndTime, @NonNull TextView tvEndDateAndTime, @NonNull TextView tvEndTimeError, @NonNull Button btnConfirm, @NonNull Button btnCancel) {
    this.rootView = rootView;
    this.cbStartTime = cbStartTime;
    this.tvStartDateAndTime = tvStartDateAndTime;
    this.tvStartTimeError = tvStartTimeError;
    this.cbEndTime = cbEndTime;
    this.tvEndDateAndTime = tvEndDateAndTime;
    this.tvEndTimeError = tvEndTimeError;
    this.btnConfirm = btnConfirm;
    this.btnCancel = btnCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEventTimeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_ attributes are ignored and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEventTimeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only resolves layout params, and attaching happens below, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_event_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEventTimeBinding bind(@NonNull View rootView) {
    // Assigned before each lookup, so after a break it still holds the id that was not found.
    int id;
    // Any failed lookup breaks out of this block to the error code below, skipping the
    // constructor.
    missingId: {
      id = R.id.cb_start_time;
      CheckBox cbStartTime = ViewBindings.findChildViewById(rootView, id);
      if (cbStartTime == null) {
        break missingId;
      }

      id = R.id.tv_start_date_and_time;
      TextView tvStartDateAndTime = ViewBindings.findChildViewById(rootView, id);
      if (tvStartDateAndTime == null) {
        break missingId;
      }

      id = R.id.tv_start_time_error;
      TextView tvStartTimeError = ViewBindings.findChildViewById(rootView, id);
      if (tvStartTimeError == null) {
        break missingId;
      }

      id = R.id.cb_end_time;
      CheckBox cbEndTime = ViewBindings.findChildViewById(rootView, id);
      if (cbEndTime == null) {
        break missingId;
      }

      id = R.id.tv_end_date_and_time;
      TextView tvEndDateAndTime = ViewBindings.findChildViewById(rootView, id);
      if (tvEndDateAndTime == null) {
        break missingId;
      }

      id = R.id.tv_end_time_error;
      TextView tvEndTimeError = ViewBindings.findChildViewById(rootView, id);
      if (tvEndTimeError == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded. The cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new FragmentEventTimeBinding((LinearLayout) rootView, cbStartTime, tvStartDateAndTime, tvStartTimeError, cbEndTime, tvEndDateAndTime, tvEndTimeError, btnConfirm, btnCancel);
    }
    // For example, if every view but btn_cancel exists, the last check breaks with id set to
    // R.id.btn_cancel, and the resource name ends in id/btn_cancel.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning a binding with a null field, so code using these fields need not
    // null-check them.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
