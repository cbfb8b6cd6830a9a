/*
 * Gives typed access to the views of the coupon_help layout, so callers do not look each view up
 * themselves. inflate builds the view tree from R.layout.coupon_help and passes it to bind. bind
 * finds all 26 required children by id under the root, casts the root to RelativeLayout and passes
 * everything to the constructor, which stores each view in a final field. A missing child ends
 * binding with a NullPointerException naming that id, so any binding that is returned has every
 * field non-null.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.thor.irjez.R;

/**
 * Every field is public and final and is set once by the constructor. A binding therefore keeps
 * the view references found at bind time and never looks them up again.
 */
public final class CouponHelpBinding implements ViewBinding {
  /**
   * This is the top view of the layout, typed as RelativeLayout because bind casts rootView to
   * that type. getRoot returns it unchanged.
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final AppCompatTextView description;

  @NonNull
  public final TextView heading;

  /**
   * Some field names differ from the XML ids that fill them: each layoutStep* field comes from an
   * ll_step* id, and title comes from tv_title. Renaming an id in the layout means changing the
   * matching lookup in bind, not only the field.
   */
  @NonNull
  public final LinearLayout layoutStepFour;

  @NonNull
  public final LinearLayout layoutStepFourInfo;

  @NonNull
  public final LinearLayout layoutStepOne;

  @NonNull
  public final LinearLayout layoutStepOneInfo;

  @NonNull
  public final LinearLayout layoutStepThree;

  @NonNull
  public final LinearLayout layoutStepThreeInfo;

  @NonNull
  public final LinearLayout layoutStepTwo;

  @NonNull
  public final LinearLayout layoutStepTwoInfo;

  /**
   * Each of the four steps has a TextView plus an ArrowDown and an ArrowUp ImageButton, bound from
   * ids of the same names.
   */
  @NonNull
  public final TextView stepFour;

  @NonNull
  public final ImageButton stepFourArrowDown;

  @NonNull
  public final ImageButton stepFourArrowUp;

  @NonNull
  public final TextView stepOne;

  @NonNull
  public final ImageButton stepOneArrowDown;

  @NonNull
  public final ImageButton stepOneArrowUp;

  @NonNull
  public final TextView stepThree;

  @NonNull
  public final ImageButton stepThreeArrowDown;

  @NonNull
  public final ImageButton stepThreeArrowUp;

  @NonNull
  public final TextView stepTwo;

  @NonNull
  public final ImageButton stepTwoArrowDown;

  @NonNull
  public final ImageButton stepTwoArrowUp;

  @NonNull
  public final LinearLayout stepsHelp;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView title;

  @NonNull
  public final CardView videoHelp;

