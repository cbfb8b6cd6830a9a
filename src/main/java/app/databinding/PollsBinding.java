/*
 * Binds the fragment_polls layout and holds thirty-one final view references to TextViews,
 * ImageViews, LinearLayouts, a RecyclerView, a NestedScrollView, two Guidelines and a Group.
 * inflate creates the tree and passes its root to bind. bind casts the root for two of the fields
 * and looks up the other twenty-nine by id, throwing on the first one absent. The R class is
 * written out in full at every use because it is not imported.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

public final class PollsBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Typed as plain View, as bottomView2 and view3 are too, so callers must cast if they need a
   * subclass.
   */
  @NonNull
  public final View bottomView1;

  @NonNull
  public final View bottomView2;

  /**
   * The same object as rootView; bind casts the root a second time and stores it under this name
   * as well.
   */
  @NonNull
  public final ConstraintLayout constraintRoot;

  /**
   * Separate from ivClose. It is found through the close_iv id and is typed AppCompatImageView, so
   * changes to one do not reach the other.
   */
  @NonNull
  public final AppCompatImageView closeIv;

  /**
   * A descendant found through the constraint_layout id, not the root; constraintRoot is the field
   * that holds the root.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivEmptyPolls;

  @NonNull
  public final TextView labelCorrectAnswers;

  @NonNull
  public final TextView labelQuesAttempted;

  @NonNull
  public final TextView labelWrongAnswers;

  /**
   * A ConstraintLayout Guideline. It draws nothing and serves only as an anchor that other
   * children can be constrained to.
   */
  @NonNull
  public final Guideline leftGuide;

  @NonNull
  public final LinearLayout llCorrectAnswers;

  @NonNull
  public final LinearLayout llQuesAttempted;

  @NonNull
  public final LinearLayout llTimerPortrait;

  @NonNull
  public final LinearLayout llWrongAnswers;

  @NonNull
  public final NestedScrollView mainLayout;

  /**
   * A ConstraintLayout Group. Setting its visibility or elevation applies that change to each view
   * it references.
   */
  @NonNull
  public final Group maxGroup;

  /**
   * A ConstraintLayout found by the noPoll id. Like constraintLayout, it sits below the root, not
   * at it.
   */
  @NonNull
  public final ConstraintLayout noPoll;

  @NonNull
  public final RecyclerView optionRv;

  @NonNull
  public final AppCompatTextView questionTv;

  @NonNull
  public final Guideline rightGuide;

  @NonNull
  public final AppCompatTextView timerTv;

  @NonNull
  public final AppCompatTextView titleTv;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvOptionMenuName;

  @NonNull
  public final TextView tvTimerPortrait;

  @NonNull
  public final TextView valueCorrectAnswers;

  @NonNull
  public final TextView valueQuesAttempted;

  @NonNull
  public final TextView valueWrongAnswers;

  @NonNull
  public final View view3;

  /**
   * Takes all thirty-one references in a fixed order and checks none of them. When called from
   * bind, the rootView and constraintRoot parameters receive the same object.
   */
  public PollsBinding(@NonNull ConstraintLayout rootView, @NonNull View bottomView1,
      @NonNull View bottomView2, @NonNull ConstraintLayout constraintRoot,
      @NonNull AppCompatImageView closeIv, @NonNull ConstraintLayout constraintLayout,
      @NonNull ImageView ivClose, @NonNull ImageView ivEmptyPolls,
      @NonNull TextView labelCorrectAnswers, @NonNull TextView labelQuesAttempted,
      @NonNull TextView labelWrongAnswers, @NonNull Guideline leftGuide,
      @NonNull LinearLayout llCorrectAnswers, @NonNull LinearLayout llQuesAttempted,
      @NonNull LinearLayout llTimerPortrait, @NonNull LinearLayout llWrongAnswers,
      @NonNull NestedScrollView mainLayout, @NonNull Group maxGroup,
      @NonNull ConstraintLayout noPoll, @NonNull RecyclerView optionRv,
      @NonNull AppCompatTextView questionTv, @NonNull Guideline rightGuide,
      @NonNull AppCompatTextView timerTv, @NonNull AppCompatTextView titleTv,
      @NonNull TextView tvName, @NonNull TextView tvOptionMenuName, @NonNull TextView tvTimerPortrait,
      @NonNull TextView valueCorrectAnswers, @NonNull TextView valueQuesAttempted,
      @NonNull TextView valueWrongAnswers, @NonNull View view3) {
    this.rootView = rootView;
    this.bottomView1 = bottomView1;
    this.bottomView2 = bottomView2;
    this.constraintRoot = constraintRoot;
    this.closeIv = closeIv;
    this.constraintLayout = constraintLayout;
    this.ivClose = ivClose;
    this.ivEmptyPolls = ivEmptyPolls;
    this.labelCorrectAnswers = labelCorrectAnswers;
    this.labelQuesAttempted = labelQuesAttempted;
    this.labelWrongAnswers = labelWrongAnswers;
    this.leftGuide = leftGuide;
    this.llCorrectAnswers = llCorrectAnswers;
    this.llQuesAttempted = llQuesAttempted;
    this.llTimerPortrait = llTimerPortrait;
    this.llWrongAnswers = llWrongAnswers;
    this.mainLayout = mainLayout;
    this.maxGroup = maxGroup;
    this.noPoll = noPoll;
    this.optionRv = optionRv;
    this.questionTv = questionTv;
    this.rightGuide = rightGuide;
    this.timerTv = timerTv;
    this.titleTv = titleTv;
    this.tvName = tvName;
    this.tvOptionMenuName = tvOptionMenuName;
    this.tvTimerPortrait = tvTimerPortrait;
    this.valueCorrectAnswers = valueCorrectAnswers;
    this.valueQuesAttempted = valueQuesAttempted;
    this.valueWrongAnswers = valueWrongAnswers;
    this.view3 = view3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates fragment_polls without letting the inflater attach it. parent may be null only when
   * attachToParent is false, since parent.addView is called otherwise.
   */
  @NonNull
  public static PollsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(co.thor.irjez.R.layout.fragment_polls, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves twenty-nine child ids in a fixed order through findChildViewById, which searches
   * below the root and never matches the root itself. The root cast for constraintRoot comes
   * between the second and third lookups. The first null breaks out with id still naming the
   * failed lookup.
   */
  @NonNull
  public static PollsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = co.thor.irjez.R.id.bottomView1;
      View bottomView1 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (bottomView1 == null) {
        break missingId;
      }

      id = co.thor.irjez.R.id.bottomView2;
      View bottomView2 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (bottomView2 == null) {
        break missingId;
      }

      // Because this cast sits between lookups, a root that is not a ConstraintLayout throws
      // ClassCastException only after bottomView1 and bottomView2 are found, and before close_iv
      // is checked.
      ConstraintLayout constraintRoot = (ConstraintLayout) rootView;

      id = co.thor.irjez.R.id.close_iv;
      AppCompatImageView closeIv = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (closeIv == null) {
        break missingId;
      }

      // Looked up like any other child. If constraint_layout were the root's own id,
      // findChildViewById would not find it and bind would throw here.
      id = co.thor.irjez.R.id.constraint_layout;
      ConstraintLayout constraintLayout = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = co.thor.irjez.R.id.ivClose;
      ImageView ivClose = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = co.thor.irjez.R.id.ivEmptyPolls;
      ImageView ivEmptyPolls = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (ivEmptyPolls == null) {
        break missingId;
      }

      id = co.thor.irjez.R.id.labelCorrectAnswers;
      TextView labelCorrectAnswers = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (labelCorrectAnswers == null) {
        break missingId;
      }

      id = co.thor.irjez.R.id.labelQuesAttempted;
      TextView labelQuesAttempted = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (labelQuesAttempted == null) {
        break missingId;
      }

      id = co.thor.irjez.R.id.labelWrongAnswers;
      TextView labelWrongAnswers = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (labelWrongAnswers == null) {
        break missingId;
      }

      // Guidelines are views in the tree, so findChildViewById finds them by id like any other
      // child.
      id = co.thor.irjez.R.id.left_guide;
      Guideline leftGuide = (Guideline) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (leftGuide == null) {
        break missingId;
      }

      id = co.thor.irjez.R.id.llCorrectAnswers;
      LinearLayout llCorrectAnswers = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (llCorrectAnswers == null) {
        break missingId;
      }

      id = co.thor.irjez.R.id.llQuesAttempted;
      LinearLayout llQuesAttempted = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (llQuesAttempted == null) {
        break missingId;
      }

      id = co.thor.irjez.R.id.llTimerPortrait;
      LinearLayout llTimerPortrait = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (llTimerPortrait == null) {
        break missingId;
      }

      id = co.thor.irjez.R.id.llWrongAnswers;
      LinearLayout llWrongAnswers = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (llWrongAnswers == null) {
        break missingId;
      }

      id = co.thor.irjez.R.id.main_layout;
      NestedScrollView mainLayout = (NestedScrollView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      // A Group is also a View in the tree, so it is found by id here like any other child.
      id = co.thor.irjez.R.id.max_group;
      Group maxGroup = (Group) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (maxGroup == null) {
        break missingId;
      }

      id = co.thor.irjez.R.id.noPoll;
      ConstraintLayout noPoll = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (noPoll == null) {
        break missingId;
      }

      id = co.thor.irjez.R.id.option_rv;
      RecyclerView optionRv = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (optionRv == null) {
        break missingId;
      }

      id = co.thor.irjez.R.id.question_tv;
      AppCompatTextView questionTv = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (questionTv == null) {
        break missingId;
      }

      id = co.thor.irjez.R.id.right_guide;
      Guideline rightGuide = (Guideline) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (rightGuide == null) {
        break missingId;
      }

      id = co.thor.irjez.R.id.timer_tv;
      AppCompatTextView timerTv = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (timerTv == null) {
        break missingId;
      }

      id = co.thor.irjez.R.id.title_tv;
      AppCompatTextView titleTv = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = co.thor.irjez.R.id.tvName;
      TextView tvName = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = co.thor.irjez.R.id.tvOptionMenuName;
      TextView tvOptionMenuName = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvOptionMenuName == null) {
        break missingId;
      }

      id = co.thor.irjez.R.id.tvTimerPortrait;
      TextView tvTimerPortrait = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvTimerPortrait == null) {
        break missingId;
      }

      id = co.thor.irjez.R.id.valueCorrectAnswers;
      TextView valueCorrectAnswers = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (valueCorrectAnswers == null) {
        break missingId;
      }

      id = co.thor.irjez.R.id.valueQuesAttempted;
      TextView valueQuesAttempted = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (valueQuesAttempted == null) {
        break missingId;
      }

      id = co.thor.irjez.R.id.valueWrongAnswers;
      TextView valueWrongAnswers = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (valueWrongAnswers == null) {
        break missingId;
      }

      id = co.thor.irjez.R.id.view3;
      View view3 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (view3 == null) {
        break missingId;
      }

      // The root is cast once more for the rootView parameter, so rootView and constraintRoot end
      // up holding the same reference. A mismatched root would already have failed at the earlier
      // cast.
      return new PollsBinding((ConstraintLayout) rootView, bottomView1, bottomView2,
          constraintRoot, closeIv, constraintLayout, ivClose, ivEmptyPolls, labelCorrectAnswers,
          labelQuesAttempted, labelWrongAnswers, leftGuide, llCorrectAnswers, llQuesAttempted,
          llTimerPortrait, llWrongAnswers, mainLayout, maxGroup, noPoll, optionRv, questionTv,
          rightGuide, timerTv, titleTv, tvName, tvOptionMenuName, tvTimerPortrait,
          valueCorrectAnswers, valueQuesAttempted, valueWrongAnswers, view3);
    }
    // Reached only through a break. For example, if every id up to option_rv resolves but
    // question_tv does not, id equals R.id.question_tv, and getResourceName gives a
    // package:type/entry string ending in id/question_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
