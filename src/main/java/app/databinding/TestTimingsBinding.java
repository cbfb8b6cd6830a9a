/*
 * Holds typed references to the views of the fragment_test_timings layout, so callers can reach
 * them without looking each one up again. inflate builds the view tree from that layout and hands
 * the root to bind. bind looks up every required child by id beneath that root and passes them all
 * to the constructor, and the resulting fields never change afterwards. bind fails fast with an
 * exception naming the first id it cannot find, so the layout and this class must agree on every
 * id and view type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.NestedScrollView;

import co.thor.irjez.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Each field refers to the live view object found in the tree, not a snapshot. Text or check state
 * read through a field therefore reflects the widget's current state, and changes made through it
 * show on that widget.
 */
public final class TestTimingsBinding implements ViewBinding {
  /**
   * The view bind was given, cast to RelativeLayout. Every other field was found beneath it, and
   * getRoot returns it.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final Button bDone;

  @NonNull
  public final CheckBox cbNoa;

  @NonNull
  public final CheckBox cbRemindSmsTest;

  @NonNull
  public final CheckBox cbSendSmsTest;

  /**
   * Holds free text. This class does no parsing or checking of its contents, so an empty or
   * non-numeric entry reaches whoever reads the field unchanged.
   */
  @NonNull
  public final EditText etNoOfAttempts;

  @NonNull
  public final LinearLayout llBtnDone;

  @NonNull
  public final LinearLayout llCmsTime;

  @NonNull
  public final LinearLayout llDeadline;

  @NonNull
  public final LinearLayout llNoa;

  @NonNull
  public final LinearLayout llOfflineProprofsTime;

  @NonNull
  public final LinearLayout llSelectResultDate;

  @NonNull
  public final LinearLayout llShowResults;

  @NonNull
  public final LinearLayout llSpecificDate;

  @NonNull
  public final LinearLayout llTestResultSettings;

  @NonNull
  public final LinearLayout llTestSpecificTime;

  @NonNull
  public final NestedScrollView nestedScrollView;

  /**
   * The two radio buttons are kept as separate fields. This class sets no grouping or checked
   * state between them.
   */
  @NonNull
  public final AppCompatRadioButton rbDeadline;

  @NonNull
  public final AppCompatRadioButton rbSpecificDate;

  @NonNull
  public final SwitchCompat swTestResult;

  @NonNull
  public final TextView tvDateLabel;

  @NonNull
  public final TextView tvDeadline;

  @NonNull
  public final TextView tvEndTimeLabel;

  @NonNull
  public final TextView tvNoOfAttemptsLabel;

  @NonNull
  public final TextView tvNote;

  @NonNull
  public final TextView tvOnSpecificDate;

  @NonNull
  public final TextView tvSampleResult;

  @NonNull
  public final TextView tvSelectDate;

  @NonNull
  public final TextView tvSelectEndTime;

  @NonNull
  public final TextView tvSelectStartTime;

  @NonNull
  public final TextView tvSelectTime;

  @NonNull
  public final TextView tvShowResultInfo;

  @NonNull
  public final TextView tvSmsLabel;

  @NonNull
  public final TextView tvSpecificDate;

  @NonNull
  public final TextView tvStartTimeLabel;

  @NonNull
  public final TextView tvTestbookInfo;

  @NonNull
  public final TextView tvTimeLabel;

