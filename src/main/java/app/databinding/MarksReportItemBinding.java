/*
 * Binds one student's row in a test's results. The row has a name and profile image, an absent
 * label, a details text, and rank, score, grade and duration groups, each pairing a LinearLayout
 * container with the views that show its value. bind resolves all thirteen children by id in
 * declaration order, and only a complete set reaches the private constructor. The first missing id
 * stops the search and is named in a NullPointerException.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.thor.irjez.R;

/** Binding for marks_report_item.xml: a student's row in a test's results. */
public final class MarksReportItemBinding implements ViewBinding {
  /**
   * Held privately and exposed through getRoot as the row to add to a parent.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivProfile;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvAbsent;

  /**
   * Each ll* container is bound separately from the views inside it, so a whole group such as rank
   * can be shown or hidden through its container while its text is set through the inner view.
   */
  @NonNull
  public final LinearLayout llRank;

  @NonNull
  public final ImageView ivRank;

  @NonNull
  public final TextView tvRank;

  @NonNull
  public final LinearLayout llScore;

  @NonNull
  public final TextView tvMarks;

  @NonNull
  public final LinearLayout llGrade;

  @NonNull
  public final TextView tvGrade;

  @NonNull
  public final LinearLayout llDuration;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvDetails;

  /**
   * Private, so bind is the single entry point, which keeps all fourteen fields non-null.
   */
  private MarksReportItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivProfile, @NonNull TextView tvName, @NonNull TextView tvAbsent, @NonNull LinearLayout llRank, @NonNull ImageView ivRank, @NonNull TextView tvRank, @NonNull LinearLayout llScore, @NonNull TextView tvMarks, @NonNull LinearLayout llGrade, @NonNull TextView tvGrade, @NonNull LinearLayout llDuration, @NonNull TextView tvDuration, @NonNull TextView tvDetails) {
    this.rootView = rootView;
    this.ivProfile = ivProfile;
    this.tvName = tvName;
    this.tvAbsent = tvAbsent;
    this.llRank = llRank;
    this.ivRank = ivRank;
    this.tvRank = tvRank;
    this.llScore = llScore;
    this.tvMarks = tvMarks;
    this.llGrade = llGrade;
    this.tvGrade = tvGrade;
    this.llDuration = llDuration;
    this.tvDuration = tvDuration;
    this.tvDetails = tvDetails;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MarksReportItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing the parent with attachToRoot false gives the row the parent's LayoutParams without
    // adding it. The manual addView runs only when requested, so the parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.marks_report_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MarksReportItemBinding bind(@NonNull View rootView) {
    int id;
    // findChildViewById searches under the root for each id. Because the search stops at the first
    // failure, a layout lacking both tv_rank and tv_grade reports only tv_rank, which is checked
    // earlier.
    missingId: {
      id = R.id.iv_profile;
      ImageView ivProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivProfile == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_absent;
      TextView tvAbsent = ViewBindings.findChildViewById(rootView, id);
      if (tvAbsent == null) {
        break missingId;
      }

      id = R.id.ll_rank;
      LinearLayout llRank = ViewBindings.findChildViewById(rootView, id);
      if (llRank == null) {
        break missingId;
      }

      id = R.id.iv_rank;
      ImageView ivRank = ViewBindings.findChildViewById(rootView, id);
      if (ivRank == null) {
        break missingId;
      }

      id = R.id.tv_rank;
      TextView tvRank = ViewBindings.findChildViewById(rootView, id);
      if (tvRank == null) {
        break missingId;
      }

      id = R.id.ll_score;
      LinearLayout llScore = ViewBindings.findChildViewById(rootView, id);
      if (llScore == null) {
        break missingId;
      }

      id = R.id.tv_marks;
      TextView tvMarks = ViewBindings.findChildViewById(rootView, id);
      if (tvMarks == null) {
        break missingId;
      }

      id = R.id.ll_grade;
      LinearLayout llGrade = ViewBindings.findChildViewById(rootView, id);
      if (llGrade == null) {
        break missingId;
      }

      id = R.id.tv_grade;
      TextView tvGrade = ViewBindings.findChildViewById(rootView, id);
      if (tvGrade == null) {
        break missingId;
      }

      id = R.id.ll_duration;
      LinearLayout llDuration = ViewBindings.findChildViewById(rootView, id);
      if (llDuration == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_details;
      TextView tvDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvDetails == null) {
        break missingId;
      }

      // The cast expects the layout's top view to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new MarksReportItemBinding((LinearLayout) rootView, ivProfile, tvName, tvAbsent, llRank, ivRank, tvRank, llScore, tvMarks, llGrade, tvGrade, llDuration, tvDuration, tvDetails);
    }
    // Reached only through a break, with id still holding the failing id. getResourceName renders
    // that id as a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
