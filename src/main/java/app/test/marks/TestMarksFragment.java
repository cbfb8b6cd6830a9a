/*
 * Screen for entering a test's maximum marks, optional sections and per-student marks. setEditMode
 * switches among three layouts: a plain total-marks form, a sections editor, and the student marks
 * list. initViews picks the starting layout from batchStats. Zero max marks opens the plain form
 * with 100 and two blank sections; otherwise the student list opens with the stored total. The
 * upload button submits the total and sections through the host while the student list is hidden.
 * Otherwise it opens a summary sheet whose save sends the student marks. Student rows are paged in
 * from the presenter as the list is scrolled to its end.
 */
package app.test.marks;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.classplus.app.data.model.base.TestBaseModel;
import co.classplus.app.data.model.student.TestLinkModel;
import co.classplus.app.data.model.tests.TestSections;
import co.classplus.app.data.model.tests.stats.BatchStats;
import co.classplus.app.data.model.tests.stats.StudentMarks;
import co.classplus.app.data.model.tests.student.StudentTestStatsv2;
import co.thor.irjez.R;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.ui.permission.PermissionFragment;

import app.marks.adapter.SectionsListAdapter;
import app.marks.adapter.StudentMarksAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Locale;

import javax.inject.Inject;

import app.databinding.FragmentTestEditMarksBinding;

import app.util.AppConstants;
import app.util.DateUtils3;

public class TestMarksFragment extends PermissionFragment implements TestMarksView, SectionsListAdapter.SectionsListAdapterListener, StudentMarksAdapter.OnItemActionListener, View.OnClickListener {

    public static final String TAG = TestMarksFragment.class.getSimpleName();
    private static final String PARAM_TEST = "param_test";
    private static final String PARAM_TEST_STATS = "PARAM_TEST_STATS";

    /**
     * Set in onAttach from the host activity and cleared in onDetach; every upload path calls it,
     * so it must not be used after detach.
     */
    public MarksListener listener;
    /**
     * Stats from the arguments; they decide the starting mode and feed the counts in the summary
     * sheet.
     */
    public BatchStats batchStats;
    public StudentMarksAdapter marksAdapter;
    public SectionsListAdapter sectionsAdapter;

    public FragmentTestEditMarksBinding binding;

    @Inject
    public TestMarksPresenter<TestMarksView> presenter;
    public TestBaseModel test;

