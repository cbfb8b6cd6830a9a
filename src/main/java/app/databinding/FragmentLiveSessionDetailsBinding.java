/*
 * Binds the live session details sheet. The constructor fetches seventeen views and checks each
 * one right after its lookup, so construction stops at the first id missing from the layout. Each
 * failure throws a NullPointerException built by missing, which names the id by its resource name.
 * bind casts the given root and passes it to the constructor, and both inflate overloads finish in
 * bind.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import co.thor.irjez.R;

/** Holds the views of fragment_live_session_details: the promoted course, its duration, resources and coupon, and the trial and action buttons. */
public final class FragmentLiveSessionDetailsBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up by R.id.container like the other views, and kept separate from rootView, which
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView ivCourseImage;

  @NonNull
  public final TextView tvCourseName;

  @NonNull
  public final TextView tvCourseDescription;

  @NonNull
  public final ImageView ivDurationIcon;

  @NonNull
  public final TextView tvDurationHeading;

  @NonNull
  public final TextView tvDurationSubHeading;

  @NonNull
  public final ImageView ivResourceIcon;

  @NonNull
  public final TextView tvResourceHeading;

  @NonNull
  public final TextView tvResourceSubHeading;

  @NonNull
  public final ImageView ivCouponIcon;

  @NonNull
  public final TextView tvCouponText;

  @NonNull
  public final TextView tvOfferLabel;

  @NonNull
  public final TextView tvOfferNote;

  @NonNull
  public final Button trialButton;

  @NonNull
  public final Button actionButton;

  /**
   * A Group over views in this layout: setting its visibility changes all of them together.
   */
  @NonNull
  public final Group offerGroup;

  /**
   * Each check sits right after its assignment, so when several views are missing only the first
   * in this order is reported. Example: with ivDurationIcon and offerGroup both absent, the
   * exception names ivDurationIcon and offerGroup is never looked up.
   */
  private FragmentLiveSessionDetailsBinding(@NonNull ConstraintLayout root) {
    this.rootView = root;
    this.container = root.findViewById(R.id.container);
    if (this.container == null) throw missing(root, R.id.container);
    this.ivCourseImage = root.findViewById(R.id.ivCourseImage);
    if (this.ivCourseImage == null) throw missing(root, R.id.ivCourseImage);
    this.tvCourseName = root.findViewById(R.id.tvCourseName);
    if (this.tvCourseName == null) throw missing(root, R.id.tvCourseName);
    this.tvCourseDescription = root.findViewById(R.id.tvCourseDescription);
    if (this.tvCourseDescription == null) throw missing(root, R.id.tvCourseDescription);
    this.ivDurationIcon = root.findViewById(R.id.ivDurationIcon);
    if (this.ivDurationIcon == null) throw missing(root, R.id.ivDurationIcon);
    this.tvDurationHeading = root.findViewById(R.id.tvDurationHeading);
    if (this.tvDurationHeading == null) throw missing(root, R.id.tvDurationHeading);
    this.tvDurationSubHeading = root.findViewById(R.id.tvDurationSubHeading);
    if (this.tvDurationSubHeading == null) throw missing(root, R.id.tvDurationSubHeading);
    this.ivResourceIcon = root.findViewById(R.id.ivResourceIcon);
    if (this.ivResourceIcon == null) throw missing(root, R.id.ivResourceIcon);
    this.tvResourceHeading = root.findViewById(R.id.tvResourceHeading);
    if (this.tvResourceHeading == null) throw missing(root, R.id.tvResourceHeading);
    this.tvResourceSubHeading = root.findViewById(R.id.tvResourceSubHeading);
    if (this.tvResourceSubHeading == null) throw missing(root, R.id.tvResourceSubHeading);
    this.ivCouponIcon = root.findViewById(R.id.ivCouponIcon);
    if (this.ivCouponIcon == null) throw missing(root, R.id.ivCouponIcon);
    this.tvCouponText = root.findViewById(R.id.tvCouponText);
    if (this.tvCouponText == null) throw missing(root, R.id.tvCouponText);
    this.tvOfferLabel = root.findViewById(R.id.tvOfferLabel);
    if (this.tvOfferLabel == null) throw missing(root, R.id.tvOfferLabel);
    this.tvOfferNote = root.findViewById(R.id.tvOfferNote);
    if (this.tvOfferNote == null) throw missing(root, R.id.tvOfferNote);
    this.trialButton = root.findViewById(R.id.trialButton);
    if (this.trialButton == null) throw missing(root, R.id.trialButton);
    this.actionButton = root.findViewById(R.id.actionButton);
    if (this.actionButton == null) throw missing(root, R.id.actionButton);
    this.offerGroup = root.findViewById(R.id.offerGroup);
    if (this.offerGroup == null) throw missing(root, R.id.offerGroup);
  }

  /**
   * Returns the exception instead of throwing it, so each call site reads as a throw statement.
   * getResourceName puts the package-qualified id/name in the message; require in the course-sheet
   * binding uses a plain name instead.
   */
  private static NullPointerException missing(View root, int id) {
    return new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLiveSessionDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the root's XML layout params go unresolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLiveSessionDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and then adding keeps the return value on the layout root. attachToParent
    // true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_live_session_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLiveSessionDetailsBinding bind(@NonNull View rootView) {
    // The cast happens here, before the constructor, so a root of another class fails with
    // ClassCastException ahead of any lookup.
    return new FragmentLiveSessionDetailsBinding((ConstraintLayout) rootView);
  }
}
