/*
 * Collects the schedule for a test in a form and hands each choice to the hosting Context through
 * TestTimingListener. The form has either a single date plus time, or start, end and result
 * date-times, along with an attempt count, a result toggle and SMS options. newInstance packs the
 * inputs into arguments; initViews unpacks them into the public fields, fills the form and wires
 * the handlers. For start, end and result values, a date picker chains into a time picker.
 * onNextButtonClicked validates the form by test type and ends with listener.save(), either
 * directly or through saveSettings.
 */
package app.test.timing;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import co.classplus.app.data.model.base.BatchBaseModel;
import co.classplus.app.data.model.base.TestBaseModel;
import co.thor.irjez.R;

import app.ui.permission.PermissionFragment;

import java.util.Calendar;
import java.util.regex.Pattern;

import javax.inject.Inject;

import app.util.ViewUtils;

import app.databinding.TestTimingsBinding;

import app.dialog.DatePickerDialogFragment;
import app.dialog.TimePickerDialogFragment;

import app.util.AppConstants;

/**
 * Form state lives in public fields that initViews fills from arguments, the picker callbacks
 * update, and onNextButtonClicked and saveSettings read.
 */
public class TestTimingFragment extends PermissionFragment {

    public static final String TAG = TestTimingFragment.class.getSimpleName();

    /**
     * Set from the host in onAttach and cleared in onDetach and onDestroy; the handlers call it
     * without a null check, so they rely on the fragment being attached.
     */
    public TestTimingListener listener;

    public BatchBaseModel batchDetails;
    public TestBaseModel test;
    /**
     * selectedDate and selectedTime back the single date/time section. startTime, endTime and
     * resultTime hold full date-times and are filled in two steps, date then time. Any of them may
     * be null until loaded from arguments or picked.
     */
    public Calendar selectedDate, selectedTime, startTime, endTime, resultTime;
    /**
     * Each *Selected flag turns true once its label has been filled by the matching update*Text
     * call, and in edit mode the time pickers and saveSettings read it. hasResultTime records
     * whether a result time came in the arguments.
     */
    public boolean startTimeSelected = false, endTimeSelected = false, resultTimeSelected = false, hasResultTime = false;
    /**
     * Attempt limit: -1 means unlimited (set while cbNoa is checked). Values below 1 other than -1
     * leave the count field empty in initViews.
     */
    public long attempts = 0;

    public TestTimingsBinding binding;

    @Inject
    public TestTimingPresenter<Object> presenter;

    /**
     * When true, the attempt count cannot be lowered, time-picker seeding changes, and
     * saveSettings resends stored values.
     */
    public boolean isEdit = false;

    /**
     * Implemented by the host Context; it receives each chosen value as it is set, and save() once
     * the form passes validation.
     */
    public interface TestTimingListener {

        void setDate(Calendar date);

        void setSelectedTime(Calendar time);

        void setStartTime(Calendar date);

        void setEndTime(Calendar date);

        void setResultTime(Calendar date);

        void setAttempts(long attempts);

        void setSmsEnabled(boolean isEnabled);

        void setResultSms(boolean isEnabled);

        void setResultCheck(int isEnabled);

        void save();
    }

    public TestTimingFragment() {
        // Required empty public constructor
    }

