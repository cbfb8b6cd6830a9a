/*
 * Gives typed access to the views of a course card, which inflate builds from the
 * dynamic_card_recently_added_course_new layout rather than from one named after this class.
 * inflate hands the new root to bind. bind requires all 12 children to be present, casts the root
 * to ConstraintLayout and passes everything to the constructor, which stores the views in final
 * fields. A missing child ends in a NullPointerException that names its ID. Each call produces an
 * independent object.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import co.thor.irjez.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RecentlyAddedCourseBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView ivCourseImage;

  /**
   * Filled from R.id.iv_icon_coupon, whose word order differs from this field's name.
   */
  @NonNull
  public final ImageView ivCouponIcon;

  @NonNull
  public final LinearLayout llCouponDiscount;

  @NonNull
  public final LinearLayout llPriceInfo;

  /**
   * Only the RecyclerView itself is held here; this class sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView rvTags;

  @NonNull
  public final TextView tvContinueLearning;

  @NonNull
  public final TextView tvCouponDiscount;

  @NonNull
  public final TextView tvCourseTitle;

  @NonNull
  public final TextView tvDiscPrice;

  @NonNull
  public final TextView tvDiscount;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final View viewBottomDivider;

  /**
   * Stores the views without checking them; only bind ensures they come from one tree with every
   * child present.
   */
  public RecentlyAddedCourseBinding(@NonNull ConstraintLayout root,
      @NonNull ImageView ivCourseImage, @NonNull ImageView ivCouponIcon,
      @NonNull LinearLayout llCouponDiscount, @NonNull LinearLayout llPriceInfo,
      @NonNull RecyclerView rvTags, @NonNull TextView tvContinueLearning,
      @NonNull TextView tvCouponDiscount, @NonNull TextView tvCourseTitle,
      @NonNull TextView tvDiscPrice, @NonNull TextView tvDiscount, @NonNull TextView tvPrice,
      @NonNull View viewBottomDivider) {
    this.root = root;
    this.ivCourseImage = ivCourseImage;
    this.ivCouponIcon = ivCouponIcon;
    this.llCouponDiscount = llCouponDiscount;
    this.llPriceInfo = llPriceInfo;
    this.rvTags = rvTags;
    this.tvContinueLearning = tvContinueLearning;
    this.tvCouponDiscount = tvCouponDiscount;
    this.tvCourseTitle = tvCourseTitle;
    this.tvDiscPrice = tvDiscPrice;
    this.tvDiscount = tvDiscount;
    this.tvPrice = tvPrice;
    this.viewBottomDivider = viewBottomDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Inflates unattached so a given parent only supplies layout parameters, then adds the view by
   * hand when attachToParent is true, which requires a non-null parent. The attach happens before
   * bind, so a failed lookup leaves the view already added.
   */
  @NonNull
  public static RecentlyAddedCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dynamic_card_recently_added_course_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Example: if tv_disc_price is missing, the first eight lookups succeed and the ninth breaks
   * out. The message names tv_disc_price, and tv_discount, tv_price and view_bottom_divider are
   * never checked.
   */
  @NonNull
  public static RecentlyAddedCourseBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_course_image;
      ImageView ivCourseImage = ViewBindings.findChildViewById(rootView, id);
      if (ivCourseImage == null) {
        break missingId;
      }

      id = R.id.iv_icon_coupon;
      ImageView ivCouponIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivCouponIcon == null) {
        break missingId;
      }

      id = R.id.ll_coupon_discount;
      LinearLayout llCouponDiscount = ViewBindings.findChildViewById(rootView, id);
      if (llCouponDiscount == null) {
        break missingId;
      }

      id = R.id.ll_price_info;
      LinearLayout llPriceInfo = ViewBindings.findChildViewById(rootView, id);
      if (llPriceInfo == null) {
        break missingId;
      }

      id = R.id.rv_tags;
      RecyclerView rvTags = ViewBindings.findChildViewById(rootView, id);
      if (rvTags == null) {
        break missingId;
      }

      id = R.id.tv_continue_learning;
      TextView tvContinueLearning = ViewBindings.findChildViewById(rootView, id);
      if (tvContinueLearning == null) {
        break missingId;
      }

      id = R.id.tv_coupon_discount;
      TextView tvCouponDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvCouponDiscount == null) {
        break missingId;
      }

      id = R.id.tv_course_title;
      TextView tvCourseTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCourseTitle == null) {
        break missingId;
      }

      id = R.id.tv_disc_price;
      TextView tvDiscPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscPrice == null) {
        break missingId;
      }

      id = R.id.tv_discount;
      TextView tvDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscount == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.view_bottom_divider;
      // Typed as plain View, so any widget class under view_bottom_divider passes.
      View viewBottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewBottomDivider == null) {
        break missingId;
      }

      // The root cast runs only after all 12 lookups succeed, so a root that is not a
      // ConstraintLayout fails here with a ClassCastException.
      return new RecentlyAddedCourseBinding((ConstraintLayout) rootView, ivCourseImage,
          ivCouponIcon, llCouponDiscount, llPriceInfo, rvTags, tvContinueLearning,
          tvCouponDiscount, tvCourseTitle, tvDiscPrice, tvDiscount, tvPrice, viewBottomDivider);
    }
    // Converts the ID that caused the break into its full resource name, so the message shows a
    // readable ID rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
