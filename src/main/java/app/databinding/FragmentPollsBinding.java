/*
 * Binds the live class poll panel by resolving its eighteen child views in the constructor through
 * require, which throws on the first id not found. The root is cast once and exposed twice: as
 * rootView for getRoot and as the public constraintRoot. Both inflate overloads and bind end in
 * that constructor, so every field of any instance is set.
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
import androidx.viewbinding.ViewBinding;
import co.thor.irjez.R;

/** Holds the views of the live class's poll panel (fragment_polls) as the HMS poll screen reads them. */
public final class FragmentPollsBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same ConstraintLayout as rootView, exposed publicly.
   */
  @NonNull
  public final ConstraintLayout constraintRoot;

  @NonNull
  public final View bottomView2;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llCorrectAnswers;

  @NonNull
  public final LinearLayout llQuesAttempted;

  @NonNull
  public final LinearLayout llTimerPortrait;

  @NonNull
  public final LinearLayout llWrongAnswers;

  /**
   * mainLayout and noPoll are typed as plain View, so a view of any class with these ids passes.
   */
  @NonNull
  public final View mainLayout;

  @NonNull
  public final View noPoll;

  @NonNull
  public final RecyclerView optionRv;

  @NonNull
  public final TextView questionTv;

  @NonNull
  public final View separatorView;

  @NonNull
  public final TextView timerTv;

  @NonNull
  public final TextView tvOptionMenuName;

  @NonNull
  public final TextView tvPollHeader;

  @NonNull
  public final TextView tvTimerPortrait;

  @NonNull
  public final TextView valueCorrectAnswers;

  @NonNull
  public final TextView valueQuesAttempted;

  @NonNull
  public final TextView valueWrongAnswers;

  private FragmentPollsBinding(@NonNull View root) {
    // The cast runs before any lookup, so a root that is not a ConstraintLayout fails with
    // ClassCastException first.
    this.rootView = (ConstraintLayout) root;
    this.constraintRoot = (ConstraintLayout) root;
    this.bottomView2 = require(root, R.id.bottomView2, "bottomView2");
    this.ivClose = require(root, R.id.ivClose, "ivClose");
    this.llCorrectAnswers = require(root, R.id.llCorrectAnswers, "llCorrectAnswers");
    this.llQuesAttempted = require(root, R.id.llQuesAttempted, "llQuesAttempted");
    this.llTimerPortrait = require(root, R.id.llTimerPortrait, "llTimerPortrait");
    this.llWrongAnswers = require(root, R.id.llWrongAnswers, "llWrongAnswers");
    // The name strings copy the layout ids as spelled there (main_layout, option_rv, question_tv,
    // timer_tv), not the field names, so error messages match the XML.
    this.mainLayout = require(root, R.id.main_layout, "main_layout");
    this.noPoll = require(root, R.id.noPoll, "noPoll");
    this.optionRv = require(root, R.id.option_rv, "option_rv");
    this.questionTv = require(root, R.id.question_tv, "question_tv");
    this.separatorView = require(root, R.id.separatorView, "separatorView");
    this.timerTv = require(root, R.id.timer_tv, "timer_tv");
    this.tvOptionMenuName = require(root, R.id.tvOptionMenuName, "tvOptionMenuName");
    this.tvPollHeader = require(root, R.id.tvPollHeader, "tvPollHeader");
    this.tvTimerPortrait = require(root, R.id.tvTimerPortrait, "tvTimerPortrait");
    this.valueCorrectAnswers = require(root, R.id.valueCorrectAnswers, "valueCorrectAnswers");
    this.valueQuesAttempted = require(root, R.id.valueQuesAttempted, "valueQuesAttempted");
    this.valueWrongAnswers = require(root, R.id.valueWrongAnswers, "valueWrongAnswers");
  }

  /**
   * T comes from the assigned field, so a view of the wrong class throws ClassCastException at the
   * assignment. Lookups follow field order. Example: if option_rv is missing, the eight earlier
   * views resolve and the message reads "Missing required view with ID: option_rv".
   */
  private static <T extends View> T require(View root, int id, String name) {
    T view = root.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: " + name);
    }
    return view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPollsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the view is returned standalone.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPollsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Detached inflation plus a manual addView keeps the binding on the layout root.
    // attachToParent true with a null parent throws.
    View root = inflater.inflate(R.layout.fragment_polls, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPollsBinding bind(@NonNull View rootView) {
    return new FragmentPollsBinding(rootView);
  }
}
