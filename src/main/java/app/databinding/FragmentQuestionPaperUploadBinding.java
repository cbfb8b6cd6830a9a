/*
 * Gives typed access to the question-paper upload screen. It covers the attachments list with its
 * empty and max-files states, the question-count and marks inputs with their borders and error
 * texts, the total-marks text and the submit button. inflate builds fragment_question_paper_upload
 * and hands the tree to bind. bind finds all sixteen child views by id in a fixed order and passes
 * them, with the root, to the private constructor. Callers keep the returned object and read its
 * final fields, and getRoot gives back the top view.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import co.thor.irjez.R;

/**
 * Holds the views of fragment_question_paper_upload (a practice test's question paper: files, count and marks), each looked up once in bind.
 */
public final class FragmentQuestionPaperUploadBinding implements ViewBinding {
  /**
   * The layout's top view. bind casts whatever view it is given to LinearLayout, so a root of
   * another type fails with ClassCastException.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvQuestionCountLabel;

  @NonNull
  public final Button btnOpenOptions;

  @NonNull
  public final LinearLayout layoutOptionsOverlay;

  @NonNull
  public final RecyclerView rvAttachments;

  @NonNull
  public final TextView tvEmptyAttachments;

  @NonNull
  public final LinearLayout layoutAddFile;

  @NonNull
  public final LinearLayout layoutMaxFilesReached;

  @NonNull
  public final LinearLayout viewQuestionCountBorder;

  @NonNull
  public final EditText etQuestionCount;

  @NonNull
  public final TextView tvQuestionCountError;

  @NonNull
  public final LinearLayout viewCorrectMarksBorder;

  @NonNull
  public final EditText etCorrectMarks;

  @NonNull
  public final TextView tvCorrectMarksError;

  @NonNull
  public final EditText etIncorrectMarks;

  @NonNull
  public final TextView tvTotalMarks;

  @NonNull
  public final Button btnSubmit;

  /**
   * Private, so instances come only from bind. It stores the views as given without checking them,
   * which is why bind does every null test first.
   */
  private FragmentQuestionPaperUploadBinding(@NonNull LinearLayout rootView, @NonNull TextView tvQuestionCountLabel, @NonNull Button btnOpenOptions, @NonNull LinearLayout layoutOptionsOverlay, @NonNull RecyclerView rvAttachments, @NonNull TextView tvEmptyAttachments, @NonNull LinearLayout layoutAddFile, @NonNull LinearLayout layoutMaxFilesReached, @NonNull LinearLayout viewQuestionCountBorder, @NonNull EditText etQuestionCount, @NonNull TextView tvQuestionCountError, @NonNull LinearLayout viewCorrectMarksBorder, @NonNull EditText etCorrectMarks, @NonNull TextView tvCorrectMarksError, @NonNull EditText etIncorrectMarks, @NonNull TextView tvTotalMarks, @NonNull Button btnSubmit) {
    this.rootView = rootView;
    this.tvQuestionCountLabel = tvQuestionCountLabel;
    this.btnOpenOptions = btnOpenOptions;
    this.layoutOptionsOverlay = layoutOptionsOverlay;
    this.rvAttachments = rvAttachments;
    this.tvEmptyAttachments = tvEmptyAttachments;
    this.layoutAddFile = layoutAddFile;
    this.layoutMaxFilesReached = layoutMaxFilesReached;
    this.viewQuestionCountBorder = viewQuestionCountBorder;
    this.etQuestionCount = etQuestionCount;
    this.tvQuestionCountError = tvQuestionCountError;
    this.viewCorrectMarksBorder = viewCorrectMarksBorder;
    this.etCorrectMarks = etCorrectMarks;
    this.tvCorrectMarksError = tvCorrectMarksError;
    this.etIncorrectMarks = etIncorrectMarks;
    this.tvTotalMarks = tvTotalMarks;
    this.btnSubmit = btnSubmit;
  }