    /**
     * The test and its stats travel in the arguments bundle and are read back in initViews.
     */
    public static TestMarksFragment newInstance(TestBaseModel test, BatchStats stats) {
        TestMarksFragment fragment = new TestMarksFragment();
        Bundle args = new Bundle();
        args.putParcelable(PARAM_TEST, test);
        args.putParcelable(PARAM_TEST_STATS, stats);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initViews(View view) {
        // The test is handed to the presenter first, because bindTestDetails reads it back through
        // presenter.getTestDetails().
        test = getArguments().getParcelable(PARAM_TEST);
        presenter.setTest(test);
        batchStats = getArguments().getParcelable(PARAM_TEST_STATS);

        // Adapters are built before the branch below, which calls both of them.
        setupLists();
        bindTestDetails();

        // Zero max marks: the plain form opens with 100 as the total and two blank sections
        // already in the sections adapter, ready if sections are turned on.
        if (batchStats.getMaxMarks() == 0) {
            setEditMode(false, false);
            binding.etTotalMarks.setText(String.valueOf(100));
            sectionsAdapter.addSection();
            sectionsAdapter.addSection();
        } else {
            // The int cast drops any fraction, so a stored 87.5 shows as 87; the adapter still
            // gets the unrounded value.
            binding.etTotalMarks.setText(String.valueOf((int) batchStats.getMaxMarks()));
            marksAdapter.setTotalMarks(batchStats.getMaxMarks());
            // Section columns appear in the student list when at least one section is stored.
            if (batchStats.getTestSections() != null && batchStats.getTestSections().size() >= 1) {
                marksAdapter.setShowSections(true);
            } else {
                marksAdapter.setShowSections(false);
            }
            setEditMode(true, true);
        }

        // The listener is registered after the initial setEditMode call. Toggling switches between
        // the plain form and the sections editor. Turning sections on with an empty list seeds two
        // blank sections.
        binding.cbEnableSections.setOnCheckedChangeListener((compoundButton, b) -> {
            setEditMode(false, b);
            if(b && sectionsAdapter.getItemCount() < 1) {
                sectionsAdapter.addSection();
                sectionsAdapter.addSection();
            }
        });

        setupClickListeners();
    }

    @Override
    public void showStats(BatchStats stats, boolean allClear) {
        if (!stats.getStudents().isEmpty()) {
            marksAdapter.addStudents(stats.getStudents(), allClear);
        }
    }

    @Override
    public void updateTotalMarks() {
        int sumOfSections = 0;
        for (TestSections s : sectionsAdapter.getSections()) {
            if (s.getMaxMarks() != null)
                sumOfSections += s.getMaxMarks();
        }
        binding.etTotalMarks.setText(String.valueOf(sumOfSections));
    }

    /**
     * True when the student list is gone, which holds in both setup layouts of setEditMode and in
     * neither edit layout; onUploadClicked branches on it.
     */
    public final boolean isSectionsHidden() {
        return binding.llStudentList.getVisibility() == View.GONE;
    }

    public void addSection() {
        if (sectionsAdapter != null)
            sectionsAdapter.addSection();
    }

    /**
     * The total is parsed from the text field. The adapter supplies all students and the changed
     * row positions, and the sheet's checkbox supplies the SMS flag. The sheet closes after the
     * host is called.
     */
    private void uploadMarks(CheckBox cbSendsms, BottomSheetDialog dialog, View view) {
        listener.saveStudentMarks(presenter.getTestDetails().getBatchTestId(),
                Integer.parseInt(binding.etTotalMarks.getText().toString()),
                marksAdapter.getStudents(),
                cbSendsms.isChecked(),
                marksAdapter.getChangedPositions());
        dialog.dismiss();
    }

    @Override
    public void onTestLinkSelected(TestLinkModel.TestLink link, TestBaseModel testBaseModel) {
        //Do nothing
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof MarksListener) {
            listener = (MarksListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.b_upload_marks) {
            onUploadClicked();
        } else if (id == R.id.ll_add_section) {
            addSection();
        } else if (id == R.id.ll_edit_marks) {
            editMarks();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = FragmentTestEditMarksBinding.inflate(inflater, container, false);
        injectAndBind(binding.getRoot());

        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        if (presenter != null)
            presenter.detachView();
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.listener = null;
    }

    @Override
    public void onItemAction(StudentMarks item, boolean selected) {
        //Do nothing
    }

    @Override
    public void onSectionsToggled(boolean enabled) {
        //Do nothing
    }

    /**
     * Nothing happens unless the host reports isValid. In the setup layouts, an empty or zero
     * total only shows a message. With sections checked, every section must be named before the
     * sections and total are submitted. Without sections, null is sent for them. In the student
     * list layout, the summary sheet opens instead.
     */
    public void onUploadClicked() {
        if (!listener.isValid())
            return;
        if (isSectionsHidden()) {
            if (TextUtils.isEmpty(binding.etTotalMarks.getText())) {
                showMessage(R.string.max_marks_cannot_be_empty_exclamation);
            } else if (Integer.parseInt(binding.etTotalMarks.getText().toString()) == 0) {
                showMessage(R.string.max_marks_should_be_greater_than_zero);
            } else {
                if (binding.cbEnableSections.isChecked()) {
                    if (sectionsAdapter.areAllSectionsNamed())
                        listener.submitMarks(presenter.getTestDetails().getBatchTestId(),
                                sectionsAdapter.getSections(),
                                Integer.parseInt(binding.etTotalMarks.getText().toString()));
                    else
                        Toast.makeText(requireContext(), R.string.enter_name_marks_of_all_sections, Toast.LENGTH_SHORT).show();
                } else {
                    listener.submitMarks(presenter.getTestDetails().getBatchTestId(),
                            null,
                            Integer.parseInt(binding.etTotalMarks.getText().toString()));
                }
            }
        } else {
            showAttendanceSheet();
        }
    }

    @Override
    public void onRefresh() {
        //Do nothing
    }

    @Override
    public void onTestStatsLoaded(StudentTestStatsv2 info) {
        //Do nothing
    }

    /**
     * Returns to a setup layout, choosing the sections editor when the stats say sections are
     * enabled.
     */
    public void editMarks() {
        if (listener.isValid())
            setEditMode(false, batchStats.getIsSectionsEnabled() == AppConstants.YesNo.YES.getValue());
    }

    /**
     * Online tests of type CLP_CMS or TB_CMS show a start–end range. Other online tests show only
     * the end time. Offline tests show the start time. The online and offline blocks are toggled
     * to match, and duration and progress are hidden.
     */
    public final void bindTestDetails() {
        binding.itemBatchTest.tvTestName.setText(presenter.getTestDetails().getTestName());
        binding.itemBatchTest.tvTutorName.setText(getString(R.string.by_person, presenter.getTestDetails().getTutorName()));
        binding.itemBatchTest.tvDuration.setVisibility(View.GONE);
        if (presenter.getTestDetails().getTestType() == AppConstants.TestType.Online.getValue()) {
            if (presenter.getTestDetails().getOnlineTestType() == AppConstants.OnlineTestType.CLP_CMS.getValue() ||
                    presenter.getTestDetails().getOnlineTestType() == AppConstants.OnlineTestType.TB_CMS.getValue()) {
                binding.itemBatchTest.tvTime.setText(String.format(Locale.getDefault(), "%s - %s", presenter.formatDateTime(presenter.getTestDetails().getStartTime()), presenter.formatDateTime(presenter.getTestDetails().getEndTime())));
            } else {
                binding.itemBatchTest.tvTime.setText(getString(R.string.label_ends_at_xs, presenter.formatDateTime(presenter.getTestDetails().getEndTime())));
            }
            binding.itemBatchTest.llOnline.setVisibility(View.VISIBLE);
            binding.itemBatchTest.llOffline.setVisibility(View.GONE);
        } else {
            binding.itemBatchTest.tvTime.setText(getString(R.string.label_starts_at_xs, presenter.formatDateTime(presenter.getTestDetails().getStartTime())));
            binding.itemBatchTest.llOffline.setVisibility(View.VISIBLE);
            binding.itemBatchTest.llOnline.setVisibility(View.GONE);
        }

        binding.itemBatchTest.progressLayout.progressBar.setVisibility(View.GONE);
    }

    public final void setupLists() {
        // The marks adapter starts with the students from the arguments and a total of 0.0 until
        // initViews sets one. The first page is then requested with true as the first argument;
        // the scroll handler passes false.
        marksAdapter = new StudentMarksAdapter(getActivity(), batchStats.getStudents(), 0.0, this, true, false);
        binding.rvStudentsMarks.setHasFixedSize(true);
        binding.rvStudentsMarks.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.rvStudentsMarks.setAdapter(marksAdapter);
        presenter.fetchStudentStats(true, test.getBatchTestId(),
                null,
                true, test.getOnlineTestType());
        // A null section list is replaced by an empty one so the adapter's count and addSection
        // work from the start.
        sectionsAdapter = new SectionsListAdapter(requireContext(), batchStats.getTestSections() == null ? new ArrayList<>() : batchStats.getTestSections(), true, false, this);
        binding.rvSections.setAdapter(sectionsAdapter);
        binding.rvSections.setLayoutManager(new LinearLayoutManager(requireContext()));
        // Loads the next page only when all of these hold: scrolling stopped, the last visible row
        // is the adapter's last item, that row's view is at least partly on screen, and the
        // presenter is neither loading nor out of pages. With 20 items and last visible index 19,
        // 19 + 1 == 20 marks the end.
        binding.rvStudentsMarks.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                try {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView
                            .getLayoutManager();
                    if (layoutManager == null)
                        return;
                    int lastVisible = layoutManager.findLastVisibleItemPosition();

                    View view = layoutManager.findViewByPosition(lastVisible);
                    boolean done = false;
                    if (view != null)
                        done = view.getGlobalVisibleRect(new Rect());
                    boolean endHasBeenReached = lastVisible + 1 == layoutManager.getItemCount();
                    if (endHasBeenReached && newState == RecyclerView.SCROLL_STATE_IDLE && done && !presenter.isLoading() && presenter.hasMorePages()) {
                        presenter.fetchStudentStats(false, test.getBatchTestId(),
                                null,
                                true, test.getOnlineTestType());
                    }
                } catch (Exception e) {
                    // Any error while checking is printed, and scrolling goes on without a fetch.
                    e.printStackTrace();
                }
            }
        });
    }

    public final void setupClickListeners() {
        binding.llEditMarks.setOnClickListener(this);
        binding.llAddSection.setOnClickListener(this);
        binding.uploadMarksButton.setOnClickListener(this);
    }

    public final void injectAndBind(View view) {
        getPermissionComponent().inject(this);
        presenter.attachView(this);
        setParentView2((ViewGroup) view);
    }

    /**
     * Builds a summary sheet with today's date in DateUtils3.DATE_FORMAT, present and absent
     * counts, an SMS checkbox, and a save button that runs uploadMarks. The topic views are
     * hidden.
     */
    public final void showAttendanceSheet() {
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(requireContext());
        View sheetView = getLayoutInflater().inflate(R.layout.layout_bottom_sheet_attendance_overview, null);
        TextView tvBottomSheetDate = sheetView.findViewById(R.id.tv_bottom_sheet_date);
        TextView tvOverviewTitle = sheetView.findViewById(R.id.tv_overview_title);
        CheckBox cbSendsms = sheetView.findViewById(R.id.cb_send_sms);
        TextView tvNumPresent = sheetView.findViewById(R.id.tv_num_present);
        TextView tvNumAbsent = sheetView.findViewById(R.id.tv_num_absent);
        TextView tvSubtitleLabelPresent = sheetView.findViewById(R.id.tv_subtitle_label1);
        TextView tvSubtitleLabelAbsent = sheetView.findViewById(R.id.tv_subtitle_label2);
        LinearLayout llTopicCoveredMain = sheetView.findViewById(R.id.ll_topic_covered_main);
        llTopicCoveredMain.setVisibility(View.GONE);

        tvOverviewTitle.setText(R.string.test_overview);
        tvSubtitleLabelPresent.setText(R.string.students_present);
        tvSubtitleLabelAbsent.setText(R.string.student_absent);
        TextView tvTopics = sheetView.findViewById(R.id.tv_bottom_sheet_topic);
        tvTopics.setVisibility(View.GONE);
        int numPresent = 0;
        int numAbsent = 0;
        // With no appeared students on record, absentees are the rows marked NO and the rest count
        // as present: 30 total with 4 NO gives 26 present and 4 absent. Otherwise present is
        // appeared plus selected rows: 20 + 3 gives 23 present and 7 absent out of 30.
        if (batchStats.getAppearedStudents() == 0) {
            for (StudentMarks studentMarks : marksAdapter.getStudents()) {
                if (studentMarks.getIsPresent() == AppConstants.YesNo.NO.getValue()) {
                    numAbsent++;
                }
            }
            numPresent = batchStats.getTotalStudents() - numAbsent;
        } else {
            numPresent = batchStats.getAppearedStudents() + marksAdapter.getSelectedCount();
            numAbsent = batchStats.getTotalStudents() - numPresent;
        }
        Button btnSave = sheetView.findViewById(R.id.btn_bottom_sheet_save);
        tvBottomSheetDate.setText(new SimpleDateFormat(DateUtils3.DATE_FORMAT, Locale.getDefault()).format(Calendar.getInstance().getTime()));
        tvNumPresent.setText(String.valueOf(numPresent));
        tvNumAbsent.setText(String.valueOf(numAbsent));
        btnSave.setText(R.string.upload_marks);
        btnSave.setOnClickListener(view -> {
            uploadMarks(cbSendsms, bottomSheetDialog, view);
        });
        ImageView ivClose = sheetView.findViewById(R.id.iv_close);
        bottomSheetDialog.setContentView(sheetView);
        bottomSheetDialog.show();
        ivClose.setOnClickListener(view -> {
            dismissDialog(bottomSheetDialog, view);
        });
    }

    public static void dismissDialog(BottomSheetDialog bottomSheetDialog, View view) {
        bottomSheetDialog.dismiss();
    }

    @Override
    public void onStatsError() {
        showMessage(R.string.error_fetching_stats_try_again);
    }

    /**
     * edit true shows the student list with the total locked, sections read-only and the upload
     * label; the header shows only when sections exist. edit false with markSections opens the
     * sections editor with add-section and the done label; the total is locked there and
     * updateTotalMarks writes the section sum into it. edit false without sections leaves only the
     * editable total and the no-sections text.
     */
    public final void setEditMode(boolean edit, boolean markSections) {
        if (edit) {
            binding.etTotalMarks.setEnabled(false);
            binding.pbUpload.setVisibility(View.VISIBLE);
            binding.llUploadProgress.setVisibility(View.VISIBLE);
            binding.cbEnableSections.setVisibility(View.GONE);
            binding.tvNoSections.setVisibility(View.GONE);
            binding.llActions.setVisibility(View.VISIBLE);
            if (sectionsAdapter.getItemCount() > 0) {
                binding.tvSectionsHeader.setVisibility(View.VISIBLE);
            } else {
                binding.tvSectionsHeader.setVisibility(View.GONE);
            }
            binding.llAddSection.setVisibility(View.GONE);
            binding.llStudentList.setVisibility(View.VISIBLE);
            binding.rvStudentsMarks.setVisibility(View.VISIBLE);

            sectionsAdapter.setEditable(false);
            binding.uploadMarksButton.setText(R.string.upload_marks);
        } else {
            if (markSections) {
                binding.etTotalMarks.setEnabled(false);
                // setChecked fires the checkbox listener only when the state actually changes, so
                // calling it from inside that listener does not recurse.
                binding.cbEnableSections.setChecked(true);
                binding.tvNoSections.setVisibility(View.GONE);
                binding.llActions.setVisibility(View.VISIBLE);
                binding.tvSectionsHeader.setVisibility(View.VISIBLE);
                binding.llAddSection.setVisibility(View.VISIBLE);
                binding.pbUpload.setVisibility(View.GONE);
                binding.llUploadProgress.setVisibility(View.GONE);
                binding.cbEnableSections.setVisibility(View.VISIBLE);
                binding.llStudentList.setVisibility(View.GONE);
                binding.rvStudentsMarks.setVisibility(View.GONE);

                sectionsAdapter.setEditable(true);
                binding.uploadMarksButton.setText(R.string.done);
            } else {

                binding.etTotalMarks.setEnabled(true);
                binding.pbUpload.setVisibility(View.GONE);
                binding.llUploadProgress.setVisibility(View.GONE);
                binding.cbEnableSections.setVisibility(View.VISIBLE);
                binding.tvNoSections.setVisibility(View.VISIBLE);
                binding.llActions.setVisibility(View.GONE);
                binding.tvSectionsHeader.setVisibility(View.VISIBLE);
                binding.llAddSection.setVisibility(View.GONE);
                binding.llStudentList.setVisibility(View.GONE);
                binding.rvStudentsMarks.setVisibility(View.GONE);

                sectionsAdapter.setEditable(false);
                binding.uploadMarksButton.setText(R.string.done);
            }
        }
    }

    /**
     * Host callbacks: isValid gates editing and uploads, submitMarks sends max marks with optional
     * sections, and saveStudentMarks sends per-student marks with the changed row positions.
     */
    public interface MarksListener {
        boolean isValid();

        void saveStudentMarks(int id, int totalMarks, ArrayList<StudentMarks> students, boolean sendSms, HashSet<Integer> changedPositions);

        void submitMarks(int id, ArrayList<TestSections> sectionsList, int totalMarks);
    }
}