  /**
   * The constructor stores the views without checking them at runtime. bind is the path that
   * proves each view exists, so a direct caller must pass views it already holds.
   */
  public CouponHelpBinding(@NonNull RelativeLayout root, @NonNull AppCompatTextView description,
      @NonNull TextView heading, @NonNull LinearLayout layoutStepFour,
      @NonNull LinearLayout layoutStepFourInfo, @NonNull LinearLayout layoutStepOne,
      @NonNull LinearLayout layoutStepOneInfo, @NonNull LinearLayout layoutStepThree,
      @NonNull LinearLayout layoutStepThreeInfo, @NonNull LinearLayout layoutStepTwo,
      @NonNull LinearLayout layoutStepTwoInfo, @NonNull TextView stepFour,
      @NonNull ImageButton stepFourArrowDown, @NonNull ImageButton stepFourArrowUp,
      @NonNull TextView stepOne, @NonNull ImageButton stepOneArrowDown,
      @NonNull ImageButton stepOneArrowUp, @NonNull TextView stepThree,
      @NonNull ImageButton stepThreeArrowDown, @NonNull ImageButton stepThreeArrowUp,
      @NonNull TextView stepTwo, @NonNull ImageButton stepTwoArrowDown,
      @NonNull ImageButton stepTwoArrowUp, @NonNull LinearLayout stepsHelp,
      @NonNull Toolbar toolbar, @NonNull TextView title, @NonNull CardView videoHelp) {
    this.root = root;
    this.description = description;
    this.heading = heading;
    this.layoutStepFour = layoutStepFour;
    this.layoutStepFourInfo = layoutStepFourInfo;
    this.layoutStepOne = layoutStepOne;
    this.layoutStepOneInfo = layoutStepOneInfo;
    this.layoutStepThree = layoutStepThree;
    this.layoutStepThreeInfo = layoutStepThreeInfo;
    this.layoutStepTwo = layoutStepTwo;
    this.layoutStepTwoInfo = layoutStepTwoInfo;
    this.stepFour = stepFour;
    this.stepFourArrowDown = stepFourArrowDown;
    this.stepFourArrowUp = stepFourArrowUp;
    this.stepOne = stepOne;
    this.stepOneArrowDown = stepOneArrowDown;
    this.stepOneArrowUp = stepOneArrowUp;
    this.stepThree = stepThree;
    this.stepThreeArrowDown = stepThreeArrowDown;
    this.stepThreeArrowUp = stepThreeArrowUp;
    this.stepTwo = stepTwo;
    this.stepTwoArrowDown = stepTwoArrowDown;
    this.stepTwoArrowUp = stepTwoArrowUp;
    this.stepsHelp = stepsHelp;
    this.toolbar = toolbar;
    this.title = title;
    this.videoHelp = videoHelp;
  }

  /**
   * This satisfies ViewBinding with the narrower RelativeLayout return type, so callers get the
   * concrete layout type without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  /**
   * This inflates with no parent and no attach. With a null parent, LayoutInflater does not turn
   * the root element's layout_ attributes into LayoutParams, so sizing is up to whoever adds the
   * view later.
   */
  @NonNull
  public static CouponHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CouponHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the call returns the layout's own root rather than parent.
    // A non-null parent still supplies LayoutParams for that root.
    View root = inflater.inflate(R.layout.coupon_help, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if a child is missing, the exception is thrown while the new
    // view stays attached to parent.
    return bind(root);
  }

  /**
   * Accepts a view inflated elsewhere. Its root must be a RelativeLayout, or the cast in the
   * return statement throws ClassCastException, but only after every lookup has succeeded.
   */
  @NonNull
  public static CouponHelpBinding bind(@NonNull View rootView) {
    // Looks up every required child; on the first missing one, breaks out with its id.
    int id;
    // id is assigned before each search rather than after. That ordering is what lets the code
    // after the block report exactly the id that failed.
    missingId: {
      // Lookups run in this fixed order and stop at the first failure, so one id is reported per
      // attempt. For example, if both heading and toolbar are absent, the message names heading;
      // once heading exists, the next attempt reports toolbar.
      id = R.id.description;
      AppCompatTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.heading;
      TextView heading = ViewBindings.findChildViewById(rootView, id);
      if (heading == null) {
        break missingId;
      }

      // The XML ids here use the ll_ prefix, unlike the field names they feed.
      id = R.id.ll_stepFour;
      LinearLayout layoutStepFour = ViewBindings.findChildViewById(rootView, id);
      if (layoutStepFour == null) {
        break missingId;
      }

      id = R.id.ll_stepFourInfo;
      LinearLayout layoutStepFourInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutStepFourInfo == null) {
        break missingId;
      }

      id = R.id.ll_stepOne;
      LinearLayout layoutStepOne = ViewBindings.findChildViewById(rootView, id);
      if (layoutStepOne == null) {
        break missingId;
      }

      id = R.id.ll_stepOneInfo;
      LinearLayout layoutStepOneInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutStepOneInfo == null) {
        break missingId;
      }

      id = R.id.ll_stepThree;
      LinearLayout layoutStepThree = ViewBindings.findChildViewById(rootView, id);
      if (layoutStepThree == null) {
        break missingId;
      }

