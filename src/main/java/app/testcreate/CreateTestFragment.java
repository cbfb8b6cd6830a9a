/*
 * Screen for creating or editing a test. It reads the test, the batch list, the chosen batch, an
 * edit flag and the student selection from its arguments. It shows three test-type buttons and a
 * name field, and passes the finished test to the host activity through CreateTestListener.
 * Batches and students are picked in separate activities, started with request codes 123 and 103,
 * and onActivityResult copies their answers into the test held here. The student summary line is
 * rebuilt from test, studentCount, studentsInTest, isEdit and studentsChanged when the student
 * picker returns and on each resume.
 */
package app.testcreate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import co.classplus.app.data.model.base.BatchBaseModel;
import co.classplus.app.data.model.base.TestBaseModel;
import co.classplus.app.ui.base.Selectable;
import co.classplus.app.ui.common.utils.singleitemselector.SelectSingleItemActivity;
import co.classplus.app.ui.tutor.createtest.assignTest.AssignTestToStudentsActivity;
import co.thor.irjez.R;

import app.ui.permission.PermissionFragment;

import java.util.ArrayList;
import java.util.HashMap;

import javax.inject.Inject;

import app.databinding.CreateTestBinding;

import analytics.Analytics;
import app.util.ViewUtils;
import app.util.AppConstants;
import app.util.Logger;

public class CreateTestFragment extends PermissionFragment implements CreateTestView {

    public static final String TAG = CreateTestFragment.class.getSimpleName();
    /**
     * Filled by getPermissionComponent().inject in injectDependencies. It supplies settings, login
     * state and the current tutor, and it is attached to this view there and detached in
     * onDestroy.
     */
    @Inject
    public MvpPresenter<CreateTestView> mPresenter;

    public CreateTestBinding binding;
    public CreateTestListener listener;
    /**
     * Set in initViews to a clone of the argument test. Every type, name, batch and student change
     * is written here, and the whole object is passed to listener.saveTest.
     */
    public TestBaseModel test;
    public ArrayList<BatchBaseModel> batches;
    public BatchBaseModel selectedBatch;
    public ArrayList<Selectable> selectables = new ArrayList<>();
    /**
     * Total student count reported by the student picker, 0 if the extra is absent; only used once
     * studentsChanged is true.
     */
    public int studentCount = 0;
    public boolean isEdit = false;
    /**
     * Student count from the arguments, used for the edit-mode summary before any reselection; -1
     * until initViews reads it.
     */
    public int studentsInTest = -1;
    /**
     * Turns true after the student picker returns OK, which switches updateStudentsText from the
     * argument values to the picker's result.
     */
    public boolean studentsChanged = false;

    /**
     * Packs everything initViews reads into the argument bundle. test must be non-null, because
     * its selected and unselected id lists are read here. The studentCount parameter is stored
     * under the students-in-test key, not in the studentCount field.
     */
    public static CreateTestFragment newInstance(TestBaseModel test, ArrayList<BatchBaseModel> batches, BatchBaseModel defaultBatch, boolean isEdit, int studentCount) {
        CreateTestFragment fragment = new CreateTestFragment();
        Bundle args = new Bundle();
        args.putParcelable("param_test", test);
        args.putParcelableArrayList("param_batches_list", batches);
        args.putParcelable("param_selected_batch", defaultBatch);
        args.putBoolean("PARAM_IS_EDIT", isEdit);
        args.putInt("param_students_in_test", studentCount);
        args.putIntegerArrayList("param_selected_student_ids", test.getSelectedIds());
        args.putIntegerArrayList("param_unselected_student_ids", test.getUnselectedIds());
        fragment.setArguments(args);
        return fragment;
    }

    public CreateTestFragment() {
        // Required empty public constructor
    }

