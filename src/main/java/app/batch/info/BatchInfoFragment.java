/*
 * Drives the screen for creating or editing a batch: name, code, category, course, subjects and
 * start date, with the data held by the injected presenter. Arguments from newInstance feed
 * initViews, which fills the fields from the batch model and wires the listeners. In create mode,
 * typing a name generates a batch code. Every code edit is debounced, cleaned and then checked
 * locally or through the presenter. Picker screens share one request code and report back through
 * onActivityResult. submitBatch validates the form, builds a fresh model and hands it to the host
 * activity's BatchSaveListener, after a confirmation dialog when an already started batch moves
 * later.
 */
package app.batch.info;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckedTextView;

import androidx.core.content.ContextCompat;
import analytics.Analytics;

import co.classplus.app.data.model.base.BatchBaseModel;
import co.classplus.app.data.model.base.NameId;
import co.classplus.app.ui.tutor.createbatch.selectitem.SelectActivity;
import co.thor.irjez.R;

import app.ui.permission.PermissionFragment;

import app.util.ViewUtils;

import app.databinding.FragmentBatchInfoBinding;

import app.dialog.ImageMessageDialog;
import app.dialog.DatePickerDialogFragment;

import app.util.AppConstants;
import app.util.DateUtils2;
import app.util.DateUtils3;
import app.util.Logger2;

import nc.DatePickerCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

public class BatchInfoFragment extends PermissionFragment implements BatchInfoView, AdapterView.OnItemSelectedListener, TextWatcher, View.OnClickListener {

    /**
     * Injected in initPresenter from onCreateView, so it is null before the view is created;
     * onDestroy checks for that.
     */
    @Inject
    public BatchInfoPresenter<BatchInfoView> presenter;

    public FragmentBatchInfoBinding binding;
    public BatchSaveListener listener;
    public static final String TAG = BatchInfoFragment.class.getSimpleName();
    public final Handler handler = new Handler();
    /**
     * Starts false, so submitBatch refuses to save until showBatchCodeState has marked the current
     * code as usable.
     */
    public boolean isBatchCodeAvailable;
    public boolean isDuplicate = false;
    /**
     * Replaced in populateFromModel with the presenter's calendar time after the model is applied;
     * submitBatch compares the newly chosen date with it.
     */
    public Date originalDate = Calendar.getInstance().getTime();
    /**
     * Lets onItemSelected ignore the first selection event, which arrives when the spinner is laid
     * out.
     */
    public boolean isSpinnerPrimed = false;
    /**
     * Holds the most recent debounce timer from the code watcher so that onDestroy can cancel a
     * pending check.
     */
    private Timer batchCodeTimer;

    /**
     * Becomes true on the first focus of the code field; the focus listener that sets it is only
     * attached in create mode.
     */
    public boolean isCodeFocused = false;

    /**
     * These hold the placeholder labels loaded in onCreateView; selectCourse and selectSubject
     * compare against them to detect that nothing has been picked yet.
     */
    public String defaultCourseText = "";
    public String defaultSubjectText = "";
    public String defaultCategoryText = "";



    /**
     * Flips the flag only once; later focus changes leave it true.
     */
    private void onCodeFocusChanged(View view, boolean hasFocus) {
        if (hasFocus && !isCodeFocused) {
            isCodeFocused = true;
        }
    }


    /**
     * The three argument keys set here are read back in initViews after the presenter has been
     * injected.
     */
    public static BatchInfoFragment newInstance(BatchBaseModel batchToEdit, boolean isUpdate, Boolean isDuplicate) {
        Bundle args = new Bundle();
        args.putParcelable("param_batch", batchToEdit);
        args.putBoolean("param_is_update", isUpdate);
        args.putBoolean("param_is_duplicate", isDuplicate);
        BatchInfoFragment fragment = new BatchInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }


    public final void setClickListeners() {
        binding.bDone.setOnClickListener(this);
        binding.llSelectCourse.setOnClickListener(this);
        binding.llSelectCategory.setOnClickListener(this);
        binding.tvBatchName.setOnClickListener(this);
        binding.tvBatchCode.setOnClickListener(this);
        binding.llSelectSubject.setOnClickListener(this);
        binding.llBatchCreateDate.setOnClickListener(this);
    }

