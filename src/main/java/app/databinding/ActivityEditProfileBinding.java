/*
 * Gives typed access to the views of the activity_edit_profile layout. Callers get an instance
 * from inflate, which inflates the layout and hands its root to bind, or from bind on a hierarchy
 * inflated elsewhere. bind finds each of the twelve required children by ID in a fixed sequence
 * and builds the object only if all are present. The first absent view aborts the lookup with a
 * NullPointerException naming that ID. The fields are final and set once, so an instance mirrors
 * the hierarchy as it was at bind time.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.thor.irjez.R;

public final class ActivityEditProfileBinding implements ViewBinding {
  /**
   * Top of the layout; bind casts the view it is given to LinearLayout, so a root of any other
   * type throws ClassCastException.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final EditText etAccountNo;

  @NonNull
  public final EditText etBeneficiaryName;

  @NonNull
  public final EditText etBio;

  @NonNull
  public final EditText etIfscCode;

  @NonNull
  public final EditText etName;

  @NonNull
  public final ImageView ivDp;

  @NonNull
  public final LinearLayout layoutPersonalDetails;

  @NonNull
  public final LinearLayout llBankDetails;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvChangeDp;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvMobileNo;

  public ActivityEditProfileBinding(@NonNull LinearLayout root, @NonNull EditText etAccountNo,
      @NonNull EditText etBeneficiaryName, @NonNull EditText etBio, @NonNull EditText etIfscCode,
      @NonNull EditText etName, @NonNull ImageView ivDp,
      @NonNull LinearLayout layoutPersonalDetails, @NonNull LinearLayout llBankDetails,
      @NonNull Toolbar toolbar, @NonNull TextView tvChangeDp, @NonNull TextView tvEmail,
      @NonNull TextView tvMobileNo) {
    this.root = root;
    this.etAccountNo = etAccountNo;
    this.etBeneficiaryName = etBeneficiaryName;
    this.etBio = etBio;
    this.etIfscCode = etIfscCode;
    this.etName = etName;
    this.ivDp = ivDp;
    this.layoutPersonalDetails = layoutPersonalDetails;
    this.llBankDetails = llBankDetails;
    this.toolbar = toolbar;
    this.tvChangeDp = tvChangeDp;
    this.tvEmail = tvEmail;
    this.tvMobileNo = tvMobileNo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityEditProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's own layout_ attributes cannot be turned into layout params,
    // and the view is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the inflater returns the layout's root rather than the
    // parent; attaching, when asked for, is done separately below.
    View root = inflater.inflate(R.layout.activity_edit_profile, parent, false);
    if (attachToParent) {
      // parent is marked @Nullable, but with attachToParent true a null parent throws
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditProfileBinding bind(@NonNull View rootView) {
    // Declared before the labeled block so the error path after it can read whichever ID was tried
    // last.
    int id;
    // Each lookup stores its ID in id before searching, and a null result breaks out of this
    // block; only a full set of views reaches the return at its end.
    missingId: {
      id = R.id.et_account_no;
      // findChildViewById searches the descendants of rootView, not rootView itself.
      EditText etAccountNo = ViewBindings.findChildViewById(rootView, id);
      if (etAccountNo == null) {
        break missingId;
      }

      id = R.id.et_beneficiary_name;
      EditText etBeneficiaryName = ViewBindings.findChildViewById(rootView, id);
      if (etBeneficiaryName == null) {
        break missingId;
      }

      id = R.id.et_bio;
      EditText etBio = ViewBindings.findChildViewById(rootView, id);
      if (etBio == null) {
        break missingId;
      }

      id = R.id.et_ifsc_code;
      EditText etIfscCode = ViewBindings.findChildViewById(rootView, id);
      if (etIfscCode == null) {
        break missingId;
      }

      id = R.id.et_name;
      EditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.iv_dp;
      ImageView ivDp = ViewBindings.findChildViewById(rootView, id);
      if (ivDp == null) {
        break missingId;
      }

      id = R.id.layout_personal_details;
      LinearLayout layoutPersonalDetails = ViewBindings.findChildViewById(rootView, id);
      if (layoutPersonalDetails == null) {
        break missingId;
      }

      id = R.id.ll_bank_details;
      LinearLayout llBankDetails = ViewBindings.findChildViewById(rootView, id);
      if (llBankDetails == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_change_dp;
      TextView tvChangeDp = ViewBindings.findChildViewById(rootView, id);
      if (tvChangeDp == null) {
        break missingId;
      }

      id = R.id.tv_email;
      TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tv_mobile_no;
      TextView tvMobileNo = ViewBindings.findChildViewById(rootView, id);
      if (tvMobileNo == null) {
        break missingId;
      }

      return new ActivityEditProfileBinding((LinearLayout) rootView, etAccountNo,
          etBeneficiaryName, etBio, etIfscCode, etName, ivDp, layoutPersonalDetails, llBankDetails,
          toolbar, tvChangeDp, tvEmail, tvMobileNo);
    }
    // Converts the failed ID into its full resource name, of the form package:type/entry, so the
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
