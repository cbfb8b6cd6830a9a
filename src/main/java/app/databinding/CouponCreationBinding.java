/*
 * Wraps the coupon creation layout and exposes each of its required child views as a public final
 * field. The inflate methods build the view tree, optionally add it to a parent, and then pass the
 * root to bind. bind looks up each id below the root in a fixed order. If every view is found, it
 * passes them all to the constructor; otherwise it throws a NullPointerException naming the first
 * id that was missing. The root must be a RelativeLayout because bind casts it, and every field is
 * set once in the constructor and never reassigned.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.thor.irjez.R;

/**
 * Holds only references to views that live in the inflated tree, so a binding is useful only while
 * the caller keeps that tree, and every field points into the same hierarchy under getRoot.
 */
public final class CouponCreationBinding implements ViewBinding {
  /**
   * Top of the inflated tree and the value getRoot returns; when attachToParent was false, this is
   * the view a caller must add to a parent or window itself.
   */
  public final RelativeLayout rootView;

  /**
   * Resolved in bind through the app's R.id.button, so this field follows whatever view carries
   * that id.
   */
  public final Button button;

  public final CardView buttonContainer;

  public final CheckBox chkCouponUnlimited;

  public final CheckBox chkPerStudent;

  /**
   * Set from the constructor's couponCode parameter, which bind finds under the couponCode id, so
   * the field name does not match either of them.
   */
  public final EditText couponCodeEdit;

  public final TextView couponCodeError;

  public final EditText couponNameEdit;

  public final TextView couponNameError;

  /**
   * Set from the constructor's couponType parameter, found under the couponType id.
   */
  public final RadioGroup couponTypeGroup;

  public final EditText editCodeMaximum;

  public final TextView editCodeMaximumError;

  public final EditText editStudentMaximum;

  public final TextView editStudentMaximumError;

  public final ImageView greenTick;

  /**
   * Set from the constructor parameter RGroup, found under the RGroup id; only the field name
   * starts in lowercase.
   */
  public final RadioGroup rGroup;

  public final RadioButton assignAll;

  public final RadioButton assignSpecific;

  public final ImageView ivCouponType;

  public final ImageView ivCourseSelectionInfo;

  public final RadioButton privateCoupon;

  public final RadioButton publicCoupon;

  public final RelativeLayout rlUsagePerStudentCheckbox;

  public final ScrollView scrollView;

  public final Switch toggle;

  public final Toolbar toolbar;

  public final TextView tvChkCouponUnlimited;

  public final TextView tvChkPerStudent;

  /**
   * The parameter order differs from the field declaration order, and bind must pass its arguments
   * in exactly this order. Many neighbours share a type, such as the EditText pair couponCode and
   * couponName or the TextView error labels, so swapping two of them still compiles but points
   * fields at the wrong views.
   */
  public CouponCreationBinding(@NonNull RelativeLayout rootView, @NonNull RadioGroup RGroup,
      @NonNull RadioButton assignAll, @NonNull RadioButton assignSpecific, @NonNull Button button,
      @NonNull CardView buttonContainer, @NonNull CheckBox chkCouponUnlimited,
      @NonNull CheckBox chkPerStudent, @NonNull EditText couponCode,
      @NonNull TextView couponCodeError, @NonNull EditText couponName,
      @NonNull TextView couponNameError, @NonNull RadioGroup couponType,
      @NonNull EditText editCodeMaximum, @NonNull TextView editCodeMaximumError,
      @NonNull EditText editStudentMaximum, @NonNull TextView editStudentMaximumError,
      @NonNull ImageView greenTick, @NonNull ImageView ivCouponType,
      @NonNull ImageView ivCourseSelectionInfo, @NonNull RadioButton privateCoupon,
      @NonNull RadioButton publicCoupon, @NonNull RelativeLayout rlUsagePerStudentCheckbox,
      @NonNull ScrollView scrollView, @NonNull Switch toggle, @NonNull Toolbar toolbar,
      @NonNull TextView tvChkCouponUnlimited, @NonNull TextView tvChkPerStudent) {
    this.rootView = rootView;
    this.rGroup = RGroup;
    this.assignAll = assignAll;
    this.assignSpecific = assignSpecific;
    this.button = button;
    this.buttonContainer = buttonContainer;
    this.chkCouponUnlimited = chkCouponUnlimited;
    this.chkPerStudent = chkPerStudent;
    this.couponCodeEdit = couponCode;
    this.couponCodeError = couponCodeError;
    this.couponNameEdit = couponName;
    this.couponNameError = couponNameError;
    this.couponTypeGroup = couponType;
    this.editCodeMaximum = editCodeMaximum;
    this.editCodeMaximumError = editCodeMaximumError;
    this.editStudentMaximum = editStudentMaximum;
    this.editStudentMaximumError = editStudentMaximumError;
    this.greenTick = greenTick;
    this.ivCouponType = ivCouponType;
    this.ivCourseSelectionInfo = ivCourseSelectionInfo;
    this.privateCoupon = privateCoupon;
    this.publicCoupon = publicCoupon;
    this.rlUsagePerStudentCheckbox = rlUsagePerStudentCheckbox;
    this.scrollView = scrollView;
    this.toggle = toggle;
    this.toolbar = toolbar;
    this.tvChkCouponUnlimited = tvChkCouponUnlimited;
    this.tvChkPerStudent = tvChkPerStudent;
  }