    public final void initPresenter(View view) {
        getPermissionComponent().inject(this);
        presenter.attachView(this);
    }


    /**
     * All pickers use request code 1234, and each intent carries its option type so that
     * onActivityResult can tell the results apart. A course picker only gets the current course
     * and the category id when a category is set. The subject picker is multi-select, gets the
     * course id or -1 when no course exists, and needs presenter.getBatch() to be non-null for the
     * batch id.
     */
    public final void startSelectActivity(ArrayList<NameId> nameIdList, AppConstants.OptionType optionType) {
        Intent intent = new Intent(getActivity(), SelectActivity.class);
        intent.putParcelableArrayListExtra("param_selectable_list", nameIdList);
        if (optionType == AppConstants.OptionType.Category) {
            intent.putExtra("param_selected_item", (android.os.Parcelable) presenter.getCategory());
            intent.putExtra("param_add_option_type", optionType);
            startActivityForResult(intent, 1234);
        } else if (optionType == AppConstants.OptionType.Course) {
            if(getSelectedCategory() !=null) {
                intent.putExtra("param_selected_item", (android.os.Parcelable) presenter.getCourse());
                intent.putExtra("param_add_option_type", optionType);
                intent.putExtra("param_add_option_id", getSelectedCategory().getId());
            }
            startActivityForResult(intent, 1234);
        } else if (optionType == AppConstants.OptionType.Subject) {
            intent.putExtra("param_selected_item", presenter.getSelectedSubjects());
            intent.putExtra("PARAM_MULTI_SELECTED", true);
            intent.putExtra("param_add_option_type", optionType);
            intent.putExtra("param_add_option_id", presenter.getCourse() != null ? presenter.getCourse().getId() : -1);
            intent.putExtra("param_batch_id", presenter.getBatch().getBatchId());
            intent.putExtra("PARAM_TOP_TEXT", getResources().getString(R.string.label_multi_subject_info));
            startActivityForResult(intent, 1234);
        }
    }


    @Override
    public void openSubjectPicker() {
        startSelectActivity(presenter.getSubjects(), AppConstants.OptionType.Subject);
    }

    @Override
    public void clearSelections() {
        clearSubjects();
        clearCourse();
    }

    /**
     * Runs after injection because it writes the arguments into the presenter. populateFromModel
     * must come after setBatch and setUpdate, since it reads both.
     */
    @Override
    public void initViews(View view) {
        isDuplicate = getArguments().getBoolean("param_is_duplicate", false);
        presenter.setBatch((BatchBaseModel) getArguments().getParcelable("param_batch"));
        presenter.setUpdate(getArguments().getBoolean("param_is_update"));
        setupListeners();
        populateFromModel();

        // Create mode hides all three selection rows. The two calls below then set the category
        // and course rows again, showing them only in update mode when the batch is not
        // subject-only. The subject row keeps whatever this block left.
        if (!presenter.isUpdate()) {
            binding.llCategory.setVisibility(View.GONE);
            binding.llCourse.setVisibility(View.GONE);
            binding.llSubject.setVisibility(View.GONE);
        }


        binding.llCategory.setVisibility(ViewUtils.toVisibility(!presenter.isSubjectOnly() && presenter.isUpdate()));
        binding.llCourse.setVisibility(ViewUtils.toVisibility(!presenter.isSubjectOnly() && presenter.isUpdate()));

        setClickListeners();
    }

