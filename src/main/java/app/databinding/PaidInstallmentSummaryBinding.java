/*
 * Binds overview_paid_installment_summary. Its LinearLayout root holds three CardViews, key and
 * value TextView pairs for instalment, next payment and trainer, a tvDnavInstallment text and a
 * btnManageDnavinstallment button. Both inflate methods produce the view tree and pass it to bind,
 * which resolves all eleven children in order and only then builds the binding. A missing child
 * stops the lookups at once and raises a NullPointerException naming it. Any binding that bind
 * returns therefore carries a non-null view in every field.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import co.thor.irjez.R;

/**
 * The summary of a course bought in instalments, from overview_paid_installment_summary.
 */
public final class PaidInstallmentSummaryBinding implements ViewBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button btnManageDnavinstallment;

  @NonNull
  public final CardView cvInstallment;

  @NonNull
  public final CardView cvNextPayment;

  @NonNull
  public final CardView cvTrainer;

  @NonNull
  public final TextView tvDnavInstallment;

  @NonNull
  public final TextView tvInstallmentKey;

  @NonNull
  public final TextView tvInstallmentValue;

  @NonNull
  public final TextView tvNextPaymentKey;

  @NonNull
  public final TextView tvNextPaymentValue;

  @NonNull
  public final TextView tvTrainerKey;

  @NonNull
  public final TextView tvTrainerValue;

  /**
   * The constructor is public and does no checks, so building a binding directly rather than
   * through bind skips the missing-view test.
   */
  public PaidInstallmentSummaryBinding(@NonNull LinearLayout rootView, @NonNull Button btnManageDnavinstallment, @NonNull CardView cvInstallment, @NonNull CardView cvNextPayment, @NonNull CardView cvTrainer, @NonNull TextView tvDnavInstallment, @NonNull TextView tvInstallmentKey, @NonNull TextView tvInstallmentValue, @NonNull TextView tvNextPaymentKey, @NonNull TextView tvNextPaymentValue, @NonNull TextView tvTrainerKey, @NonNull TextView tvTrainerValue) {
    this.rootView = rootView;
    this.btnManageDnavinstallment = btnManageDnavinstallment;
    this.cvInstallment = cvInstallment;
    this.cvNextPayment = cvNextPayment;
    this.cvTrainer = cvTrainer;
    this.tvDnavInstallment = tvDnavInstallment;
    this.tvInstallmentKey = tvInstallmentKey;
    this.tvInstallmentValue = tvInstallmentValue;
    this.tvNextPaymentKey = tvNextPaymentKey;
    this.tvNextPaymentValue = tvNextPaymentValue;
    this.tvTrainerKey = tvTrainerKey;
    this.tvTrainerValue = tvTrainerValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaidInstallmentSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaidInstallmentSummaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is used for layout params only. The addView below performs the attach and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.overview_paid_installment_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaidInstallmentSummaryBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order the fields are declared, and each writes its ID to id first. A
    // layout lacking cvNextPayment therefore leaves after two checks pass, with id equal to
    // R.id.cvNextPayment.
    missingId: {
      id = R.id.btnManageDnavinstallment;
      Button btnManageDnavinstallment = ViewBindings.findChildViewById(rootView, id);
      if (btnManageDnavinstallment == null) {
        break missingId;
      }

      id = R.id.cvInstallment;
      CardView cvInstallment = ViewBindings.findChildViewById(rootView, id);
      if (cvInstallment == null) {
        break missingId;
      }

      id = R.id.cvNextPayment;
      CardView cvNextPayment = ViewBindings.findChildViewById(rootView, id);
      if (cvNextPayment == null) {
        break missingId;
      }

      id = R.id.cvTrainer;
      CardView cvTrainer = ViewBindings.findChildViewById(rootView, id);
      if (cvTrainer == null) {
        break missingId;
      }

      id = R.id.tvDnavInstallment;
      TextView tvDnavInstallment = ViewBindings.findChildViewById(rootView, id);
      if (tvDnavInstallment == null) {
        break missingId;
      }

      // Key and value texts are required separately, so a key view without its matching value view
      // still ends in the exception.
      id = R.id.tvInstallmentKey;
      TextView tvInstallmentKey = ViewBindings.findChildViewById(rootView, id);
      if (tvInstallmentKey == null) {
        break missingId;
      }

      id = R.id.tvInstallmentValue;
      TextView tvInstallmentValue = ViewBindings.findChildViewById(rootView, id);
      if (tvInstallmentValue == null) {
        break missingId;
      }

      id = R.id.tvNextPaymentKey;
      TextView tvNextPaymentKey = ViewBindings.findChildViewById(rootView, id);
      if (tvNextPaymentKey == null) {
        break missingId;
      }

      id = R.id.tvNextPaymentValue;
      TextView tvNextPaymentValue = ViewBindings.findChildViewById(rootView, id);
      if (tvNextPaymentValue == null) {
        break missingId;
      }

      id = R.id.tvTrainerKey;
      TextView tvTrainerKey = ViewBindings.findChildViewById(rootView, id);
      if (tvTrainerKey == null) {
        break missingId;
      }

      id = R.id.tvTrainerValue;
      TextView tvTrainerValue = ViewBindings.findChildViewById(rootView, id);
      if (tvTrainerValue == null) {
        break missingId;
      }

      // The root cast happens only once every child is found, so a wrong root type shows up as
      // ClassCastException rather than as the missing-view message.
      return new PaidInstallmentSummaryBinding((LinearLayout) rootView, btnManageDnavinstallment, cvInstallment, cvNextPayment, cvTrainer, tvDnavInstallment, tvInstallmentKey, tvInstallmentValue, tvNextPaymentKey, tvNextPaymentValue, tvTrainerKey, tvTrainerValue);
    }
    // Reached only through a break. getResourceName turns id into the resource name used in the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