    /**
     * Every value goes into the Bundle under the keys initViews reads back, so the two must stay
     * in step. test must be non-null because its attempt count is read here. A null isEdit would
     * fail when unboxed for putBoolean.
     */
    public static TestTimingFragment newInstance(BatchBaseModel batchDetails, TestBaseModel test, Calendar selectedDate, Calendar selectedTime, Calendar startTime, Calendar endTime, Calendar resultTime, Boolean isEdit) {
        TestTimingFragment fragment = new TestTimingFragment();
        Bundle args = new Bundle();
        args.putParcelable("param_batch_details", batchDetails);
        args.putParcelable("param_test", test);
        args.putSerializable("param_date", selectedDate);
        args.putSerializable("param_time", selectedTime);
        args.putSerializable("PARAM_START_TIME", startTime);
        args.putSerializable("PARAM_END_TIME", endTime);
        args.putSerializable("PARAM_RESULT_TIME", resultTime);
        args.putLong("PARAM_NOA", test.getNumberOfAttempts());
        args.putBoolean("PARAM_IS_EDIT", isEdit);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host Context must implement TestTimingListener; otherwise attaching fails with a
        // RuntimeException.
        if (context instanceof TestTimingListener) {
            listener = (TestTimingListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // initViews and every handler call the presenter, so injection and attachView happen right
        // after inflating, before the root view is returned.
        binding = TestTimingsBinding.inflate(inflater, container, false);
        injectDependencies();
        return binding.getRoot();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initViews(View view) {
        // Without arguments nothing is loaded and no listeners are wired, so the form stays inert.
        if (getArguments() == null) { return; }
        batchDetails = getArguments().getParcelable("param_batch_details");
        test = getArguments().getParcelable("param_test");
        selectedDate = (Calendar) getArguments().getSerializable("param_date");
        selectedTime = (Calendar) getArguments().getSerializable("param_time");
        startTime = (Calendar) getArguments().getSerializable("PARAM_START_TIME");
        endTime = (Calendar) getArguments().getSerializable("PARAM_END_TIME");
        resultTime = (Calendar) getArguments().getSerializable("PARAM_RESULT_TIME");
        // Recorded separately because resultTime itself is later created and changed by the result
        // pickers.
        hasResultTime = resultTime != null;
        attempts = getArguments().getLong("PARAM_NOA");
        isEdit = getArguments().getBoolean("PARAM_IS_EDIT", false);

        // Online tests show any loaded start, end and result values, and each update*Text call
        // also marks its value as selected.
        if (test.getTestType() == AppConstants.TestType.Online.getValue()) {
            if (startTime != null) { updateStartDateText(); }
            if (endTime != null) { updateEndDateText(); }
            if (resultTime != null) { updateResultDateText(); }
            binding.llOfflineProprofsTime.setVisibility(ViewUtils.visibleIf(test.getOnlineTestType() == AppConstants.OnlineTestType.PRO_PROFS.getValue()));
            // make number of attempts fixed to 1 for tb_test
            if(test.getOnlineTestType() == AppConstants.OnlineTestType.TB_CMS.getValue()){
                // The unlimited checkbox is hidden and an info text shown, so the fixed count
                // cannot be switched to unlimited.
                binding.etNoOfAttempts.setEnabled(false);
                binding.etNoOfAttempts.setText("1");
                binding.cbNoa.setVisibility(View.GONE);
                binding.tvTestbookInfo.setVisibility(View.VISIBLE);
            }
        }
        else {
            // Non-Online tests use only the single date and time section.
            binding.llCmsTime.setVisibility(View.GONE);
            binding.llOfflineProprofsTime.setVisibility(View.VISIBLE);
            if (selectedDate != null) { updateDateText(); }
            if (selectedTime != null) { updateTimeText(); }
        }

        // Editing a test stored as unlimited locks both the checkbox and the field. Because
        // setListeners runs at the end of initViews, checking cbNoa here does not fire
        // onAttemptsLimitToggled.
        if(isEdit && attempts == -1){
            binding.cbNoa.setEnabled(false);
            binding.cbNoa.setChecked(true);
            binding.etNoOfAttempts.setEnabled(false);
        }
        else {
            // A count of 0 leaves the field empty, so the user has to enter one.
            if(attempts > 0){
                binding.etNoOfAttempts.setText(""+attempts);
            }
        }

        binding.cbSendSmsTest.setChecked(ViewUtils.toBoolean(presenter.getDataManager().getSmsSetting()));

        setupResultSection(test);


        // The button reads Next only for a new Offline test when the presenter reports a further
        // step; every other case shows the assign label.
        if(presenter.shouldShowNextStep() && test.getTestType() == AppConstants.TestType.Offline.getValue() && !isEdit) {
            binding.bDone.setText(R.string.label_next);
        } else {
            binding.bDone.setText(R.string.assign_test);
        }

        // Attached last, so the checked states and texts set above fire none of these handlers.
        setListeners();
    }

    /**
     * Only year, month and day are set, so a time of day already in selectedDate is kept. The
     * month goes straight into Calendar.MONTH, where January is 0. The listener is told at once,
     * unlike the start, end and result flows, which wait for the time.
     */
    private void onDateSelected(int year, int month, int dayOfMonth) {
        if (selectedDate == null) { selectedDate = Calendar.getInstance(); }
        selectedDate.set(Calendar.YEAR, year);
        selectedDate.set(Calendar.MONTH, month);
        selectedDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        listener.setDate(selectedDate);
        updateDateText();
    }

    /**
     * First half of the start flow: the date is written into startTime and the time picker opens.
     * The listener only hears of startTime once a time is chosen in onStartTimeSet.
     */
    private void onStartDateSelected(int year, int month, int dayOfMonth) {
        if (startTime == null) { startTime = Calendar.getInstance(); }
        startTime.set(Calendar.YEAR, year);
        startTime.set(Calendar.MONTH, month);
        startTime.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        showStartTimePicker();

    }

    /**
     * Same two-step flow as onStartDateSelected, for endTime.
     */
    private void onEndDateSelected(int year, int month, int dayOfMonth) {
        if (endTime == null) { endTime = Calendar.getInstance(); }
        endTime.set(Calendar.YEAR, year);
        endTime.set(Calendar.MONTH, month);
        endTime.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        showEndTimePicker();
    }

    /**
     * Same two-step flow, for resultTime.
     */
    private void onResultDateSelected(int year, int month, int dayOfMonth) {
        if (resultTime == null) { resultTime = Calendar.getInstance(); }
        resultTime.set(Calendar.YEAR, year);
        resultTime.set(Calendar.MONTH, month);
        resultTime.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        showResultTimePicker();
    }

    /**
     * For Online tests, a time earlier than now on selectedDate, as judged by the presenter, is
     * refused: a toast shows and the picker reopens, leaving selectedTime's hour and minute
     * unchanged. Otherwise only hour and minute are set, reported and displayed.
     */
    private void onTimeSelected(int hour, int minute) {
        if (selectedTime == null) {
            selectedTime = Calendar.getInstance();
        }
        if(presenter.isTimeBeforeNow(selectedDate, hour, minute) && test.getTestType() == AppConstants.TestType.Online.getValue()){
            showToast(getString(R.string.online_test_time_should_after_current_time));
            showTimePicker();
        }else {
            selectedTime.set(Calendar.HOUR_OF_DAY, hour);
            selectedTime.set(Calendar.MINUTE, minute);
            listener.setSelectedTime(selectedTime);
            updateTimeText();
        }
    }

    public final void updateDateText() {
        binding.tvSelectDate.setText(presenter.formatDate(selectedDate));
    }

    /**
     * Besides filling the label, marks startTime as selected. For a loaded value, initViews
     * triggers this, and the edit-mode time picker and saveSettings then see the flag.
     */
    public final void updateStartDateText() {
        binding.tvSelectStartTime.setText(presenter.getDateTimeText(startTime));
        if (!startTimeSelected) { startTimeSelected = true; }
    }

    /**
     * Same marking as updateStartDateText, for endTime.
     */
    public final void updateEndDateText() {
        binding.tvSelectEndTime.setText(presenter.getDateTimeText(endTime));
        if (!endTimeSelected) { endTimeSelected = true; }
    }

    /**
     * Same marking as updateStartDateText, for resultTime.
     */
    public final void updateResultDateText() {
        binding.tvSpecificDate.setText(presenter.getDateTimeText(resultTime));
        if (!resultTimeSelected) { resultTimeSelected = true; }
    }

    public final void updateTimeText() {
        binding.tvSelectTime.setText(presenter.formatTime(selectedTime));
    }

    private void onStartDateClick(View view) {
        showStartDatePicker();
    }

    private void onEndDateClick(View view) {
        showEndDatePicker();
    }

    public final void setListeners() {
        binding.tvSelectStartTime.setOnClickListener(view -> onStartDateClick(view));
        binding.tvSelectEndTime.setOnClickListener(view -> onEndDateClick(view));
        binding.cbSendSmsTest.setOnCheckedChangeListener((compoundButton, b) -> onSmsCheckedChanged(compoundButton, b));
        binding.llSelectResultDate.setOnClickListener(view -> onResultDateClick(view));
        binding.tvSelectDate.setOnClickListener(view -> onDateClick(view));
        binding.tvSelectTime.setOnClickListener(view -> onTimeClick(view));
        binding.bDone.setOnClickListener(view -> onNextClick(view));
        binding.cbNoa.setOnCheckedChangeListener((compoundButton, b) -> onAttemptsLimitToggled(compoundButton, b));
    }

    /**
     * Only unchecking gives feedback; the checkbox state itself is read when saving.
     */
    private void onSmsCheckedChanged(CompoundButton compoundButton, boolean check) {
        if (!check) {
            showToast(getString(R.string.sms_will_not_be_sent));
        }
    }

    private void onResultDateClick(View view) {
        showResultDatePicker();
    }

    private void onDateClick(View view) {
        showDatePicker();
    }

    private void onTimeClick(View view) {
        showTimePicker();
    }

    private void onNextClick(View view) {
        onNextButtonClicked();
    }

    /**
     * attachView is called on the injected instance, so injection has to come first.
     */
    public final void injectDependencies() {
        getPermissionComponent().inject(this);
        presenter.attachView(this);
    }

    @SuppressLint("SetTextI18n")
    public final void setupResultSection(TestBaseModel test) {
        // Online tests whose online type is CLP_CMS or TB_CMS count as CMS and get the result-date
        // settings; all other tests get a rank toggle instead.
        boolean isCmsTest = test.getTestType() == AppConstants.TestType.Online.getValue() && (test.getOnlineTestType() == AppConstants.OnlineTestType.CLP_CMS.getValue()
                || test.getOnlineTestType() == AppConstants.OnlineTestType.TB_CMS.getValue());
        // Hidden only when the online type is TB_CMS, whatever the test type.
        binding.tvShowResultInfo.setVisibility(ViewUtils.visibleIf(test.getOnlineTestType() != AppConstants.OnlineTestType.TB_CMS.getValue()));
        if (isCmsTest) {
            binding.swTestResult.setText(getString(R.string.fragment_test_timings_sw_test_result_text));
            binding.tvShowResultInfo.setText(R.string.result_combination_msg);
        }
        else {
            binding.swTestResult.setText(R.string.show_rank);
            binding.tvShowResultInfo.setText(R.string.push_toggle_to_give_rank);
        }

        // 0 starts with results off and the result SMS box cleared and disabled. 1 turns results
        // on and restores the saved settings. Any other value leaves these controls as inflated.
        switch (test.getResultCheck()) {
            case 0:
                binding.swTestResult.setChecked(false);
                binding.cbRemindSmsTest.setChecked(false);
                binding.cbRemindSmsTest.setEnabled(false);
                break;

            case 1:
                binding.swTestResult.setChecked(true);
                binding.cbRemindSmsTest.setEnabled(true);

                if (isCmsTest) {
                    binding.llTestResultSettings.setVisibility(View.VISIBLE);
                    // A stored result time equal to the end time text, ignoring case, restores the
                    // deadline option. Any other non-empty value restores the specific-date option
                    // and shows resultTime if one was loaded. An empty value selects neither
                    // option.
                    if (!TextUtils.isEmpty(test.getResultTime())) {
                        if (test.getResultTime().equalsIgnoreCase(test.getEndTime())) {
                            binding.rbDeadline.setChecked(true);
                        } else {
                            binding.rbSpecificDate.setChecked(true);
                            binding.llSelectResultDate.setVisibility(View.VISIBLE);
                            if (resultTime != null) {
                                binding.tvSpecificDate.setText(presenter.formatDateTime(resultTime));
                            }
                        }
                    }
                }
                binding.cbRemindSmsTest.setChecked(test.getResultSMS() == AppConstants.YesNo.YES.getValue());
                break;
        }

        // Turning results on enables and checks the result SMS box. For CMS tests it also shows
        // the settings, choosing the deadline when no result time is stored and the specific date
        // otherwise. The choice is written to test as resultCheck 1 or 0, which saveSettings reads
        // in edit mode.
        binding.swTestResult.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b){
                    binding.cbRemindSmsTest.setEnabled(true);
                    binding.cbRemindSmsTest.setChecked(true);
                    if (isCmsTest) {
                        binding.llTestResultSettings.setVisibility(View.VISIBLE);
                        if (TextUtils.isEmpty(test.getResultTime())) {
                            binding.rbDeadline.setChecked(true);
                        }
                        else {
                            binding.rbSpecificDate.setChecked(true);
                            binding.llSelectResultDate.setVisibility(View.VISIBLE);
                            if (resultTime != null) {
                                binding.tvSpecificDate.setText(presenter.formatDateTime(resultTime));
                            }
                        }
                    }
                    test.setResultCheck(1);
                }else{
                    binding.cbRemindSmsTest.setChecked(false);
                    binding.cbRemindSmsTest.setEnabled(false);
                    test.setResultCheck(0);
                    binding.llTestResultSettings.setVisibility(View.GONE);
                }
            }
        });