  /**
   * Narrows the interface's View return type to RelativeLayout, so callers can use layout-specific
   * methods without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CouponCreationBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attaching, so the returned tree sits outside any hierarchy until the
    // caller adds getRoot somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CouponCreationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater so it can build layout params for it, but attaching is
    // always refused here. The addView below then does the attaching, so one path serves both
    // values of attachToParent.
    View root = inflater.inflate(R.layout.coupon_creation, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this call throws a NullPointerException, so
      // a parent is required whenever attaching is requested.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CouponCreationBinding bind(@NonNull View rootView) {
    // On a missing view the block is left early and id holds the id that was not found.
    int id;
    // The block ends in a return, so control reaches the code after it only through a break, that
    // is, only when some lookup came back null.
    missingId: {
      id = R.id.RGroup;
      // findChildViewById searches the children below the root, not the root itself. Its generic
      // result is cast to the declared local type, so a view of another class under this id fails
      // with ClassCastException instead of the missing-view message.
      RadioGroup RGroup = ViewBindings.findChildViewById(rootView, id);
      if (RGroup == null) {
        break missingId;
      }

      id = R.id.assignAll;
      RadioButton assignAll = ViewBindings.findChildViewById(rootView, id);
      if (assignAll == null) {
        break missingId;
      }

      id = R.id.assignSpecific;
      RadioButton assignSpecific = ViewBindings.findChildViewById(rootView, id);
      if (assignSpecific == null) {
        break missingId;
      }

      // A view in the layout must carry exactly this id, or the lookup fails here.
      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.button_container;
      CardView buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = R.id.chk_coupon_unlimited;
      CheckBox chkCouponUnlimited = ViewBindings.findChildViewById(rootView, id);
      if (chkCouponUnlimited == null) {
        break missingId;
      }

      id = R.id.chk_per_student;
      CheckBox chkPerStudent = ViewBindings.findChildViewById(rootView, id);
      if (chkPerStudent == null) {
        break missingId;
      }

      // Lookups run strictly in this order. For example, if both couponCode and toolbar are
      // absent, the block breaks here at couponCode, and only that id appears in the exception.
      id = R.id.couponCode;
      EditText couponCode = ViewBindings.findChildViewById(rootView, id);
      if (couponCode == null) {
        break missingId;
      }

      id = R.id.couponCodeError;
      TextView couponCodeError = ViewBindings.findChildViewById(rootView, id);
      if (couponCodeError == null) {
        break missingId;
      }

      id = R.id.couponName;
      EditText couponName = ViewBindings.findChildViewById(rootView, id);
      if (couponName == null) {
        break missingId;
      }

      id = R.id.couponNameError;
      TextView couponNameError = ViewBindings.findChildViewById(rootView, id);
      if (couponNameError == null) {
        break missingId;
      }

      id = R.id.couponType;
      RadioGroup couponType = ViewBindings.findChildViewById(rootView, id);
      if (couponType == null) {
        break missingId;
      }

      id = R.id.editCodeMaximum;
      EditText editCodeMaximum = ViewBindings.findChildViewById(rootView, id);
      if (editCodeMaximum == null) {
        break missingId;
      }

      id = R.id.editCodeMaximumError;
      TextView editCodeMaximumError = ViewBindings.findChildViewById(rootView, id);
      if (editCodeMaximumError == null) {
        break missingId;
      }

      id = R.id.editStudentMaximum;
      EditText editStudentMaximum = ViewBindings.findChildViewById(rootView, id);
      if (editStudentMaximum == null) {
        break missingId;
      }

      id = R.id.editStudentMaximumError;
      TextView editStudentMaximumError = ViewBindings.findChildViewById(rootView, id);
      if (editStudentMaximumError == null) {
        break missingId;
      }

      id = R.id.greenTick;
      ImageView greenTick = ViewBindings.findChildViewById(rootView, id);
      if (greenTick == null) {
        break missingId;
      }

      id = R.id.ivCouponType;
      ImageView ivCouponType = ViewBindings.findChildViewById(rootView, id);
      if (ivCouponType == null) {
        break missingId;
      }

      id = R.id.ivCourseSelectionInfo;
      ImageView ivCourseSelectionInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivCourseSelectionInfo == null) {
        break missingId;
      }

      id = R.id.privateCoupon;
      RadioButton privateCoupon = ViewBindings.findChildViewById(rootView, id);
      if (privateCoupon == null) {
        break missingId;
      }

      id = R.id.publicCoupon;
      RadioButton publicCoupon = ViewBindings.findChildViewById(rootView, id);
      if (publicCoupon == null) {
        break missingId;
      }

      id = R.id.rl_usage_per_student_checkbox;
      RelativeLayout rlUsagePerStudentCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (rlUsagePerStudentCheckbox == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.toggle;
      Switch toggle = ViewBindings.findChildViewById(rootView, id);
      if (toggle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_chk_coupon_unlimited;
      TextView tvChkCouponUnlimited = ViewBindings.findChildViewById(rootView, id);
      if (tvChkCouponUnlimited == null) {
        break missingId;
      }

      id = R.id.tv_chk_per_student;
      TextView tvChkPerStudent = ViewBindings.findChildViewById(rootView, id);
      if (tvChkPerStudent == null) {
        break missingId;
      }

      // Reached only when all 27 lookups succeeded. The cast of rootView throws ClassCastException
      // if the layout's top view is not a RelativeLayout.
      return new CouponCreationBinding((RelativeLayout) rootView, RGroup, assignAll, assignSpecific,
          button, buttonContainer, chkCouponUnlimited, chkPerStudent, couponCode, couponCodeError,
          couponName, couponNameError, couponType, editCodeMaximum, editCodeMaximumError,
          editStudentMaximum, editStudentMaximumError, greenTick, ivCouponType,
          ivCourseSelectionInfo, privateCoupon, publicCoupon, rlUsagePerStudentCheckbox,
          scrollView, toggle, toolbar, tvChkCouponUnlimited, tvChkPerStudent);
    }
    // getResourceName turns the stored int into the full resource name (package, type and entry),
    // so the message names the view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
