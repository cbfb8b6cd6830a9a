/*
 * Gives typed access to the test statistics screen. It holds an included test header, a no-stats
 * text, and the stats panel with student counts, marks and average grade. It also holds a BarChart
 * of grades, a RecyclerView of students, and edit-marks and leaderboard buttons. inflate builds
 * fragment_test_stats and passes it to bind, which looks up twenty-one children in a fixed order
 * and wraps the header through LayoutTestHeaderBinding.bind. A missing id stops binding with a
 * NullPointerException naming that id, so every field of a returned object is set.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import co.thor.irjez.R;
import com.github.mikephil.charting.charts.BarChart;

/**
 * Holds the views of the fragment_test_stats layout (a test's statistics, grades and student list), each looked up once in bind.
 */
public final class FragmentTestStatsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * A nested binding for the included header; its views are fields of LayoutTestHeaderBinding, not
   * of this class.
   */
  @NonNull
  public final LayoutTestHeaderBinding layoutTestHeader;

  @NonNull
  public final TextView tvNoStats;

  @NonNull
  public final LinearLayout layoutStats;

  @NonNull
  public final TextView tvAppearedStudents;

  @NonNull
  public final TextView tvTotalStudents;

  @NonNull
  public final TextView tvStatLabel;

  @NonNull
  public final TextView tvStatValue;

  @NonNull
  public final TextView tvStatUnit;

  @NonNull
  public final TextView tvAvgMarks;

  @NonNull
  public final TextView tvMaxMarks;

  @NonNull
  public final LinearLayout llAvgGrade;

  @NonNull
  public final TextView tvAvgGrade;

  @NonNull
  public final LinearLayout layoutGrades;

  /**
   * A chart from the MPAndroidChart library; bind only finds it, leaving data and styling to the
   * caller.
   */
  @NonNull
  public final BarChart chartGrades;

  @NonNull
  public final LinearLayout layoutStudentList;

  @NonNull
  public final LinearLayout llStudents;

  @NonNull
  public final LinearLayout llScore;

  @NonNull
  public final RecyclerView rvStudents;

  @NonNull
  public final LinearLayout layoutActions;

  @NonNull
  public final Button bEditMarks;

  @NonNull
  public final Button bShowLeaderBoard;

  /**
   * Private, so instances come only from bind; it copies the views with no checks of its own.
   */
  private FragmentTestStatsBinding(@NonNull LinearLayout rootView, @NonNull LayoutTestHeaderBinding layoutTestHeader, @NonNull TextView tvNoStats, @NonNull LinearLayout layoutStats, @NonNull TextView tvAppearedStudents, @NonNull TextView tvTotalStudents, @NonNull TextView tvStatLabel, @NonNull TextView tvStatValue, @NonNull TextView tvStatUnit, @NonNull TextView tvAvgMarks, @NonNull TextView tvMaxMarks, @NonNull LinearLayout llAvgGrade, @NonNull TextView tvAvgGrade, @NonNull LinearLayout layoutGrades, @NonNull BarChart chartGrades, @NonNull LinearLayout layoutStudentList, @NonNull LinearLayout llStudents, @NonNull LinearLayout llScore, @NonNull RecyclerView rvStudents, @NonNull LinearLayout layoutActions, @NonNull Button bEditMarks, @NonNull Button bShowLeaderBoard) {
    this.rootView = rootView;
    this.layoutTestHeader = layoutTestHeader;
    this.tvNoStats = tvNoStats;
    this.layoutStats = layoutStats;
    this.tvAppearedStudents = tvAppearedStudents;
    this.tvTotalStudents = tvTotalStudents;
    this.tvStatLabel = tvStatLabel;
    this.tvStatValue = tvStatValue;
    this.tvStatUnit = tvStatUnit;
    this.tvAvgMarks = tvAvgMarks;
    this.tvMaxMarks = tvMaxMarks;
    this.llAvgGrade = llAvgGrade;
    this.tvAvgGrade = tvAvgGrade;
    this.layoutGrades = layoutGrades;
    this.chartGrades = chartGrades;
    this.layoutStudentList = layoutStudentList;
    this.llStudents = llStudents;
    this.llScore = llScore;
    this.rvStudents = rvStudents;
    this.layoutActions = layoutActions;
    this.bEditMarks = bEditMarks;
    this.bShowLeaderBoard = bShowLeaderBoard;
  }

  /**
   * Returns the LinearLayout that bind received as rootView.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTestStatsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent, when given, only supplies LayoutParams during inflation, and addView attaches the view
   * afterwards. attachToParent true needs a non-null parent, or addView throws
   * NullPointerException.
   */
  @NonNull
  public static FragmentTestStatsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false makes the call return the layout's root rather than
    // parent, which is what bind must receive.
    View root = inflater.inflate(R.layout.fragment_test_stats, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup is tried in declaration order, and the first null ends the labeled block, so later
   * ids are never searched once one is missing.
   */
  @NonNull
  public static FragmentTestStatsBinding bind(@NonNull View rootView) {
    // Reassigned before every lookup; after a break it still holds the id just searched, which the
    // error message reports.
    int id;
    missingId: {
      id = R.id.layout_test_header;
      // The include's root is found as a plain View and handed to LayoutTestHeaderBinding.bind
      // only after the null check.
      View layoutTestHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (layoutTestHeaderView == null) {
        break missingId;
      }
      LayoutTestHeaderBinding layoutTestHeader = LayoutTestHeaderBinding.bind(layoutTestHeaderView);

      id = R.id.tv_no_stats;
      TextView tvNoStats = ViewBindings.findChildViewById(rootView, id);
      if (tvNoStats == null) {
        break missingId;
      }

      id = R.id.layout_stats;
      LinearLayout layoutStats = ViewBindings.findChildViewById(rootView, id);
      if (layoutStats == null) {
        break missingId;
      }

      id = R.id.tv_appeared_students;
      TextView tvAppearedStudents = ViewBindings.findChildViewById(rootView, id);
      if (tvAppearedStudents == null) {
        break missingId;
      }

      id = R.id.tv_total_students;
      TextView tvTotalStudents = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalStudents == null) {
        break missingId;
      }

      id = R.id.tv_stat_label;
      TextView tvStatLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvStatLabel == null) {
        break missingId;
      }

      id = R.id.tv_stat_value;
      TextView tvStatValue = ViewBindings.findChildViewById(rootView, id);
      if (tvStatValue == null) {
        break missingId;
      }

      id = R.id.tv_stat_unit;
      TextView tvStatUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvStatUnit == null) {
        break missingId;
      }

      id = R.id.tv_avg_marks;
      TextView tvAvgMarks = ViewBindings.findChildViewById(rootView, id);
      if (tvAvgMarks == null) {
        break missingId;
      }

      id = R.id.tv_max_marks;
      TextView tvMaxMarks = ViewBindings.findChildViewById(rootView, id);
      if (tvMaxMarks == null) {
        break missingId;
      }

      id = R.id.ll_avg_grade;
      LinearLayout llAvgGrade = ViewBindings.findChildViewById(rootView, id);
      if (llAvgGrade == null) {
        break missingId;
      }

      id = R.id.tv_avg_grade;
      TextView tvAvgGrade = ViewBindings.findChildViewById(rootView, id);
      if (tvAvgGrade == null) {
        break missingId;
      }

      id = R.id.layout_grades;
      LinearLayout layoutGrades = ViewBindings.findChildViewById(rootView, id);
      if (layoutGrades == null) {
        break missingId;
      }

      // Declared as BarChart, so the assignment from the generic findChildViewById casts the found
      // view and fails with ClassCastException if that id belongs to another view type.
      id = R.id.chart_grades;
      BarChart chartGrades = ViewBindings.findChildViewById(rootView, id);
      if (chartGrades == null) {
        break missingId;
      }

      id = R.id.layout_student_list;
      LinearLayout layoutStudentList = ViewBindings.findChildViewById(rootView, id);
      if (layoutStudentList == null) {
        break missingId;
      }

      id = R.id.ll_students;
      LinearLayout llStudents = ViewBindings.findChildViewById(rootView, id);
      if (llStudents == null) {
        break missingId;
      }

      id = R.id.ll_score;
      LinearLayout llScore = ViewBindings.findChildViewById(rootView, id);
      if (llScore == null) {
        break missingId;
      }

      id = R.id.rv_students;
      RecyclerView rvStudents = ViewBindings.findChildViewById(rootView, id);
      if (rvStudents == null) {
        break missingId;
      }

      id = R.id.layout_actions;
      LinearLayout layoutActions = ViewBindings.findChildViewById(rootView, id);
      if (layoutActions == null) {
        break missingId;
      }

      id = R.id.b_edit_marks;
      Button bEditMarks = ViewBindings.findChildViewById(rootView, id);
      if (bEditMarks == null) {
        break missingId;
      }

      // The id keeps its mixed case, b_show_leaderBoard, and must match the layout's id exactly.
      id = R.id.b_show_leaderBoard;
      Button bShowLeaderBoard = ViewBindings.findChildViewById(rootView, id);
      if (bShowLeaderBoard == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups succeeded; casting rootView to LinearLayout is
      // the final requirement.
      return new FragmentTestStatsBinding((LinearLayout) rootView, layoutTestHeader, tvNoStats, layoutStats, tvAppearedStudents, tvTotalStudents, tvStatLabel, tvStatValue, tvStatUnit, tvAvgMarks, tvMaxMarks, llAvgGrade, tvAvgGrade, layoutGrades, chartGrades, layoutStudentList, llStudents, llScore, rvStudents, layoutActions, bEditMarks, bShowLeaderBoard);
    }
    // For example, if b_edit_marks is absent, the message ends with that id's full
    // package:id/b_edit_marks name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