    /**
     * Uses binding, so onCreateView must have run first. If clone throws, the exception is only
     * printed and test keeps its previous value.
     */
    @Override
    public void initViews(View view) {
        try {
            test = (TestBaseModel) ((TestBaseModel) getArguments().getParcelable("param_test")).clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        // The practice-test tag row and its divider are shown only when settings hold a non-empty
        // message; with null settings both keep the visibility the layout gives them.
        if (mPresenter.getSettings() != null) {
            String int_msg = mPresenter.getSettings().getPracticeTestTagMsg();
            if (int_msg != null && !int_msg.isEmpty()) {
                binding.layoutPracticeTestTag.setVisibility(View.VISIBLE);
                binding.dividerPracticeTestTag.setVisibility(View.VISIBLE);
                binding.tvPracticeTestTag.setText(int_msg);
            } else {
                binding.dividerPracticeTestTag.setVisibility(View.GONE);
                binding.layoutPracticeTestTag.setVisibility(View.GONE);
            }
        }

        batches = getArguments().getParcelableArrayList("param_batches_list");
        selectedBatch = getArguments().getParcelable("param_selected_batch");
        isEdit = getArguments().getBoolean("PARAM_IS_EDIT");
        studentsInTest = getArguments().getInt("param_students_in_test", -1);
        ArrayList<Integer> selectedIds = getArguments().getIntegerArrayList("param_selected_student_ids");
        ArrayList<Integer> unSelectedIds = getArguments().getIntegerArrayList("param_unselected_student_ids");
        // The clone's id lists are replaced with the lists newInstance stored in the arguments.
        test.setSelectedIds(selectedIds);
        test.setUnselectedIds(unSelectedIds);
        // Order matters here: both bind calls need test set above, and updateStudentsText reads
        // isEdit, studentsInTest and the id lists just assigned.
        bindTestType(!isEdit);
        bindTestName(!isEdit);
        updateStudentsText();
        setButtonListeners();
    }

    @Override
    public void dismissProgress() {
        // Pairs with showProgress: hides the spinner and allows touch again.
        binding.layoutProgress.progressBar.setVisibility(View.GONE);
        enableTouch();
    }

    @Override
    public void showProgress() {
        binding.layoutProgress.progressBar.setVisibility(View.VISIBLE);
        disableTouch2();
    }

    /**
     * Keeps the fresh list, forwards it to the host, and then opens the batch picker so the user
     * chooses from the loaded list.
     */
    @Override
    public void onBatchesLoaded(ArrayList<BatchBaseModel> batches) {
        this.batches = batches;
        listener.updateBatches(batches);
        openBatchSelector();
    }

    /**
     * Each select handler sets the test's type and reports a code to the host: 1 online, 2
     * offline, 3 practice (bindTestType reports 0 for none). It then unchecks the other two
     * buttons so only one stays checked. Only the offline type shows the name row.
     */
    private void selectOnlineType(View view) {
        test.setTestType(AppConstants.TestType.Online.getValue());
        listener.onTypeSelected(1);
        toggleBatchViews(false);
        binding.rbOfflineTest.setChecked(false);
        binding.rbPracticeTest.setChecked(false);
    }

    private void selectOfflineType(View view) {
        test.setTestType(AppConstants.TestType.Offline.getValue());
        listener.onTypeSelected(2);
        toggleBatchViews(true);
        binding.rbOnlineTest.setChecked(false);
        binding.rbPracticeTest.setChecked(false);
    }

    private void selectPracticeType(View view) {
        test.setTestType(AppConstants.TestType.Practice.getValue());
        listener.onTypeSelected(3);
        toggleBatchViews(false);
        binding.rbOfflineTest.setChecked(false);
        binding.rbOnlineTest.setChecked(false);
    }

    /**
     * Shows or hides the test name row and its divider. Callers pass true only for the offline
     * type.
     */
    public final void toggleBatchViews(boolean visible) {
        if (visible) {
            binding.layoutTestName.setVisibility(View.VISIBLE);
            binding.dividerTestName.setVisibility(View.VISIBLE);
        } else {
            binding.layoutTestName.setVisibility(View.GONE);
            binding.dividerTestName.setVisibility(View.GONE);
        }
    }

    /**
     * Sends the current selection and the chosen batch's code to the student picker under request
     * code 103. selectedBatch must be non-null here.
     */
    public void openStudentSelection() {
        Intent intent = new Intent(getActivity(), AssignTestToStudentsActivity.class);
        intent.putIntegerArrayListExtra("PARAM_SELECTED_IDS", test.getSelectedIds());
        intent.putIntegerArrayListExtra("PARAM_UNSELECTED_IDS", test.getUnselectedIds());
        intent.putExtra("PARAM_IS_ALL_SELECTED", test.getIsAllSelected());
        intent.putExtra("PARAM_BATCH_CODE", selectedBatch.getBatchCode());
        startActivityForResult(intent, 103);
    }

    /**
     * For new tests only, an analytics event is logged first, based on whichever button is
     * checked; the offline event also needs a name of at least 4 characters. Saving then needs a
     * chosen type and, for offline tests, a name of 4 or more characters: "Quiz" passes, "Qz"
     * shows the alert. Other types keep whatever name the test already has.
     */
    public void saveTest() {
        if (!isEdit) {
            if (binding.rbPracticeTest.isChecked()) {
                trackEvent("batch_dpp_assign_test");
            } else if (binding.rbOfflineTest.isChecked() && binding.etTestName.getText().length() >= 4) {
                trackEvent("batch_class_test_create");
            } else if (binding.rbOnlineTest.isChecked()) {
                trackEvent("batch_online_test_create");
            }
        }
        if (!binding.rbOfflineTest.isChecked() && !binding.rbOnlineTest.isChecked() && !binding.rbPracticeTest.isChecked()) {
            showMessage(getString(R.string.select_test_type_msg));
            return;
        }
        // Checks the type stored on the test, which the click handlers set, rather than the
        // buttons checked above.
        if (test.getTestType() == AppConstants.TestType.Offline.getValue()) {
            if (TextUtils.isEmpty(binding.etTestName.getText()) || String.valueOf(binding.etTestName.getText()).length() < 4) {
                showMessage(getString(R.string.enter_test_name_alert));
                return;
            }
            test.setTestName(String.valueOf(binding.etTestName.getText()));
        }

        listener.saveTest(test);
    }

    /**
     * Uses click listeners, so the setChecked calls in bindTestType and in the handlers do not
     * trigger type changes.
     */
    public final void setTestTypeListeners() {

        binding.rbOnlineTest.setOnClickListener(this::selectOnlineType);

        binding.rbPracticeTest.setOnClickListener(this::selectPracticeType);

        binding.rbOfflineTest.setOnClickListener(this::selectOfflineType);

    }

    /**
     * Request 123 is the batch picker and 103 the student picker; a result other than OK changes
     * nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        Log.d("test", "test");
        if (requestCode == 123 && resultCode == Activity.RESULT_OK) {
            // The picked batch's code and name are copied onto the test before the host is told.
            selectedBatch = data.getParcelableExtra("param_selected_item");
            test.setBatchCode(selectedBatch.getBatchCode());
            test.setBatchName(selectedBatch.getName());
            listener.onBatchChanged(selectedBatch);
        }

        if (requestCode == 103 && resultCode == Activity.RESULT_OK) {
            studentsChanged = true;
            // If reading any extra throws, the exception is printed and the remaining copies and
            // the summary refresh are skipped, but studentsChanged is already true.
            try {
                test.setFirstSelectedStudentName(data.getStringExtra("FIRST_SELECTED_STUDENT"));
                studentCount = data.getIntExtra("PARAM_STUDENT_COUNT", 0);
                // A missing flag defaults to 1.
                test.setIsAllSelected(data.getIntExtra("PARAM_IS_ALL_SELECTED", 1));
                test.setSelectedIds(data.getIntegerArrayListExtra("PARAM_SELECTED_IDS"));
                test.setUnselectedIds(data.getIntegerArrayListExtra("PARAM_UNSELECTED_IDS"));
                updateStudentsText();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Checks the button that matches the stored type and sets the name row to match. Type 0 is
     * reported to the host as 0 and leaves every button unchecked. Passing false disables the
     * three choices and dims them; for the practice choice the whole layout is dimmed, not just
     * the button. Listeners are attached only after this initial state is set.
     */
    public final void bindTestType(boolean enableTestTypeSelection) {
        if (test.getTestType() == AppConstants.TestType.Online.getValue()) {
            binding.rbOnlineTest.setChecked(true);
            toggleBatchViews(false);
        } else if (test.getTestType() == AppConstants.TestType.Practice.getValue()) {
            binding.rbPracticeTest.setChecked(true);
            toggleBatchViews(false);
        } else if (test.getTestType() == AppConstants.TestType.Offline.getValue()) {
            binding.rbOfflineTest.setChecked(true);
            toggleBatchViews(true);
        } else if (test.getTestType() == 0) {
            test.setTestType(0);
            listener.onTypeSelected(0);
            toggleBatchViews(false);
        }
        if (!enableTestTypeSelection) {
            binding.rbOnlineTest.setEnabled(false);
            binding.rbPracticeTest.setEnabled(false);
            binding.rbOfflineTest.setEnabled(false);
            binding.rbOnlineTest.setAlpha(0.5F);
            binding.layoutPracticeTest.setAlpha(0.5F);
            binding.rbOfflineTest.setAlpha(0.5F);
        }
        setTestTypeListeners();
    }

    public final void bindTestName(boolean enableTestNameSelection) {
        // A null name leaves the field's existing text in place.
        if (test.getTestName() != null) binding.etTestName.setText(test.getTestName());
        binding.etTestName.setEnabled(enableTestNameSelection);
    }

    public final void setButtonListeners() {
        binding.btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveTest();
            }
        });

        binding.layoutSelectStudents.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openStudentSelection();
            }
        });
    }

    /**
     * Offers the batches in a single-item picker under request code 123, with the current batch
     * preselected when there is one.
     */
    public final void openBatchSelector() {
        Intent intent = new Intent(getActivity(), SelectSingleItemActivity.class);
        intent.putParcelableArrayListExtra("param_selectable_list", batches);
        if (selectedBatch != null) {
            intent.putExtra("param_selected_item", selectedBatch);
        }
        startActivityForResult(intent, 123);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement CreateTestListener; any other host fails here with a
        // RuntimeException.
        if (context instanceof CreateTestListener) {
            listener = (CreateTestListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = CreateTestBinding.inflate(inflater, container, false);
        // Injection runs right after inflation, so mPresenter is ready before initViews reads its
        // settings.
        injectDependencies(binding.getRoot());
        return binding.getRoot();
    }

    public final void injectDependencies(View view) {
        getPermissionComponent().inject(this);
        mPresenter.attachView(this);
        // Hands the root view to the base class.
        setParentView2((ViewGroup) view);
    }

    @Override
    public void onDestroy() {
        if (mPresenter != null) mPresenter.detachView();
        // listener is cleared here and in onDetach, so callbacks are not sent to a host that has
        // gone.
        listener = null;
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    /**
     * Before any reselection, new tests show all students. Edits show all students when no ids are
     * unselected, otherwise the plural for studentsInTest. After a reselection with the
     * all-selected flag on, the count is studentCount minus the unselected ids: 30 students with 4
     * unselected shows the plural for 26. Otherwise the count is the number of selected ids, and
     * all students is shown when that equals studentCount.
     */
    public final void updateStudentsText() {
        binding.tvStudentsHint.setVisibility(View.GONE);
        Resources resources = getResources();
        if (!studentsChanged) {
            if (isEdit) {
                if (test.getUnselectedIds().isEmpty()) {
                    binding.tvSelectedStudents.setText(R.string.all_students);
                } else {
                    binding.tvSelectedStudents.setText(resources.getQuantityString(R.plurals.student, studentsInTest, studentsInTest));
                }
            } else {
                binding.tvSelectedStudents.setText(R.string.all_students);
            }
        } else {
            if (ViewUtils.isTrue(test.getIsAllSelected())) {
                if (test.getUnselectedIds().isEmpty()) {
                    binding.tvSelectedStudents.setText(R.string.all_students);
                } else {
                    int count = studentCount - test.getUnselectedIds().size();
                    binding.tvSelectedStudents.setText(resources.getQuantityString(R.plurals.student, count, count));
                }
            } else {
                if (test.getSelectedIds().size() == studentCount) {
                    binding.tvSelectedStudents.setText(R.string.all_students);
                } else {
                    int selectedStudents = test.getSelectedIds().size();
                    binding.tvSelectedStudents.setText(resources.getQuantityString(R.plurals.student, selectedStudents, selectedStudents));
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the summary each time the screen returns to the foreground.
        updateStudentsText();
    }

    /**
     * Implemented by the host activity. onTypeSelected receives 0 to 3, as sent by the type
     * handlers and bindTestType.
     */
    public interface CreateTestListener {
        void updateBatches(ArrayList<BatchBaseModel> batches);

        void onBatchChanged(BatchBaseModel batch);

        void saveTest(TestBaseModel test);

        void onTypeSelected(int type);
    }

    /**
     * Adds the batch id and name when a batch is selected, and the tutor id when a tutor is logged
     * in. Any exception while building or sending the event is logged and swallowed, so saveTest
     * goes on either way.
     */
    public final void trackEvent(String event) {
        try {
            HashMap<String, Object> props = new HashMap<>();
            if (selectedBatch != null) {
                props.put("batch_id", selectedBatch.getBatchId());
                props.put("batch_name", selectedBatch.getName());
            }
            if (mPresenter.isTutorLoggedIn()) {
                props.put("tutor_id", mPresenter.getCurrentTutor().getId());
            }
            Analytics.AnalyticsTracker.trackEvent(event, props, requireContext());
        } catch (Exception e) {
            Logger.logError(e);
        }

    }

}