        // The rows forward clicks to their radio buttons. onResultTimeToggled and
        // onResultDateToggled keep the two buttons exclusive by unchecking the other.
        binding.llDeadline.setOnClickListener(view -> onSameAsEndClick(view));
        binding.rbDeadline.setOnCheckedChangeListener((compoundButton, b) -> onResultTimeToggled(compoundButton, b));
        binding.llSpecificDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.rbSpecificDate.setChecked(true);
            }
        });
        binding.rbSpecificDate.setOnCheckedChangeListener((compoundButton, b) -> onResultDateToggled(compoundButton, b));
    }

    private void onSameAsEndClick(View view) {
        binding.rbDeadline.setChecked(true);
    }

    /**
     * Choosing the deadline needs an end date-time; without one the radio is unchecked again and a
     * toast shows. Otherwise endTime itself, the same Calendar object, is reported as the result
     * time.
     */
    private void onResultTimeToggled(CompoundButton compoundButton, boolean check) {
        if (check) {
            if (endTime == null) {
                binding.rbDeadline.setChecked(false);
                showToast(getString(R.string.select_valid_date));
            }
            else {
                binding.rbSpecificDate.setChecked(false);
                listener.setResultTime(endTime);
            }
        }
    }

    /**
     * Picking a specific date only reveals the date row; a value is reported once a time is chosen
     * in onResultTimeSet.
     */
    private void onResultDateToggled(CompoundButton compoundButton, boolean check) {
        if (check) {
            binding.llSelectResultDate.setVisibility(View.VISIBLE);
            binding.rbDeadline.setChecked(false);
        }
        else {
            binding.llSelectResultDate.setVisibility(View.GONE);
        }
    }

    /**
     * CMS tests are checked for start and end, their order, the attempt count and the result
     * settings before saveSettings. All other tests need only the single date and time, and save
     * directly.
     */
    public void onNextButtonClicked() {

        if(test.getTestType() == AppConstants.TestType.Online.getValue() && (test.getOnlineTestType() == AppConstants.OnlineTestType.CLP_CMS.getValue() || test.getOnlineTestType() == AppConstants.OnlineTestType.TB_CMS.getValue())){
            // Unpicked values are detected by the labels still showing their placeholder strings,
            // so this check depends on those strings matching the labels' initial text.
            if(binding.tvSelectStartTime.getText().equals(getString(R.string.select_start_date_time)) || binding.tvSelectEndTime.getText().equals(getString(R.string.select_end_date_time))){
                showMessage(getString(R.string.select_start_end_date_time));
                return;
            }
            // Checks run in order: start not in the past, end not in the past, then start before
            // end as judged by presenter.isBefore.
            if(presenter.isBeforeNow(startTime)){
                showToast(getString(R.string.test_start_time_should_be_after_current_time));
                return;
            }
            if(presenter.isBeforeNow(endTime)){
                showToast(getString(R.string.test_time_should_be_after_current_time));
                return;
            }
            if(!presenter.isBefore(startTime, endTime)){
                showToast(getString(R.string.end_time_should_after_start_time));
                return;
            }

            // The count is read only while unlimited is off; while it is on, attempts stays -1.
            if(!binding.cbNoa.isChecked()){
                if(TextUtils.isEmpty(binding.etNoOfAttempts.getText().toString())){
                    showMessage(getString(R.string.select_attempts));
                    return;
                }
                // The field is known to be non-empty here. Non-numeric or overlong text gets the
                // same alert as an invalid count. A zero or negative count is rejected by the next check.
                long attemptsCount;
                try {
                    attemptsCount = Long.parseLong(binding.etNoOfAttempts.getText().toString());
                } catch (NumberFormatException e) {
                    showToast(getString(R.string.minimum_attempts_alert));
                    return;
                }
                if (!isValidAttempts(attemptsCount)) {
                    showToast(getString(R.string.minimum_attempts_alert));
                    return;
                }
                // In edit mode the count may only stay the same or grow. Example: loaded 3,
                // entering 2 shows a toast, while entering 5 sets attempts to 5.
                if(isEdit) {
                    if(attemptsCount < attempts){
                        showToast(getString(R.string.minimum_attempts_message));
                        return;
                    }
                    else {
                        attempts = attemptsCount;
                    }
                }
                else {
                    attempts = attemptsCount;
                }
            }

            // With results on, one option must be chosen. Deadline makes resultTime the same
            // object as endTime and reports it. A specific date must exist and must not be before
            // endTime.
            if(binding.swTestResult.isChecked()){
                if(!binding.rbDeadline.isChecked() && !binding.rbSpecificDate.isChecked()){
                    showToast(getString(R.string.select_result_date));
                    return;
                }
                else{
                    if(binding.rbDeadline.isChecked()){
                        resultTime = endTime;
                        listener.setResultTime(resultTime);
                    }
                    if(binding.rbSpecificDate.isChecked()){
                        // If result time is null
                        if(resultTime == null){
                            showToast(getString(R.string.select_result_date));
                            return;
                        }
                        // Check if result date is less then end date
                        if(presenter.isBefore(resultTime, endTime)){
                            showToast(getString(R.string.result_date_after_end_date_msg));
                            return;
                        }
                    }
                }
            }

            saveSettings();
        }
        else {
            // Again, placeholder labels mean nothing was picked. The past-time check applies only
            // to Online tests, and this path reports neither attempts nor a result time.
            if (binding.tvSelectDate.getText().equals(getString(R.string.select_date)) || binding.tvSelectTime.getText().equals(getString(R.string.select_time))) {
                showMessage(getString(R.string.select_date_time));
                return;
            }
            if(presenter.isTimeBeforeNow(selectedDate, selectedTime.get(Calendar.HOUR_OF_DAY), selectedTime.get(Calendar.MINUTE)) && test.getTestType() == AppConstants.TestType.Online.getValue()){
                showToast(getString(R.string.online_test_time_should_after_current_time));
            }
            else {
                // With the deadline chosen, the test's result time string is copied from its end
                // time before saving.
                if (binding.swTestResult.isChecked() && binding.rbDeadline.isChecked()) {
                    test.setResultTime(test.getEndTime());
                }
                test.setResultSMS(binding.cbRemindSmsTest.isChecked() ? 1 : 0);
                listener.setSmsEnabled(binding.cbSendSmsTest.isChecked());
                listener.save();
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onDestroy() {
        // Detaches only when injection has happened, since presenter is null before that.
        if (presenter != null) { presenter.detachView(); }
        listener = null;
        super.onDestroy();
    }

    @SuppressLint("SetTextI18n")
    public void onAttemptsLimitToggled(CompoundButton button, boolean b) {
        if (b) {
            if(!isEdit || attempts != -1) {
                showToast(getString(R.string.uncheck_to_set_attempts_limit));
            }
            attempts = -1;
            binding.etNoOfAttempts.setText(getString(R.string.unlimited));
            binding.etNoOfAttempts.setEnabled(false);

        }
        else {
            // Unchecking restores the loaded count in edit mode, otherwise it resets the field
            // to 1.
            long loadedAttempts = getArguments() != null ? getArguments().getLong("PARAM_NOA") : 0;
            // Example: editing a test loaded with 4 restores 4, while a new test or a loaded 0
            // gives 1.
            attempts = isEdit && loadedAttempts > 0 ? loadedAttempts : 1;
            binding.etNoOfAttempts.setText(attempts+"");
            binding.etNoOfAttempts.setEnabled(true);
        }
    }

    /**
     * Reopens on selectedDate's day if one exists.
     */
    public void showDatePicker() {
        DatePickerDialogFragment datePicker = new DatePickerDialogFragment();
        if (selectedDate != null) {
            datePicker.setDate(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH));
        }

        // Offline tests cannot be dated before the batch was created
        if(test.getTestType() == AppConstants.TestType.Offline.getValue()) {
            datePicker.setMinDate(presenter.getDateInMillis(batchDetails.getCreatedDate()));
        }

        datePicker.setListener((year, month, dayOfMonth) -> onDateSelected(year, month, dayOfMonth));
        datePicker.show(getChildFragmentManager(), DatePickerDialogFragment.TAG);
    }

    /**
     * A time cannot be picked before a date, since onTimeSelected checks the time against
     * selectedDate.
     */
    public void showTimePicker() {
        if (selectedDate == null) {
            showMessage(getString(R.string.select_date_first));
        }
        else {
            TimePickerDialogFragment timePicker = new TimePickerDialogFragment();
            if (selectedTime != null) {
                timePicker.setTime(selectedTime.get(Calendar.HOUR_OF_DAY), selectedTime.get(Calendar.MINUTE), false);
            }
            timePicker.setListener((hour, minute) -> onTimeSelected(hour, minute));
            timePicker.show(getChildFragmentManager(), TimePickerDialogFragment.TAG);
        }
    }

    /**
     * Seeds the picker with startTime's day; choosing a day leads on to onStartDateSelected and
     * then the start time picker.
     */
    public void showStartDatePicker() {
        DatePickerDialogFragment startDatePicker = new DatePickerDialogFragment();
        if (startTime != null) {
            Calendar startDateCalendar = Calendar.getInstance();
            startDateCalendar.setTimeInMillis(startTime.getTimeInMillis());
            startDatePicker.setDate(startDateCalendar.get(Calendar.YEAR), startDateCalendar.get(Calendar.MONTH), startDateCalendar.get(Calendar.DAY_OF_MONTH));
        }
        startDatePicker.setListener((year, month, day) -> onStartDateSelected(year, month, day));
        startDatePicker.show(getChildFragmentManager(), DatePickerDialogFragment.TAG);
    }

    /**
     * Same as showStartDatePicker, for endTime, leading on to the end time picker.
     */
    public void showEndDatePicker() {
        DatePickerDialogFragment endDatePicker = new DatePickerDialogFragment();
        if (endTime != null) {
            Calendar endDateCalendar = Calendar.getInstance();
            endDateCalendar.setTimeInMillis(endTime.getTimeInMillis());
            endDatePicker.setDate(endDateCalendar.get(Calendar.YEAR), endDateCalendar.get(Calendar.MONTH), endDateCalendar.get(Calendar.DAY_OF_MONTH));
        }
        endDatePicker.setListener((year, month, day) -> onEndDateSelected(year, month, day));
        endDatePicker.show(getChildFragmentManager(), DatePickerDialogFragment.TAG);
    }

    /**
     * Same as showStartDatePicker, for resultTime, leading on to the result time picker.
     */
    public void showResultDatePicker() {
        DatePickerDialogFragment resultDatePicker = new DatePickerDialogFragment();
        if (resultTime != null) {
            Calendar resultDateCalendar = Calendar.getInstance();
            resultDateCalendar.setTimeInMillis(resultTime.getTimeInMillis());
            resultDatePicker.setDate(resultDateCalendar.get(Calendar.YEAR), resultDateCalendar.get(Calendar.MONTH), resultDateCalendar.get(Calendar.DAY_OF_MONTH));
        }
        resultDatePicker.setListener((year, month, day) -> onResultDateSelected(year, month, day));
        resultDatePicker.show(getChildFragmentManager(), DatePickerDialogFragment.TAG);
    }

    /**
     * In edit mode, if endTime is not yet marked selected, this opening keeps the picker on the
     * current clock time and sets the mark. Later openings, and every opening for a new test,
     * start at endTime's hour and minute. initViews already marks a loaded endTime, so a loaded
     * one is used directly.
     */
    public final void showEndTimePicker() {
        TimePickerDialogFragment endTimePicker = new TimePickerDialogFragment();
        if (endTime != null) {
            Calendar calendar = Calendar.getInstance();
            if(isEdit){
                if(!endTimeSelected){
                    endTimeSelected = true;
                }
                else {
                    calendar.setTimeInMillis(endTime.getTimeInMillis());
                }
            }
            else {
                calendar.setTimeInMillis(endTime.getTimeInMillis());
            }
            endTimePicker.setTime(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), false);
        }
        endTimePicker.setListener((hour, minute) -> onEndTimeSet(hour, minute));
        endTimePicker.show(getChildFragmentManager(), TimePickerDialogFragment.TAG);
    }

    /**
     * endTime is non-null here because, within this class, this callback is only set by
     * showEndTimePicker, which is reached after onEndDateSelected creates it.
     */
    private void onEndTimeSet(int hour, int minute) {
        endTime.set(Calendar.HOUR_OF_DAY, hour);
        endTime.set(Calendar.MINUTE, minute);
        listener.setEndTime(endTime);
        binding.tvSelectEndTime.setText(presenter.formatDateTime(endTime));
    }

    /**
     * Same seeding rules as showEndTimePicker, except that skipping the stored time in edit mode
     * also needs hasResultTime.
     */
    public final void showResultTimePicker() {
        TimePickerDialogFragment resultTimePicker = new TimePickerDialogFragment();
        if (resultTime != null) {
            Calendar calendar = Calendar.getInstance();
            if(isEdit){
                if((hasResultTime && !resultTimeSelected)){
                    resultTimeSelected = true;
                }
                else {
                    calendar.setTimeInMillis(resultTime.getTimeInMillis());
                }
            }
            else {
                calendar.setTimeInMillis(resultTime.getTimeInMillis());
            }
            resultTimePicker.setTime(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), false);
        }
        resultTimePicker.setListener((hour, minute) -> onResultTimeSet(hour, minute));
        resultTimePicker.show(getChildFragmentManager(), TimePickerDialogFragment.TAG);
    }

    /**
     * Like onEndTimeSet, for resultTime, which onResultDateSelected created.
     */
    private void onResultTimeSet(int hour, int minute) {
        resultTime.set(Calendar.HOUR_OF_DAY, hour);
        resultTime.set(Calendar.MINUTE, minute);
        listener.setResultTime(resultTime);
        binding.tvSpecificDate.setText(presenter.formatDateTime(resultTime));
    }

    /**
     * Same seeding rules as showEndTimePicker, using startTimeSelected.
     */
    public final void showStartTimePicker() {

        TimePickerDialogFragment startTimePicker = new TimePickerDialogFragment();
        if (startTime != null) {
            Calendar calendar = Calendar.getInstance();
            if(isEdit){
                if(!startTimeSelected){
                    startTimeSelected = true;
                }
                else {
                    calendar.setTimeInMillis(startTime.getTimeInMillis());
                }
            }
            else {
                calendar.setTimeInMillis(startTime.getTimeInMillis());
            }
            startTimePicker.setTime(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), false);
        }

        startTimePicker.setListener((hour, minute) -> onStartTimeSet(hour, minute));
        startTimePicker.show(getChildFragmentManager(), TimePickerDialogFragment.TAG);
    }

    /**
     * Like onEndTimeSet, for startTime, which onStartDateSelected created.
     */
    private void onStartTimeSet(int hour, int minute) {
        startTime.set(Calendar.HOUR_OF_DAY, hour);
        startTime.set(Calendar.MINUTE, minute);
        listener.setStartTime(startTime);
        binding.tvSelectStartTime.setText(presenter.formatDateTime(startTime));
    }

    /**
     * In edit mode, start and end are resent only when never marked selected. The result check is
     * reported from test's resultCheck, along with resultTime when it is YES. Then, in every mode,
     * attempts and both SMS settings are reported, the result SMS choice is copied onto test as 1
     * or 0, and save() is called.
     */
    public final void saveSettings() {
        if(isEdit){
            if(!endTimeSelected){
                listener.setEndTime(endTime);
            }
            if(!startTimeSelected){
                listener.setStartTime(startTime);
            }

            if(test.getResultCheck() == AppConstants.YesNo.YES.getValue()){
                listener.setResultCheck(AppConstants.YesNo.YES.getValue());
                listener.setResultTime(resultTime);
            }
            else {
                listener.setResultCheck(AppConstants.YesNo.NO.getValue());
            }
        }

        listener.setAttempts(attempts);
        listener.setSmsEnabled(binding.cbSendSmsTest.isChecked());
        test.setResultSMS(binding.cbRemindSmsTest.isChecked() ? 1 : 0);
        listener.setResultSms(binding.cbRemindSmsTest.isChecked());
        listener.save();
    }

    /**
     * Accepts only counts whose decimal text is a nonzero digit followed by any digits, that is,
     * positive values. Example: 12 gives "12" and passes, while 0 gives "0" and -1 gives "-1", and
     * both are rejected.
     */
    public static boolean isValidAttempts(long attempts) {
        Pattern pattern = Pattern.compile("[1-9][0-9]*", Pattern.CASE_INSENSITIVE);
        return pattern.matcher(String.valueOf(attempts)).matches();
    }
}