  /**
   * Only stores the references it is given, with no lookup or check. bind is the path that ensures
   * each argument is non-null and came from the same tree. Argument order must match the field
   * list, because many adjacent parameters share a type and a swap would still compile.
   */
  public TestTimingsBinding(@NonNull RelativeLayout rootView, @NonNull Button bDone,
      @NonNull CheckBox cbNoa, @NonNull CheckBox cbRemindSmsTest, @NonNull CheckBox cbSendSmsTest,
      @NonNull EditText etNoOfAttempts, @NonNull LinearLayout llBtnDone,
      @NonNull LinearLayout llCmsTime, @NonNull LinearLayout llDeadline, @NonNull LinearLayout llNoa,
      @NonNull LinearLayout llOfflineProprofsTime, @NonNull LinearLayout llSelectResultDate,
      @NonNull LinearLayout llShowResults, @NonNull LinearLayout llSpecificDate,
      @NonNull LinearLayout llTestResultSettings, @NonNull LinearLayout llTestSpecificTime,
      @NonNull NestedScrollView nestedScrollView, @NonNull AppCompatRadioButton rbDeadline,
      @NonNull AppCompatRadioButton rbSpecificDate, @NonNull SwitchCompat swTestResult,
      @NonNull TextView tvDateLabel, @NonNull TextView tvDeadline, @NonNull TextView tvEndTimeLabel,
      @NonNull TextView tvNoOfAttemptsLabel, @NonNull TextView tvNote,
      @NonNull TextView tvOnSpecificDate, @NonNull TextView tvSampleResult,
      @NonNull TextView tvSelectDate, @NonNull TextView tvSelectEndTime,
      @NonNull TextView tvSelectStartTime, @NonNull TextView tvSelectTime,
      @NonNull TextView tvShowResultInfo, @NonNull TextView tvSmsLabel,
      @NonNull TextView tvSpecificDate, @NonNull TextView tvStartTimeLabel,
      @NonNull TextView tvTestbookInfo, @NonNull TextView tvTimeLabel) {
    this.rootView = rootView;
    this.bDone = bDone;
    this.cbNoa = cbNoa;
    this.cbRemindSmsTest = cbRemindSmsTest;
    this.cbSendSmsTest = cbSendSmsTest;
    this.etNoOfAttempts = etNoOfAttempts;
    this.llBtnDone = llBtnDone;
    this.llCmsTime = llCmsTime;
    this.llDeadline = llDeadline;
    this.llNoa = llNoa;
    this.llOfflineProprofsTime = llOfflineProprofsTime;
    this.llSelectResultDate = llSelectResultDate;
    this.llShowResults = llShowResults;
    this.llSpecificDate = llSpecificDate;
    this.llTestResultSettings = llTestResultSettings;
    this.llTestSpecificTime = llTestSpecificTime;
    this.nestedScrollView = nestedScrollView;
    this.rbDeadline = rbDeadline;
    this.rbSpecificDate = rbSpecificDate;
    this.swTestResult = swTestResult;
    this.tvDateLabel = tvDateLabel;
    this.tvDeadline = tvDeadline;
    this.tvEndTimeLabel = tvEndTimeLabel;
    this.tvNoOfAttemptsLabel = tvNoOfAttemptsLabel;
    this.tvNote = tvNote;
    this.tvOnSpecificDate = tvOnSpecificDate;
    this.tvSampleResult = tvSampleResult;
    this.tvSelectDate = tvSelectDate;
    this.tvSelectEndTime = tvSelectEndTime;
    this.tvSelectStartTime = tvSelectStartTime;
    this.tvSelectTime = tvSelectTime;
    this.tvShowResultInfo = tvShowResultInfo;
    this.tvSmsLabel = tvSmsLabel;
    this.tvSpecificDate = tvSpecificDate;
    this.tvStartTimeLabel = tvStartTimeLabel;
    this.tvTestbookInfo = tvTestbookInfo;
    this.tvTimeLabel = tvTimeLabel;
  }

  /**
   * Narrows the View return type of ViewBinding.getRoot to RelativeLayout, which holds because
   * bind casts the root before constructing.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Both entry points end in bind, so inflating and binding an existing view share one lookup and
   * failure path.
   */
  @NonNull
  public static TestTimingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets LayoutInflater build layout params for the root
    // from parent without attaching it. Attaching is then done separately and only on request.
    View root = inflater.inflate(R.layout.fragment_test_timings, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it
    // directly. The root is added before bind runs, so a missing id throws after the root is
    // already in parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Hands the fresh root to bind, which does all child lookups and the root cast.
    return bind(root);
  }

  /**
   * Works on any view tree inflated from this layout. The result is either a fully populated
   * binding or an exception, never a partial one.
   */
  @NonNull
  public static TestTimingsBinding bind(@NonNull View rootView) {
    // Each step assigns the id before its lookup, so after a break this variable still names the
    // view that failed.
    int id;
    // A labelled block serves as the single failure exit. Any null lookup breaks out to the error
    // code below, while full success returns from inside. Reaching the code after the block
    // therefore always means a view was missing.
    missingId: {
      id = R.id.b_done;
      // findChildViewById searches the views beneath rootView for the id. If the id belongs to a
      // view of another type, the cast to Button throws ClassCastException instead of yielding
      // null.
      Button bDone = (Button) ViewBindings.findChildViewById(rootView, id);
      if (bDone == null) {
        break missingId;
      }

      // Lookups run in this fixed order and stop at the first miss. If both cb_noa and tv_note
      // were absent, only cb_noa would be reported.
      id = R.id.cb_noa;
      CheckBox cbNoa = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (cbNoa == null) {
        break missingId;
      }

      id = R.id.cb_remind_sms_test;
      CheckBox cbRemindSmsTest = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (cbRemindSmsTest == null) {
        break missingId;
      }

      id = R.id.cb_send_sms_test;
      CheckBox cbSendSmsTest = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (cbSendSmsTest == null) {
        break missingId;
      }

      id = R.id.et_no_of_attempts;
      EditText etNoOfAttempts = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etNoOfAttempts == null) {
        break missingId;
      }

      id = R.id.ll_btn_done;
      LinearLayout llBtnDone = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llBtnDone == null) {
        break missingId;
      }