  /**
   * Returns the same LinearLayout passed to bind, narrowing ViewBinding's View return type.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no LayoutParams from a container until it is added
   * to one.
   */
  @NonNull
  public static FragmentQuestionPaperUploadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With a non-null parent, the inflater uses it only to build LayoutParams for the root, and
   * attaching is then done by addView. attachToParent true with a null parent throws
   * NullPointerException at addView.
   */
  @NonNull
  public static FragmentQuestionPaperUploadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false and adding by hand means inflate returns the layout's own root rather than
    // parent, so bind receives the view whose children it must find.
    View root = inflater.inflate(R.layout.fragment_question_paper_upload, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required view under rootView. At the first one that is missing, it throws
   * NullPointerException naming that id, so a partly bound object is never returned.
   */
  @NonNull
  public static FragmentQuestionPaperUploadBinding bind(@NonNull View rootView) {
    // Assigned before each lookup so that, after a break, it still holds the id of the view that
    // was not found.
    int id;
    // Leaving this labeled block by break jumps straight to the error code below it; finishing
    // normally ends in the return, so the throw runs only on a miss. Example: if
    // tv_question_count_label is found but btn_open_options is not, id equals
    // R.id.btn_open_options at the break, and the message names it.
    missingId: {
      id = R.id.tv_question_count_label;
      TextView tvQuestionCountLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestionCountLabel == null) {
        break missingId;
      }

      id = R.id.btn_open_options;
      Button btnOpenOptions = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenOptions == null) {
        break missingId;
      }

      id = R.id.layout_options_overlay;
      LinearLayout layoutOptionsOverlay = ViewBindings.findChildViewById(rootView, id);
      if (layoutOptionsOverlay == null) {
        break missingId;
      }

      id = R.id.rv_attachments;
      RecyclerView rvAttachments = ViewBindings.findChildViewById(rootView, id);
      if (rvAttachments == null) {
        break missingId;
      }

      id = R.id.tv_empty_attachments;
      TextView tvEmptyAttachments = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyAttachments == null) {
        break missingId;
      }

      id = R.id.layout_add_file;
      LinearLayout layoutAddFile = ViewBindings.findChildViewById(rootView, id);
      if (layoutAddFile == null) {
        break missingId;
      }

      id = R.id.layout_max_files_reached;
      LinearLayout layoutMaxFilesReached = ViewBindings.findChildViewById(rootView, id);
      if (layoutMaxFilesReached == null) {
        break missingId;
      }

      id = R.id.view_question_count_border;
      LinearLayout viewQuestionCountBorder = ViewBindings.findChildViewById(rootView, id);
      if (viewQuestionCountBorder == null) {
        break missingId;
      }

      id = R.id.et_question_count;
      EditText etQuestionCount = ViewBindings.findChildViewById(rootView, id);
      if (etQuestionCount == null) {
        break missingId;
      }

      id = R.id.tv_question_count_error;
      TextView tvQuestionCountError = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestionCountError == null) {
        break missingId;
      }

      id = R.id.view_correct_marks_border;
      LinearLayout viewCorrectMarksBorder = ViewBindings.findChildViewById(rootView, id);
      if (viewCorrectMarksBorder == null) {
        break missingId;
      }

      id = R.id.et_correct_marks;
      EditText etCorrectMarks = ViewBindings.findChildViewById(rootView, id);
      if (etCorrectMarks == null) {
        break missingId;
      }

      id = R.id.tv_correct_marks_error;
      TextView tvCorrectMarksError = ViewBindings.findChildViewById(rootView, id);
      if (tvCorrectMarksError == null) {
        break missingId;
      }

      id = R.id.et_incorrect_marks;
      EditText etIncorrectMarks = ViewBindings.findChildViewById(rootView, id);
      if (etIncorrectMarks == null) {
        break missingId;
      }

      id = R.id.tv_total_marks;
      TextView tvTotalMarks = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalMarks == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      // All sixteen lookups succeeded. The cast to LinearLayout is the last check and fails with
      // ClassCastException if the layout's root is another type.
      return new FragmentQuestionPaperUploadBinding((LinearLayout) rootView, tvQuestionCountLabel, btnOpenOptions, layoutOptionsOverlay, rvAttachments, tvEmptyAttachments, layoutAddFile, layoutMaxFilesReached, viewQuestionCountBorder, etQuestionCount, tvQuestionCountError, viewCorrectMarksBorder, etCorrectMarks, tvCorrectMarksError, etIncorrectMarks, tvTotalMarks, btnSubmit);
    }
    // getResourceName gives the id's full name in package:type/entry form, which tells more in the
    // message than the raw int would.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
