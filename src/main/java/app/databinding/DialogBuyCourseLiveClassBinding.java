/*
 * Wraps an inflated dialog_buy_course_live_class tree in typed fields, filled here in the private
 * constructor rather than in bind. Both inflate methods end in bind, which only casts the root and
 * hands it over. The constructor then looks up each child in declaration order and throws from the
 * first one it cannot find. The shared missing helper builds that exception from the resource name
 * of the absent id, so every failure message has the same form.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import co.thor.irjez.R;

/** Holds the views of dialog_buy_course_live_class: the promoted course, its price and offers, and the open, coupon and buy buttons. */
public final class DialogBuyCourseLiveClassBinding implements ViewBinding {

  /**
   * Private, so callers reach the root only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivDialogClose;

  @NonNull
  public final ImageView ivCourse;

  @NonNull
  public final TextView tvCourseName;

  @NonNull
  public final TextView tvCourseDuration;

  @NonNull
  public final TextView tvCourseMaterial;

  @NonNull
  public final TextView tvCoursePrice;

  @NonNull
  public final TextView tvCourseOriginalPrice;

  @NonNull
  public final TextView tvCourseDiscount;

  @NonNull
  public final RecyclerView rvCourseTags;

  @NonNull
  public final TextView tvCourseOffers;

  @NonNull
  public final LinearLayout llExcitingOffers;

  @NonNull
  public final TextView tvCouponText;

  @NonNull
  public final Button btnViewCoupon;

  @NonNull
  public final Button btnOpenCourse;

  @NonNull
  public final Button btnBuyNow;

  /**
   * Each lookup uses View.findViewById on the root, which also checks the root itself, not only
   * its children.
   */
  private DialogBuyCourseLiveClassBinding(@NonNull LinearLayout root) {
    this.rootView = root;
    this.ivDialogClose = root.findViewById(R.id.ivDialogClose);
    // Throwing from the constructor means the partly built object is never returned, so no caller
    // ever holds this binding with a null field.
    if (this.ivDialogClose == null) throw missing(root, R.id.ivDialogClose);
    this.ivCourse = root.findViewById(R.id.ivCourse);
    if (this.ivCourse == null) throw missing(root, R.id.ivCourse);
    this.tvCourseName = root.findViewById(R.id.tvCourseName);
    if (this.tvCourseName == null) throw missing(root, R.id.tvCourseName);
    this.tvCourseDuration = root.findViewById(R.id.tvCourseDuration);
    if (this.tvCourseDuration == null) throw missing(root, R.id.tvCourseDuration);
    this.tvCourseMaterial = root.findViewById(R.id.tvCourseMaterial);
    if (this.tvCourseMaterial == null) throw missing(root, R.id.tvCourseMaterial);
    this.tvCoursePrice = root.findViewById(R.id.tvCoursePrice);
    if (this.tvCoursePrice == null) throw missing(root, R.id.tvCoursePrice);
    this.tvCourseOriginalPrice = root.findViewById(R.id.tvCourseOriginalPrice);
    if (this.tvCourseOriginalPrice == null) throw missing(root, R.id.tvCourseOriginalPrice);
    this.tvCourseDiscount = root.findViewById(R.id.tvCourseDiscount);
    if (this.tvCourseDiscount == null) throw missing(root, R.id.tvCourseDiscount);
    this.rvCourseTags = root.findViewById(R.id.rvCourseTags);
    if (this.rvCourseTags == null) throw missing(root, R.id.rvCourseTags);
    this.tvCourseOffers = root.findViewById(R.id.tvCourseOffers);
    if (this.tvCourseOffers == null) throw missing(root, R.id.tvCourseOffers);
    this.llExcitingOffers = root.findViewById(R.id.llExcitingOffers);
    if (this.llExcitingOffers == null) throw missing(root, R.id.llExcitingOffers);
    this.tvCouponText = root.findViewById(R.id.tvCouponText);
    if (this.tvCouponText == null) throw missing(root, R.id.tvCouponText);
    this.btnViewCoupon = root.findViewById(R.id.btnViewCoupon);
    if (this.btnViewCoupon == null) throw missing(root, R.id.btnViewCoupon);
    this.btnOpenCourse = root.findViewById(R.id.btnOpenCourse);
    if (this.btnOpenCourse == null) throw missing(root, R.id.btnOpenCourse);
    this.btnBuyNow = root.findViewById(R.id.btnBuyNow);
    if (this.btnBuyNow == null) throw missing(root, R.id.btnBuyNow);
  }

  /**
   * Returning rather than throwing lets the constructor write throw missing(...), which the
   * compiler treats as ending that path. Example: if btnBuyNow is absent, the message is the fixed
   * prefix followed by the full name getResourceName gives for R.id.btnBuyNow.
   */
  private static NullPointerException missing(View root, int id) {
    return new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBuyCourseLiveClassBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBuyCourseLiveClassBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false gives the root the parent's layout parameters;
    // attaching is done by hand, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_buy_course_live_class, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBuyCourseLiveClassBinding bind(@NonNull View rootView) {
    // A root that is not a LinearLayout throws ClassCastException here, before any child lookup.
    return new DialogBuyCourseLiveClassBinding((LinearLayout) rootView);
  }
}
