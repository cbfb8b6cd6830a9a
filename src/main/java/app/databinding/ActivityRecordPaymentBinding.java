/*
 * Gives typed access to the views of the activity_record_payment layout, among them a done button,
 * two checkboxes, a notes field, a payment-mode spinner and several text views. inflate inflates
 * the layout and passes its root to bind, and bind can also be called directly on an existing
 * hierarchy. bind looks up each of the eleven required views by ID and constructs the object only
 * when all are found. Otherwise it throws a NullPointerException that names the first missing ID.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.classplus.app.ui.custom.NoDefaultSpinner;
import co.thor.irjez.R;

public final class ActivityRecordPaymentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  /**
   * Bound from R.id.b_done, so this field name and the layout ID differ; a search for one will not
   * find the other.
   */
  @NonNull
  public final Button btnDone;

  @NonNull
  public final CheckBox cbSendInvoiceReceipt;

  @NonNull
  public final CheckBox cbSendSmsPaymentMode;

  @NonNull
  public final EditText etNotes;

  @NonNull
  public final LinearLayout llBtnDone;

  /**
   * The view with this ID must actually be this custom spinner class; the lookup's result is cast
   * on assignment in bind, and a different class throws ClassCastException there.
   */
  @NonNull
  public final NoDefaultSpinner spinnerPaymentMode;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvDueDate;

  @NonNull
  public final TextView tvReceiptDate;

  @NonNull
  public final TextView tvSelectPaymentMode;

  @NonNull
  public final TextView tvTotalAmount;

  /**
   * Assigns each view unchanged; nothing here checks for null or for which layout the views came
   * from.
   */
  public ActivityRecordPaymentBinding(@NonNull LinearLayout root, @NonNull Button btnDone,
      @NonNull CheckBox cbSendInvoiceReceipt, @NonNull CheckBox cbSendSmsPaymentMode,
      @NonNull EditText etNotes, @NonNull LinearLayout llBtnDone,
      @NonNull NoDefaultSpinner spinnerPaymentMode, @NonNull Toolbar toolbar,
      @NonNull TextView tvDueDate, @NonNull TextView tvReceiptDate,
      @NonNull TextView tvSelectPaymentMode, @NonNull TextView tvTotalAmount) {
    this.root = root;
    this.btnDone = btnDone;
    this.cbSendInvoiceReceipt = cbSendInvoiceReceipt;
    this.cbSendSmsPaymentMode = cbSendSmsPaymentMode;
    this.etNotes = etNotes;
    this.llBtnDone = llBtnDone;
    this.spinnerPaymentMode = spinnerPaymentMode;
    this.toolbar = toolbar;
    this.tvDueDate = tvDueDate;
    this.tvReceiptDate = tvReceiptDate;
    this.tvSelectPaymentMode = tvSelectPaymentMode;
    this.tvTotalAmount = tvTotalAmount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityRecordPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent: layout_ attributes on the root are not
    // applied and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecordPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching even when attachToParent is true, so the return value is the
    // layout's own root; the parent, if any, only supplies layout params.
    View root = inflater.inflate(R.layout.activity_record_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRecordPaymentBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in the constructor's argument order; when several views are missing, that
    // order decides which ID the exception reports.
    missingId: {
      id = R.id.b_done;
      Button btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.cb_send_invoice_receipt;
      CheckBox cbSendInvoiceReceipt = ViewBindings.findChildViewById(rootView, id);
      if (cbSendInvoiceReceipt == null) {
        break missingId;
      }

      id = R.id.cb_send_sms_payment_mode;
      CheckBox cbSendSmsPaymentMode = ViewBindings.findChildViewById(rootView, id);
      if (cbSendSmsPaymentMode == null) {
        break missingId;
      }

      id = R.id.et_notes;
      EditText etNotes = ViewBindings.findChildViewById(rootView, id);
      if (etNotes == null) {
        break missingId;
      }

      id = R.id.ll_btn_done;
      LinearLayout llBtnDone = ViewBindings.findChildViewById(rootView, id);
      if (llBtnDone == null) {
        break missingId;
      }

      id = R.id.spinner_payment_mode;
      NoDefaultSpinner spinnerPaymentMode = ViewBindings.findChildViewById(rootView, id);
      if (spinnerPaymentMode == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_due_date;
      TextView tvDueDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDueDate == null) {
        break missingId;
      }

      id = R.id.tv_receipt_date;
      TextView tvReceiptDate = ViewBindings.findChildViewById(rootView, id);
      if (tvReceiptDate == null) {
        break missingId;
      }

      id = R.id.tv_select_payment_mode;
      TextView tvSelectPaymentMode = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectPaymentMode == null) {
        break missingId;
      }

      id = R.id.tv_total_amount;
      TextView tvTotalAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalAmount == null) {
        break missingId;
      }

      // The cast assumes the layout's top view is a LinearLayout; bind on any other root fails
      // here with ClassCastException.
      return new ActivityRecordPaymentBinding((LinearLayout) rootView, btnDone, cbSendInvoiceReceipt,
          cbSendSmsPaymentMode, etNotes, llBtnDone, spinnerPaymentMode, toolbar, tvDueDate,
          tvReceiptDate, tvSelectPaymentMode, tvTotalAmount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so callers are not forced to catch it; it is raised only when the hierarchy lacks
    // one of the required IDs.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
