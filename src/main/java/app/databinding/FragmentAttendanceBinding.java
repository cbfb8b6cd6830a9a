/*
 * Wraps fragment_attendance, whose SwipeRefreshLayout root holds a month row with left and right
 * images and a month label, an ImageView named pieChart, total and percentage text, a progress
 * bar, and an attendee list with its no-record text. inflate creates the tree and hands it to
 * bind, which looks up fourteen children by ID and passes them straight to the constructor. The
 * root is exposed twice, as rootView and swipeToRefresh. The constructor sets both from the same
 * argument, so the refresh layout has no lookup of its own.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import co.thor.irjez.R;

/** Holds the views of fragment_attendance: a student's attendance in a batch by month. */
public final class FragmentAttendanceBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final SwipeRefreshLayout swipeToRefresh;

  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final LinearLayout layoutMonth;

  @NonNull
  public final ImageView imageLeftMonth;

  @NonNull
  public final TextView txtMonth;

  @NonNull
  public final ImageView imageRightMonth;

  @NonNull
  public final ImageView pieChart;

  @NonNull
  public final TextView txtTotal;

  @NonNull
  public final TextView txtClasses;

  @NonNull
  public final TextView txtAttendeePercent;

  @NonNull
  public final ProgressBar layoutProgress;

  @NonNull
  public final TextView txtAttendeeRatio;

  @NonNull
  public final LinearLayout layoutAttendeeList;

  @NonNull
  public final RecyclerView rvAttendeeList;

  @NonNull
  public final TextView noRecordFoundLayout;

  /**
   * Takes fifteen views, the root plus fourteen children, and fills sixteen fields, because
   * swipeToRefresh reuses the root.
   */
  private FragmentAttendanceBinding(@NonNull SwipeRefreshLayout rootView, @NonNull LinearLayout layoutContent, @NonNull LinearLayout layoutMonth, @NonNull ImageView imageLeftMonth, @NonNull TextView txtMonth, @NonNull ImageView imageRightMonth, @NonNull ImageView pieChart, @NonNull TextView txtTotal, @NonNull TextView txtClasses, @NonNull TextView txtAttendeePercent, @NonNull ProgressBar layoutProgress, @NonNull TextView txtAttendeeRatio, @NonNull LinearLayout layoutAttendeeList, @NonNull RecyclerView rvAttendeeList, @NonNull TextView noRecordFoundLayout) {
    this.rootView = rootView;
    // Aliases the root: there is no separate parameter, so swipeToRefresh and getRoot() return the
    // same SwipeRefreshLayout.
    this.swipeToRefresh = rootView;
    this.layoutContent = layoutContent;
    this.layoutMonth = layoutMonth;
    this.imageLeftMonth = imageLeftMonth;
    this.txtMonth = txtMonth;
    this.imageRightMonth = imageRightMonth;
    this.pieChart = pieChart;
    this.txtTotal = txtTotal;
    this.txtClasses = txtClasses;
    this.txtAttendeePercent = txtAttendeePercent;
    this.layoutProgress = layoutProgress;
    this.txtAttendeeRatio = txtAttendeeRatio;
    this.layoutAttendeeList = layoutAttendeeList;
    this.rvAttendeeList = rvAttendeeList;
    this.noRecordFoundLayout = noRecordFoundLayout;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAttendanceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent gives the root its layout params without attaching it. addView attaches the root only
    // when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_attendance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAttendanceBinding bind(@NonNull View rootView) {
    // Arguments follow the constructor's parameter order, which leaves out swipeToRefresh. The
    // root must be a SwipeRefreshLayout, or this cast throws ClassCastException. Each child is
    // searched among the root's descendants, so the root itself never matches one of these IDs.
    return new FragmentAttendanceBinding((SwipeRefreshLayout) rootView,
        ViewBindings.findChildViewById(rootView, R.id.layout_content),
        ViewBindings.findChildViewById(rootView, R.id.layout_month),
        ViewBindings.findChildViewById(rootView, R.id.image_left_month),
        ViewBindings.findChildViewById(rootView, R.id.txt_month),
        ViewBindings.findChildViewById(rootView, R.id.image_right_month),
        ViewBindings.findChildViewById(rootView, R.id.pie_chart),
        ViewBindings.findChildViewById(rootView, R.id.txt_total),
        ViewBindings.findChildViewById(rootView, R.id.txt_classes),
        ViewBindings.findChildViewById(rootView, R.id.txt_attendee_percent),
        ViewBindings.findChildViewById(rootView, R.id.layout_progress),
        ViewBindings.findChildViewById(rootView, R.id.txt_attendee_ratio),
        ViewBindings.findChildViewById(rootView, R.id.layout_attendee_list),
        ViewBindings.findChildViewById(rootView, R.id.rv_attendee_list),
        ViewBindings.findChildViewById(rootView, R.id.no_record_found_layout));
  }
}