    @Override
    public void showBatchCodeState(boolean isValidating, final boolean isAvailable) {
        if (isValidating) {
            binding.pbBatchCode.setVisibility(View.VISIBLE);
        } else {
            binding.pbBatchCode.setVisibility(View.GONE);
        }
        if (isAvailable) {
            isBatchCodeAvailable = false;
            binding.etBatchCode.setTextColor(ContextCompat.getColor(getActivity(), R.color.red3));
            Drawable drawable = getResources().getDrawable(R.drawable.ic_close_cross_red);
            binding.ivBatchCodeAvailable.setVisibility(View.GONE);
            binding.etBatchCode.setError(getString(R.string.batch_code_not_avaialble), drawable);
        } else {
            isBatchCodeAvailable = true;
            binding.etBatchCode.setTextColor(ContextCompat.getColor(getActivity(), R.color.ForestGreen));
            binding.ivBatchCodeAvailable.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void dismissProgress() {
        binding.layoutProgress.progressContainer.setVisibility(View.GONE);
    }

    /**
     * Registered on the name field only in create mode. It regenerates the batch code from the
     * whole name, and that text change triggers the code watcher's debounced check. A name that is
     * blank after trimming clears the code and shows a message instead.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        if (TextUtils.isEmpty(editable.toString().trim())) {
            showMessage(getString(R.string.batch_name_cannot_empty));
            binding.etBatchCode.setText("");
            return;
        }
        binding.etBatchCode.setText(DateUtils2.generateBatchCode(editable.toString()));
    }

    @Override
    public void showProgress() {
        binding.layoutProgress.progressContainer.setVisibility(View.VISIBLE);
    }


    public final NameId getSelectedCategory() {
        return presenter.getCategory();
    }


    @Override
    public void openCoursePicker() {
        startSelectActivity(presenter.getCourses(), AppConstants.OptionType.Course);
    }

    public void focusBatchCode() {
        showKeyboard();
        binding.etBatchCode.requestFocus();
    }

    public void focusBatchName() {
        showKeyboard();
        binding.etBatchName.requestFocus();
    }


    /**
     * The option type is read before the result code is checked, so both branches expect a
     * non-null intent carrying that extra.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == 1234) {
            AppConstants.OptionType optionType = (AppConstants.OptionType) intent.getSerializableExtra("param_add_option_type");
            if (resultCode == Activity.RESULT_OK) {
                if (optionType == AppConstants.OptionType.Category) {
                    setCategory((NameId) intent.getParcelableExtra("param_selected_item"));
                } else if (optionType == AppConstants.OptionType.Course) {
                    // The picker sends its list back and the presenter cache takes it; the same
                    // happens on cancel below.
                    presenter.setCourses(intent.getParcelableArrayListExtra("param_selectable_list"));

                    // Subjects belong to a course, so they are cleared only when a previous course
                    // exists and differs from the one just returned.
                    if (presenter.getCourse() != null) {
                        if (!presenter.getCourse().equals(intent.getParcelableExtra("param_selected_item"))) {
                            clearSubjects();
                        }
                    }
                    presenter.setCourse((NameId) intent.getParcelableExtra("param_selected_item"));
                    binding.tvSelectCourse.setText(presenter.getCourse().getName());
                    binding.tvSelectCourse.setTextColor(getContext().getResources().getColor(R.color.color_DE000000));

                    // Uses the same flag that selectCourse and selectSubject pass as true when no
                    // list is cached yet.
                    presenter.fetchSubjects(presenter.getCourse(), false);
                } else if (optionType == AppConstants.OptionType.Subject) {
                    presenter.setSubjects(intent.getParcelableArrayListExtra("param_selectable_list"));
                    presenter.setSelectedSubjects(intent.getParcelableArrayListExtra("param_selected_item"));
                    // Joining a one-element list gives that element's string form, the bracketed,
                    // comma-separated text of the selected list; stripping the brackets leaves
                    // only the items.
                    binding.tvSelectSubject.setText(TextUtils.join(", ", Collections.singletonList(presenter.getSelectedSubjects())).replace("[", "").replace("]", ""));
                    binding.tvSelectSubject.setTextColor(getContext().getResources().getColor(R.color.color_DE000000));
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                if (optionType == AppConstants.OptionType.Course) {
                    presenter.setCourses(intent.getParcelableArrayListExtra("param_selectable_list"));
                } else if (optionType == AppConstants.OptionType.Subject) {
                    presenter.setSubjects(intent.getParcelableArrayListExtra("param_selectable_list"));
                }
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof BatchSaveListener) {
            listener = (BatchSaveListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.b_done:
                submitBatch();
                break;
            case R.id.ll_batch_create_date:
                openDatePicker();
                break;
            case R.id.ll_select_category:
                selectCategory();
                break;
            case R.id.ll_select_course:
                selectCourse();
                break;
            case R.id.ll_select_subject:
                selectSubject();
                break;
            case R.id.tv_batch_code:
                focusBatchCode();
                break;
            case R.id.tv_batch_name:
                focusBatchName();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentBatchInfoBinding.inflate(inflater, container, false);
        initPresenter(binding.getRoot());
        defaultCategoryText = getString(R.string.fragment_batch_info_tv_select_category_text);
        defaultCourseText = getString(R.string.fragment_batch_info_tv_select_course_text);
        defaultSubjectText = getString(R.string.fragment_batch_info_tv_select_subject_text);

        presenter.setCategory(new NameId(getString(R.string.fragment_batch_info_tv_select_category_text), 0));
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        if (batchCodeTimer != null)
            batchCodeTimer.cancel();
        handler.removeCallbacksAndMessages(null);
        if (presenter != null)
            presenter.detachView();
        listener = null;
        super.onDestroy();
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // The first selection event arrives when the spinner is laid out; skip it
        if (!isSpinnerPrimed) {
            isSpinnerPrimed = true;
            return;
        }

        binding.etBatchCode.clearFocus();
        binding.etBatchName.clearFocus();
        hideKeyboard();

        // Position 0 stands for no category: it empties the course cache and greys the label. Any
        // other position fetches courses for the presenter's category. In both cases, course and
        // subject choices are cleared.
        if (i != 0) {
            presenter.fetchCourses(getSelectedCategory(), false);
            ((CheckedTextView) adapterView.getChildAt(0)).setTextColor(getContext().getResources().getColor(R.color.color_DE000000));
        } else {
            presenter.setCourses(null);
            ((CheckedTextView) adapterView.getChildAt(0)).setTextColor(getContext().getResources().getColor(R.color.color_666666));
        }

        clearSubjects();
        clearCourse();
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }


    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * In update mode, the earliest allowed date is the earlier of the batch date and now, so a
     * past start date stays selectable. For a batch dated ten days ago, the minimum is those ten
     * days back. New batches cannot start before now.
     */
    public void openDatePicker() {
        hideKeyboard();
        DatePickerDialogFragment datePickerDialog = new DatePickerDialogFragment();
        final Long now = Calendar.getInstance().getTimeInMillis();
        if (presenter.isUpdate()) {
            Long batch = presenter.getCalendar().getTimeInMillis();
            datePickerDialog.setMinDate(batch <= now ? batch : now);
        } else {
            datePickerDialog.setMinDate(now);
        }
        datePickerDialog.setDate(presenter.getCalendar().get(Calendar.YEAR), presenter.getCalendar().get(Calendar.MONTH), presenter.getCalendar().get(Calendar.DAY_OF_MONTH));
        datePickerDialog.setListener(new DatePickerCallback() {
            @Override
            public void onDateSet(int year, int monthOfYear, int dayOfMonth) {
                // The presenter's calendar is changed in place, so submitBatch and updateDateText
                // read the picked day without any further call.
                presenter.getCalendar().set(Calendar.YEAR, year);
                presenter.getCalendar().set(Calendar.MONTH, monthOfYear);
                presenter.getCalendar().set(Calendar.DAY_OF_MONTH, dayOfMonth);

                updateDateText();

            }
        });
        datePickerDialog.show(getChildFragmentManager(), DatePickerDialogFragment.TAG);
    }


    public void selectCategory() {
        binding.etBatchCode.clearFocus();
        binding.etBatchName.clearFocus();

        // With no cached list, the presenter fetches categories, and the picker is opened later
        // through openCategoryPicker.
        if (presenter.getCategories() != null) {
            startSelectActivity(presenter.getCategories(), AppConstants.OptionType.Category);
        } else {
            presenter.fetchCategories();
        }
    }

    public void selectCourse() {
        // The name still equals the placeholder label from onCreateView or setDefaultCategory, so
        // no category has been chosen yet.
        if (defaultCategoryText.equals(presenter.getCategory().getName())) {
            showMessage(getString(R.string.please_select_category));
        } else {
            binding.etBatchCode.clearFocus();
            binding.etBatchName.clearFocus();

            if (presenter.getCourses() != null) {
                startSelectActivity(presenter.getCourses(), AppConstants.OptionType.Course);
            } else {
                presenter.fetchCourses(getSelectedCategory(), true);
            }
        }
    }

    public void selectSubject() {
        // The course label still shows its placeholder, so outside subject-only mode a course is
        // required before subjects can be picked.
        if (binding.tvSelectCourse.getText().equals(defaultCourseText) && !presenter.isSubjectOnly()) {

            if (getSelectedCategory() == null) {
                showMessage(getString(R.string.please_select_category_and_course));
            } else if (presenter.getCourse() == null) {
                showMessage(getString(R.string.please_select_course));
            } else {
                showMessage(getString(R.string.please_select_course));
            }
        } else {

            binding.etBatchCode.clearFocus();
            binding.etBatchName.clearFocus();

            if (presenter.getSubjects() != null) {
                startSelectActivity(presenter.getSubjects(), AppConstants.OptionType.Subject);
            } else {
                presenter.fetchSubjects(presenter.getCourse(), true);
            }
        }
    }


    /**
     * The checks run in a fixed order and stop at the first failure: blank name, name under five
     * characters, code check still running, code not usable, and empty date text. The length check
     * counts the raw text, so surrounding spaces count toward the five.
     */
    public void submitBatch() {

        if (TextUtils.isEmpty(String.valueOf(binding.etBatchName.getText()).trim())) {
            showMessage(getString(R.string.enter_batch_name));
            return;
        } else if (binding.etBatchName.length() < 5) {
            showMessage(getString(R.string.batch_name_min_5));
            return;

        } else if (binding.pbBatchCode.getVisibility() == View.VISIBLE) {
            showMessage(getString(R.string.checking_batch_code));
            return;

        } else if (!isBatchCodeAvailable) {
            showMessage(getString(R.string.batch_code_not_avaialbe));
            return;

        } else if (TextUtils.isEmpty(binding.tvBatchCreateDate.getText())) {
            showMessage(getString(R.string.select_batch_start_date));
            return;

        }


        // The save uses a new model, not the one being edited; only the fields set below are
        // filled, and the batch code is lowercased.
        final BatchBaseModel baseModel = new BatchBaseModel();
        baseModel.setName(String.valueOf(binding.etBatchName.getText()).trim());
        baseModel.setBatchCode(String.valueOf(binding.etBatchCode.getText()).toLowerCase());
        baseModel.setCreatedDate(DateUtils2.formatTimestamp(presenter.getCalendar().getTimeInMillis(), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"));
        // Edits also need a subject choice. Subject-only batches need just the selected subjects.
        // Others need category, course and subjects together. A subject-only batch with no
        // selected subjects falls through to the full check. A failure shows one message about the
        // first missing item and aborts the save.
        if (presenter.isUpdate()) {

            if (presenter.isSubjectOnly() && presenter.getSelectedSubjects() != null) {
                baseModel.setSubjects(presenter.getSelectedSubjects());
            } else if (getSelectedCategory() != null &&
                    presenter.getCourse() != null &&
                    presenter.getSelectedSubjects() != null) {
                baseModel.setSubjects(presenter.getSelectedSubjects());
                baseModel.setCategoryName(getSelectedCategory().getName());
                baseModel.setCategoryId(getSelectedCategory().getId());
                baseModel.setCourseName(presenter.getCourse().getName());
                baseModel.setCourseId(presenter.getCourse().getId());
            } else {
                if (getSelectedCategory() == null) {
                    showMessage(getString(R.string.please_select_category));
                } else if (presenter.getCourse() == null) {
                    showMessage(getString(R.string.please_select_course_subject));
                } else {
                    showMessage(getString(R.string.please_select_subject));
                }
                return;
            }

        }


        // Event logging runs inside try/catch, so a failure there is logged and never blocks the
        // save below.
        try {
            if (presenter.isUpdate() && presenter.isBatchEdit()) {
                HashMap<String, Object> eventProperties = new HashMap<>();
                eventProperties.put("batch_id", baseModel.getBatchId());
                eventProperties.put("batch_name", baseModel.getName());
                eventProperties.put("tutor_id", presenter.getDataManager().getTutorId());

                Analytics.AnalyticsTracker.logEvent("batch_details_edit_saved", eventProperties, requireContext());
            }
        } catch (Exception e) {
            Logger2.logException(e);
        }


        // Only an edit whose recorded start date has already passed can need confirmation. Moving
        // such a batch to a later date opens a dialog, and only onConfirm delivers the model.
        // Cancelling delivers nothing, so the save is dropped. All other cases hand the model over
        // at once.
        if (presenter.isUpdate()) {
            Date currentDate = originalDate;
            Date today = Calendar.getInstance().getTime();
            final Date scheduledDate = presenter.getCalendar().getTime();
            if (currentDate.before(today)) {
                new SimpleDateFormat(DateUtils3.DATE_FORMAT, Locale.getDefault());
                // Moving an already started batch to a later date drops its attendance, so ask first
                if (scheduledDate.after(currentDate)) {
                    new ImageMessageDialog(requireContext(),
                            4, R.drawable.ic_delete_dialog,
                            getString(R.string.alert), getString(R.string.you_will_lose_all_attendance)
                            , getString(R.string.confirm_caps), new ImageMessageDialog.ImageDialogListener() {
                        @Override
                        public void onConfirm(int request) {
                            listener.onBatchReady(baseModel);
                        }

                        @Override
                        public void onCancel(int request) {

                        }
                    }, true, getString(R.string.cancel), true).show();
                } else {
                    listener.onBatchReady(baseModel);
                }
            } else {
                listener.onBatchReady(baseModel);
            }
        } else {
            listener.onBatchReady(baseModel);
        }
    }

    /**
     * The category is applied before course and subjects. setCategory clears both when the name
     * differs from the placeholder set in onCreateView, and the course and subjects are then
     * restored from the model. A duplicated batch starts today instead of on its stored date. When
     * there is no model or no stored date, the presenter's existing calendar stays, and
     * originalDate is taken from it either way.
     */
    public final void populateFromModel() {
        if (presenter.getBatch() != null) {
            BatchBaseModel batch = presenter.getBatch();
            if (batch.getName() != null && !TextUtils.isEmpty(batch.getName())) {
                binding.etBatchName.setText(batch.getName());
            }
            if (batch.getBatchCode() != null && !TextUtils.isEmpty(batch.getBatchCode())) {
                binding.etBatchCode.setText(batch.getBatchCode());
            }

            if (presenter.isUpdate()) {
                // A category or course with id 0 or no name counts as unset, matching the id 0
                // used for the placeholder category.
                if (batch.getCategoryName() != null && batch.getCategoryId() != 0) {
                    setCategory(new NameId(batch.getCategoryName(), batch.getCategoryId()));
                }
                if (batch.getCourseName() != null && batch.getCourseId() != 0) {
                    presenter.setCourse(new NameId(batch.getCourseName(), batch.getCourseId()));
                    binding.tvSelectCourse.setText(presenter.getCourse().getName());
                } else {
                    binding.tvSelectCourse.setTextColor(getContext().getResources().getColor(R.color.color_666666));
                }
                if (batch.getSubjects() != null && batch.getSubjects().size() > 0) {
                    presenter.setSelectedSubjects(batch.getSubjects());
                    binding.tvSelectSubject.setText(TextUtils.join(", ", Collections.singletonList(batch.getSubjects())).replace("[", "").replace("]", ""));
                } else {
                    binding.tvSelectSubject.setTextColor(getContext().getResources().getColor(R.color.color_666666));
                }
            }
            if (!TextUtils.isEmpty(batch.getCreatedDate())) {
                if (this.isDuplicate) {
                    Calendar defaultCalendarDateForDuplicate = Calendar.getInstance();
                    presenter.setCalendar(defaultCalendarDateForDuplicate);
                } else {
                    Calendar calendar = DateUtils3.Companion.parseCalendar(batch.getCreatedDate(), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
                    presenter.setCalendar(calendar);
                }
            }
        }
        originalDate = presenter.getCalendar().getTime();
        updateDateText();
    }

    @Override
    public void openCategoryPicker() {
        startSelectActivity(presenter.getCategories(), AppConstants.OptionType.Category);
    }


    public interface BatchSaveListener {
        void onBatchReady(BatchBaseModel model);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    /**
     * Setting the course to null means the next subject pick shows the select-course message
     * outside subject-only mode.
     */
    public final void clearCourse() {
        presenter.setCourse(null);
        binding.tvSelectCourse.setText(defaultCourseText);
        binding.tvSelectCourse.setTextColor(getContext().getResources().getColor(R.color.color_666666));
    }

    /**
     * Both the cached subject list and the selection are dropped, so the next subject pick fetches
     * a fresh list for the current course.
     */
    public final void clearSubjects() {
        presenter.setSubjects(null);
        presenter.setSelectedSubjects(null);
        binding.tvSelectSubject.setText(defaultSubjectText);
        binding.tvSelectSubject.setTextColor(getContext().getResources().getColor(R.color.color_666666));
    }

    public final void updateDateText() {
        binding.tvBatchCreateDate.setText(DateUtils2.formatDate(presenter.getCalendar().getTime(), DateUtils3.DATE_FORMAT));
    }

    @Override
    public void setDefaultCategory() {
        setCategory(new NameId(defaultCategoryText, 0));
    }

    /**
     * Courses are refetched and course and subject picks cleared only when a current category
     * exists and its name differs. Choosing the same name again keeps them. The label turns dark
     * even for the placeholder category.
     */
    public final void setCategory(NameId category) {
        binding.tvSelectCategory.setText(category.getName());

        binding.tvSelectCategory.setTextColor(getContext().getResources().getColor(R.color.color_DE000000));
        binding.etBatchCode.clearFocus();
        binding.etBatchName.clearFocus();
        hideKeyboard();

        if (presenter.getCategory() != null && !presenter.getCategory().getName().equals(category.getName())) {
            presenter.fetchCourses(category, false);
            clearSubjects();
            clearCourse();
        }
        presenter.setCategory(category);
    }

    /**
     * The name-driven code generation and the focus flag exist only in create mode. Every mode
     * gets the debounced code watcher.
     */
    public final void setupListeners() {
        final long delay = 500; // half a second after the user stops typing


        if (!presenter.isUpdate()) {
            binding.etBatchName.addTextChangedListener(this);
            binding.etBatchCode.setOnFocusChangeListener(this::onCodeFocusChanged);
        }
        binding.etBatchCode.addTextChangedListener(new TextWatcher() {
            Timer timer = new Timer();

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            // Each keystroke cancels the previous timer and starts a new one, so only text left
            // unchanged for 500 ms is checked. For example, typing five letters quickly leads to
            // one check. The timer thread posts back to the main handler, and the work is skipped
            // once the fragment has no view.
            @Override
            public void afterTextChanged(final Editable s) {
                timer.cancel();
                timer = new Timer();
                batchCodeTimer = timer;
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {

                        handler.post(() -> {
                            if (getView() != null) applyBatchCode(s);
                        });
                    }

                    private void applyBatchCode(Editable editable) {
                        String code = String.valueOf(editable).replace(" ", "");
                        // Strip spaces; the resulting text change runs this check again
                        if (!String.valueOf(editable).equals(code)) {
                            binding.etBatchCode.setText(code);
                            binding.etBatchCode.setSelection(binding.etBatchCode.getText().length());
                            return;
                        }

                        // A code that is not alphanumeric is flagged as not usable, so submitBatch
                        // stays blocked.
                        if (!DateUtils2.isAlphaNumeric(code)) {
                            showMessage(getString(R.string.batch_code_only_alpha_numeric));
                            showBatchCodeState(false, true);
                            return;
                        }
                        // When editing, the batch's own code, compared case-insensitively, is
                        // accepted without asking the presenter; otherwise it would be reported as
                        // taken by itself.
                        if (presenter.getBatch() != null && presenter.getBatch().getBatchCode() != null
                                && presenter.getBatch().getBatchCode().toLowerCase()
                                .equals(code.toLowerCase())
                                && presenter.isUpdate()) {
                            showBatchCodeState(false, false);

                        } else if (code.length() > 4) {
                            presenter.checkBatchCode(code);

                        } else {
                            showBatchCodeState(false, true);

                        }
                    }

                }, delay);

            }
        });


    }
}
