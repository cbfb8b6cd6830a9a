/*
 * Binds the item_survey_question layout, whose root is a FrameLayout, to typed fields for a title,
 * a description, an option list, a free-text EditText, and a spinner with its container. inflate
 * builds the tree from the layout resource and passes its root to bind. bind looks up all seven
 * children by id and throws a NullPointerException naming the first missing one. The list, the
 * EditText and the spinner are all required, so the layout must contain each of them. Which of
 * them is shown is left entirely to callers.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import co.thor.irjez.R;

/** Holds the views of item_survey_question: a question, its options, input and dropdown. */
public final class ItemSurveyQuestionBinding implements ViewBinding {

  /**
   * Unlike the other item bindings here, the root is a FrameLayout, and bind casts to that type.
   * Changing the layout's root element means updating this field, getRoot's return type and that
   * cast together.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout llQuestions;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvDesc;

  /**
   * Only the RecyclerView itself is bound. Nothing here sets an adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView rvOptions;

  @NonNull
  public final EditText etAnswer;

  @NonNull
  public final LinearLayout layoutSpinner;

  @NonNull
  public final Spinner spinnerOptions;

  private ItemSurveyQuestionBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout llQuestions, @NonNull TextView tvTitle, @NonNull TextView tvDesc, @NonNull RecyclerView rvOptions, @NonNull EditText etAnswer, @NonNull LinearLayout layoutSpinner, @NonNull Spinner spinnerOptions) {
    this.rootView = rootView;
    this.llQuestions = llQuestions;
    this.tvTitle = tvTitle;
    this.tvDesc = tvDesc;
    this.rvOptions = rvOptions;
    this.etAnswer = etAnswer;
    this.layoutSpinner = layoutSpinner;
    this.spinnerOptions = spinnerOptions;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSurveyQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSurveyQuestionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so that the call returns the FrameLayout root itself rather than
    // parent, which is the view bind needs. addView runs only when attachToParent is true, and
    // then parent must be non-null.
    View root = inflater.inflate(R.layout.item_survey_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSurveyQuestionBinding bind(@NonNull View rootView) {
    int id;
    // Each check breaks out at the first null, leaving id set to that lookup's id. Example: if
    // et_answer is absent, the four lookups before it succeed, the fifth breaks, and the thrown
    // message names et_answer. The lookups after it never run.
    missingId: {
      id = R.id.ll_questions;
      LinearLayout llQuestions = ViewBindings.findChildViewById(rootView, id);
      if (llQuestions == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.rv_options;
      RecyclerView rvOptions = ViewBindings.findChildViewById(rootView, id);
      if (rvOptions == null) {
        break missingId;
      }

      id = R.id.et_answer;
      EditText etAnswer = ViewBindings.findChildViewById(rootView, id);
      if (etAnswer == null) {
        break missingId;
      }

      id = R.id.layout_spinner;
      LinearLayout layoutSpinner = ViewBindings.findChildViewById(rootView, id);
      if (layoutSpinner == null) {
        break missingId;
      }

      id = R.id.spinner_options;
      Spinner spinnerOptions = ViewBindings.findChildViewById(rootView, id);
      if (spinnerOptions == null) {
        break missingId;
      }

      return new ItemSurveyQuestionBinding((FrameLayout) rootView, llQuestions, tvTitle, tvDesc, rvOptions, etAnswer, layoutSpinner, spinnerOptions);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