      id = R.id.ll_cms_time;
      LinearLayout llCmsTime = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llCmsTime == null) {
        break missingId;
      }

      id = R.id.ll_deadline;
      LinearLayout llDeadline = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llDeadline == null) {
        break missingId;
      }

      id = R.id.ll_noa;
      LinearLayout llNoa = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llNoa == null) {
        break missingId;
      }

      id = R.id.ll_offline_proprofs_time;
      LinearLayout llOfflineProprofsTime = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llOfflineProprofsTime == null) {
        break missingId;
      }

      id = R.id.ll_select_result_date;
      LinearLayout llSelectResultDate = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llSelectResultDate == null) {
        break missingId;
      }

      id = R.id.ll_show_results;
      LinearLayout llShowResults = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llShowResults == null) {
        break missingId;
      }

      id = R.id.ll_specific_date;
      LinearLayout llSpecificDate = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llSpecificDate == null) {
        break missingId;
      }

      id = R.id.ll_test_result_settings;
      LinearLayout llTestResultSettings = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llTestResultSettings == null) {
        break missingId;
      }

      id = R.id.ll_test_specific_time;
      LinearLayout llTestSpecificTime = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llTestSpecificTime == null) {
        break missingId;
      }

      id = R.id.nested_scroll_view;
      NestedScrollView nestedScrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      // The view found under this id must be an AppCompatRadioButton or a subclass, or this cast
      // throws ClassCastException.
      id = R.id.rb_deadline;
      AppCompatRadioButton rbDeadline = (AppCompatRadioButton) ViewBindings.findChildViewById(rootView, id);
      if (rbDeadline == null) {
        break missingId;
      }

      id = R.id.rb_specific_date;
      AppCompatRadioButton rbSpecificDate = (AppCompatRadioButton) ViewBindings.findChildViewById(rootView, id);
      if (rbSpecificDate == null) {
        break missingId;
      }

      // As with the radio buttons, the cast requires a SwitchCompat or subclass under this id.
      id = R.id.sw_test_result;
      SwitchCompat swTestResult = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (swTestResult == null) {
        break missingId;
      }

      id = R.id.tv_date_label;
      TextView tvDateLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDateLabel == null) {
        break missingId;
      }

      id = R.id.tv_deadline;
      TextView tvDeadline = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDeadline == null) {
        break missingId;
      }

      id = R.id.tv_end_time_label;
      TextView tvEndTimeLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvEndTimeLabel == null) {
        break missingId;
      }

      id = R.id.tv_no_of_attempts_label;
      TextView tvNoOfAttemptsLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNoOfAttemptsLabel == null) {
        break missingId;
      }

      id = R.id.tv_note;
      TextView tvNote = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNote == null) {
        break missingId;
      }

      id = R.id.tv_on_specific_date;
      TextView tvOnSpecificDate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvOnSpecificDate == null) {
        break missingId;
      }

      id = R.id.tv_sample_result;
      TextView tvSampleResult = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSampleResult == null) {
        break missingId;
      }

      id = R.id.tv_select_date;
      TextView tvSelectDate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSelectDate == null) {
        break missingId;
      }

      id = R.id.tv_select_end_time;
      TextView tvSelectEndTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSelectEndTime == null) {
        break missingId;
      }

      id = R.id.tv_select_start_time;
      TextView tvSelectStartTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSelectStartTime == null) {
        break missingId;
      }

      id = R.id.tv_select_time;
      TextView tvSelectTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSelectTime == null) {
        break missingId;
      }

      id = R.id.tv_show_result_info;
      TextView tvShowResultInfo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvShowResultInfo == null) {
        break missingId;
      }

      id = R.id.tv_sms_label;
      TextView tvSmsLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSmsLabel == null) {
        break missingId;
      }

      id = R.id.tv_specific_date;
      TextView tvSpecificDate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSpecificDate == null) {
        break missingId;
      }

      id = R.id.tv_start_time_label;
      TextView tvStartTimeLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvStartTimeLabel == null) {
        break missingId;
      }

      id = R.id.tv_testbook_info;
      TextView tvTestbookInfo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTestbookInfo == null) {
        break missingId;
      }

      // Last lookup. Getting past it means every required view was found.
      id = R.id.tv_time_label;
      TextView tvTimeLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTimeLabel == null) {
        break missingId;
      }

      // The root is cast only here, so a root that is not a RelativeLayout throws
      // ClassCastException after all child lookups have already succeeded.
      return new TestTimingsBinding((RelativeLayout) rootView, bDone, cbNoa, cbRemindSmsTest,
          cbSendSmsTest, etNoOfAttempts, llBtnDone, llCmsTime, llDeadline, llNoa, llOfflineProprofsTime,
          llSelectResultDate, llShowResults, llSpecificDate, llTestResultSettings, llTestSpecificTime,
          nestedScrollView, rbDeadline, rbSpecificDate, swTestResult, tvDateLabel, tvDeadline,
          tvEndTimeLabel, tvNoOfAttemptsLabel, tvNote, tvOnSpecificDate, tvSampleResult, tvSelectDate,
          tvSelectEndTime, tvSelectStartTime, tvSelectTime, tvShowResultInfo, tvSmsLabel, tvSpecificDate,
          tvStartTimeLabel, tvTestbookInfo, tvTimeLabel);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry form; for example, a missing tv_note gives a name ending in id/tv_note,
    // which makes the error readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers of bind and inflate never receive a binding
    // with unset fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