      id = R.id.ll_stepThreeInfo;
      LinearLayout layoutStepThreeInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutStepThreeInfo == null) {
        break missingId;
      }

      id = R.id.ll_stepTwo;
      LinearLayout layoutStepTwo = ViewBindings.findChildViewById(rootView, id);
      if (layoutStepTwo == null) {
        break missingId;
      }

      id = R.id.ll_stepTwoInfo;
      LinearLayout layoutStepTwoInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutStepTwoInfo == null) {
        break missingId;
      }

      id = R.id.stepFour;
      TextView stepFour = ViewBindings.findChildViewById(rootView, id);
      if (stepFour == null) {
        break missingId;
      }

      id = R.id.stepFourArrowDown;
      ImageButton stepFourArrowDown = ViewBindings.findChildViewById(rootView, id);
      if (stepFourArrowDown == null) {
        break missingId;
      }

      id = R.id.stepFourArrowUp;
      ImageButton stepFourArrowUp = ViewBindings.findChildViewById(rootView, id);
      if (stepFourArrowUp == null) {
        break missingId;
      }

      id = R.id.stepOne;
      TextView stepOne = ViewBindings.findChildViewById(rootView, id);
      if (stepOne == null) {
        break missingId;
      }

      id = R.id.stepOneArrowDown;
      ImageButton stepOneArrowDown = ViewBindings.findChildViewById(rootView, id);
      if (stepOneArrowDown == null) {
        break missingId;
      }

      id = R.id.stepOneArrowUp;
      ImageButton stepOneArrowUp = ViewBindings.findChildViewById(rootView, id);
      if (stepOneArrowUp == null) {
        break missingId;
      }

      id = R.id.stepThree;
      TextView stepThree = ViewBindings.findChildViewById(rootView, id);
      if (stepThree == null) {
        break missingId;
      }

      id = R.id.stepThreeArrowDown;
      ImageButton stepThreeArrowDown = ViewBindings.findChildViewById(rootView, id);
      if (stepThreeArrowDown == null) {
        break missingId;
      }

      id = R.id.stepThreeArrowUp;
      ImageButton stepThreeArrowUp = ViewBindings.findChildViewById(rootView, id);
      if (stepThreeArrowUp == null) {
        break missingId;
      }

      id = R.id.stepTwo;
      TextView stepTwo = ViewBindings.findChildViewById(rootView, id);
      if (stepTwo == null) {
        break missingId;
      }

      id = R.id.stepTwoArrowDown;
      ImageButton stepTwoArrowDown = ViewBindings.findChildViewById(rootView, id);
      if (stepTwoArrowDown == null) {
        break missingId;
      }

      id = R.id.stepTwoArrowUp;
      ImageButton stepTwoArrowUp = ViewBindings.findChildViewById(rootView, id);
      if (stepTwoArrowUp == null) {
        break missingId;
      }

      id = R.id.stepsHelp;
      LinearLayout stepsHelp = ViewBindings.findChildViewById(rootView, id);
      if (stepsHelp == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.videoHelp;
      CardView videoHelp = ViewBindings.findChildViewById(rootView, id);
      if (videoHelp == null) {
        break missingId;
      }

      // This is reached only when all 26 lookups found a view. rootView is cast only at this
      // point, after every search.
      return new CouponHelpBinding((RelativeLayout) rootView, description, heading,
          layoutStepFour, layoutStepFourInfo, layoutStepOne, layoutStepOneInfo, layoutStepThree,
          layoutStepThreeInfo, layoutStepTwo, layoutStepTwoInfo, stepFour, stepFourArrowDown,
          stepFourArrowUp, stepOne, stepOneArrowDown, stepOneArrowUp, stepThree, stepThreeArrowDown,
          stepThreeArrowUp, stepTwo, stepTwoArrowDown, stepTwoArrowUp, stepsHelp, toolbar, title,
          videoHelp);
    }
    // getResourceName turns the int id into its package:type/entry form, so a missing heading
    // yields a name ending in id/heading. getResourceName can itself throw
    // Resources.NotFoundException if rootView's resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, rather than returning null, means neither inflate nor bind ever hands back a
    // partial binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
