/*
 * Shows a batch's results for one test: a header with the test's name, type tags and times,
 * summary figures, a grade chart and a paged, sortable list of student marks. Test data and stats
 * come from the fragment arguments set by newInstance; when those stats are missing or empty, they
 * come from the host activity through TestStatsListener. initInjection, called from onCreateView,
 * attaches the injected presenter, which loads marks pages into the adapter through
 * updateStudents. Taps on the edit button, the leaderboard button and the two column headers go
 * through onClick. A tap on a student row opens a bottom sheet for that student.
 */
package app.ui.teststats;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.classplus.app.data.model.base.TestBaseModel;
import co.classplus.app.data.model.student.TestLinkModel;
import co.classplus.app.data.model.tests.stats.BatchStats;
import co.classplus.app.data.model.tests.stats.StudentMarks;
import co.classplus.app.data.model.tests.stats.TestGrades;
import co.classplus.app.data.model.tests.student.StudentTestStatsv2;
import co.classplus.app.ui.common.leaderboard.LeaderBoardActivity;
import co.classplus.app.ui.student.cms.web.CMSWebviewActivity;
import co.thor.irjez.R;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.ui.permission.PermissionFragment;

import app.marks.adapter.SectionsListAdapter;
import app.marks.adapter.StudentMarksAdapter;

import marks.Resource;
import marks.TestStatsView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import javax.inject.Inject;

import app.databinding.FragmentTestStatsBinding;

import app.util.AppConstants;
import app.util.DateUtils;
import util.ImageUtils;
import app.util.Logger2;

import analytics.Analytics;
import charts.GradeChart;
import app.util.ViewUtils;

/**
 * <p>
 * {@link Fragment} subclass.
 */
public class TestStatsFragment extends PermissionFragment implements TestStatsView, StudentMarksAdapter.OnItemActionListener,
        SectionsListAdapter.SectionsListAdapterListener, View.OnClickListener {

    public static final String TAG = TestStatsFragment.class.getSimpleName();

    /**
     * Injected and attached in initInjection, so bindTestHeader's date formatting and every
     * loadStudentMarks call rely on onCreateView having run first.
     */
    @Inject
    public Resource<TestStatsView> presenter;

    /**
     * The test and its stats are read from the arguments in initViews; stats may be replaced with
     * the listener's copy there.
     */
    public TestBaseModel test;
    public BatchStats stats;
    /**
     * Created only in setupAdapter, which runs only when stats with at least one appeared student
     * are available.
     */
    public StudentMarksAdapter adapter;
    public FragmentTestStatsBinding binding;
    public TestStatsListener listener;
    /**
     * Each flag is the order the next tap on its column will request; the matching toggle method
     * flips it after use, so taps alternate ascending and descending.
     */
    public boolean nameSortAscending = true;
    public boolean scoreSortAscending = true;
    /**
     * The sort field and order last requested, reused by pagination so later pages keep the
     * current sort; sortType starts null until a column header is tapped.
     */
    public String sortType;
    public Boolean lastSortOrder = true;
    public boolean isOnlineTest;

    public TestStatsFragment() {
        // Required empty public constructor
    }

    /**
     * The argument keys written here must match the ones initViews reads back.
     */
    public static TestStatsFragment newInstance(BatchStats stats, TestBaseModel testData, boolean isOnlineTest) {
        TestStatsFragment fragment = new TestStatsFragment();
        Bundle args = new Bundle();
        args.putParcelable("param_test", testData);
        args.putParcelable("PARAM_TEST_STATS", stats);
        args.putBoolean("param_is_online_test", isOnlineTest);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void updateStudents(BatchStats stats, boolean showProgress) {
        // An empty page leaves the adapter untouched; a non-empty one is added along with the
        // presenter's showProgress flag.
        if (!stats.getStudents().isEmpty()) {
            adapter.addStudents(stats.getStudents(), showProgress);
        }
    }

    public final void setupAdapter() {
        // The leaderboard button is only made visible here, never hidden: for example 4 appeared
        // students on a non-TB_CMS test with result check YES shows it, while 3 does not.
        if (test.getOnlineTestType() != AppConstants.OnlineTestType.TB_CMS.getValue() && stats.getAppearedStudents() > 3 && test.getResultCheck() == AppConstants.YesNo.YES.getValue()) {
            binding.bShowLeaderBoard.setVisibility(View.VISIBLE);
        }

        adapter = new StudentMarksAdapter(getActivity(), stats.getStudents(), stats.getMaxMarks(), this,
                false, stats.getIsSectionsEnabled() == AppConstants.YesNo.YES.getValue());
        adapter.setShowDuration(test.getTestType() == AppConstants.TestType.Online.getValue());
        binding.rvStudents.setHasFixedSize(true);
        binding.rvStudents.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.rvStudents.setAdapter(adapter);
        // Requests the first page (true) with the current sort; sortType is still null unless a
        // column was tapped earlier.
        presenter.loadStudentMarks(true, test.getBatchTestId(), sortType, lastSortOrder, test.getOnlineTestType());
        binding.rvStudents.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager linearLayoutManager = ((LinearLayoutManager) recyclerView.getLayoutManager());

                try {
                    // load the next page once the last item is visible
                    if (linearLayoutManager.findLastVisibleItemPosition() + 1 == recyclerView.getAdapter().getItemCount()) {

                        boolean isLoading = presenter.isLoading();
                        // Checking isLoading and hasMorePages keeps repeated scroll callbacks from
                        // starting duplicate requests or requesting past the last page.
                        if (!isLoading && presenter.hasMorePages()) {
                            presenter.loadStudentMarks(false, test.getBatchTestId(), sortType, lastSortOrder, test.getOnlineTestType());
                        }
                    }
                } catch (Exception e) {
                    // Any exception from the paging check, such as a missing layout manager or
                    // adapter, is printed and the scroll continues.
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onStatsLoaded(StudentTestStatsv2 stats) {
    }

    public final void setupClickListeners() {
        binding.bEditMarks.setOnClickListener(this);
        binding.bShowLeaderBoard.setOnClickListener(this);
        binding.llStudents.setOnClickListener(this);
        binding.llScore.setOnClickListener(this);
    }

    public final void initInjection(View view) {
        // Injection must come before attachView, since the presenter field is null until inject
        // fills it.
        getPermissionComponent().inject(this);
        presenter.attachView(this);
        setParentView((ViewGroup) view);
    }

    public final void bindGrades() {
        // Grades are hidden for TB_CMS tests. Visibility is set before the null check, so a grades
        // layout that is shown but has no grade data keeps whatever the chart held before.
        binding.layoutGrades.setVisibility(ViewUtils.visibilityOf(test.getOnlineTestType() != AppConstants.OnlineTestType.TB_CMS.getValue()));
        if (stats.getGrades() == null) return;

        new GradeChart().bind(binding.chartGrades, TestGrades.getGradeValues(stats.getGrades()), getGradeLabels());
    }

    /**
     * Builds six labels, A to F, in the order they are handed to the chart next to
     * TestGrades.getGradeValues.
     */
    public final ArrayList<String> getGradeLabels() {
        ArrayList<String> labels = new ArrayList<>();
        labels.add(getString(R.string.grade_a));
        labels.add(getString(R.string.grade_b));
        labels.add(getString(R.string.grade_c));
        labels.add(getString(R.string.grade_d));
        labels.add(getString(R.string.grade_e));
        labels.add(getString(R.string.grade_f));
        return labels;
    }

    public void onEditMarksClicked() {
        // When editing is not allowed, the tap does nothing. When editing is allowed but the
        // permission is missing, a message is shown instead of opening the editor.
        if (listener.isEditAllowed()) {
            if (listener.hasPermission()) {
                listener.openEditMarks();
            } else {
                showMessageRes(R.string.faculty_access_error);
            }
        }
    }

    @Override
    public void onFetchError() {
        showErrorRes(R.string.error_fetching_stats_try_again);
    }

    @Override
    public void onSortChanged(boolean ascsending) {
    }

    @Override
    public void onLoadFinished() {
    }

    @Override
    public void onLoadStarted() {
    }

    @Override
    public void onTestLinkSelected(TestLinkModel.TestLink testLink, TestBaseModel testBaseModel) {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement TestStatsListener; attaching to any other context fails
        // at once with a RuntimeException.
        if (context instanceof TestStatsListener) {
            listener = (TestStatsListener) context;
        } else
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
    }

    @Override
    public void onClick(View view) {
        // Only the four views registered in setupClickListeners reach this switch; any other id
        // falls through without action.
        switch (view.getId()) {
            case R.id.b_edit_marks:
                onEditMarksClicked();
                break;

            case R.id.ll_students:
                toggleNameSort();
                break;

            case R.id.ll_score:
                toggleScoreSort();
                break;

            case R.id.b_show_leaderBoard:
                openLeaderBoard();
                break;
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initViews(View view) {
        // Arguments must have been set through newInstance; reading them also requires the
        // presenter to exist, because bindTestHeader formats dates with it.
        test = getArguments().getParcelable("param_test");
        stats = getArguments().getParcelable("PARAM_TEST_STATS");
        isOnlineTest = getArguments().getBoolean("param_is_online_test");
        bindTestHeader();

        // With no appeared students in the argument stats, the screen asks the host for its own
        // BatchStats before falling back to the empty state.
        if (stats != null && stats.getAppearedStudents() > 0) {
            bindStats();
            bindGrades();
            setupAdapter();
            binding.layoutStudentList.setVisibility(View.VISIBLE);
            binding.layoutStats.setVisibility(View.VISIBLE);
            binding.tvNoStats.setVisibility(View.GONE);
            binding.bEditMarks.setVisibility(View.VISIBLE);

            // Online tests hide the edit button. Offline tests keep it and set its label; the
            // action layout is shown either way.
            if (isOnlineTest) {
                binding.bEditMarks.setVisibility(View.GONE);
                binding.layoutActions.setVisibility(View.VISIBLE);
            } else {
                binding.layoutActions.setVisibility(View.VISIBLE);
                binding.bEditMarks.setText(R.string.edit_marks);
            }

        } else {
            // The listener is set in onAttach, which runs before the view is created, so it is
            // available here.
            stats = listener.getBatchStats();
            if (stats != null && stats.getAppearedStudents() > 0) {
                bindStats();
                bindGrades();
                setupAdapter();
                binding.layoutStudentList.setVisibility(View.VISIBLE);
                binding.layoutStats.setVisibility(View.VISIBLE);
                binding.tvNoStats.setVisibility(View.GONE);
                binding.bEditMarks.setVisibility(View.VISIBLE);

                if (isOnlineTest) {
                    binding.bEditMarks.setVisibility(View.GONE);
                    binding.layoutActions.setVisibility(View.VISIBLE);
                } else {
                    binding.layoutActions.setVisibility(View.VISIBLE);
                    binding.bEditMarks.setText(R.string.edit_marks);
                }
            } else {
                // Empty state: no adapter is created, so the list, stats and edit button are
                // hidden and only the no-stats text shows.
                binding.layoutStudentList.setVisibility(View.GONE);
                binding.layoutStats.setVisibility(View.GONE);
                binding.bEditMarks.setVisibility(View.GONE);
                binding.tvNoStats.setVisibility(View.VISIBLE);
            }
        }
        // Listeners are registered in both branches, including the empty state, where the hidden
        // views cannot be tapped.
        setupClickListeners();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentTestStatsBinding.inflate(inflater, container, false);
        initInjection(binding.getRoot());
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        // The presenter may be null if the view was never created, since injection happens in
        // onCreateView.
        if (presenter != null) {
            presenter.detach();
        }
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // After detach the listener is null, so methods that call it need the fragment to be
        // attached.
        listener = null;
    }

    @Override
    public void onItemAction(StudentMarks student, boolean isOnlineTest) {
        showStudentSheetView(student, isOnlineTest);
    }

    public void toggleScoreSort() {
        if (presenter != null) {
            // Reloads from the first page using the current flag, then records it as lastSortOrder
            // for paging and flips it; the first tap asks for ascending scores, the second for
            // descending.
            presenter.loadStudentMarks(true, test.getBatchTestId(), "scoredMarks", scoreSortAscending, test.getOnlineTestType());
            sortType = "scoredMarks";
            lastSortOrder = scoreSortAscending;
            scoreSortAscending = !scoreSortAscending;
        }
    }

    public void toggleNameSort() {
        if (presenter != null) {
            // Same sequence as toggleScoreSort, with the "name" field and its own flag, so each
            // column keeps a separate order.
            presenter.loadStudentMarks(true, test.getBatchTestId(), "name", nameSortAscending, test.getOnlineTestType());
            sortType = "name";
            lastSortOrder = nameSortAscending;
            nameSortAscending = !nameSortAscending;
        }
    }

    private void openSolution(StudentMarks studentMarks, View view) {
        // Opens the student's solution URL in CMSWebviewActivity; the view argument is not read.
        requireContext().startActivity(new Intent(requireContext(), CMSWebviewActivity.class).putExtra("PARAM_CMS_URL", studentMarks.getSolutionUrl()));
    }

    public void openLeaderBoard() {
        // Online tests open the leaderboard with TYPE_BOTH and always send an analytics event; any
        // other test uses TYPE_BATCH_ONLY and sends an event only for practice tests. Both paths
        // need stats.getTestDetails() to be non-null.
        if (isOnlineTest) {
            trackEvent("batch_online_test_leaderboard_click", test);
            startActivity(new Intent(getActivity(), LeaderBoardActivity.class)
                    .putExtra("PARAM_BATCH_TEST_ID", test.getBatchTestId())
                    .putExtra("PARAM_TEST_ID", stats.getTestDetails().getTestId())
                    .putExtra("PARAM_TYPE", "TYPE_BOTH"));
            return;
        }
        if (test.getTestType() == AppConstants.TestType.Practice.getValue()) {
            trackEvent("batch_dpp_leaderboard_click", test);
        }
        startActivity(new Intent(getActivity(), LeaderBoardActivity.class)
                .putExtra("PARAM_BATCH_TEST_ID", test.getBatchTestId())
                .putExtra("PARAM_TEST_ID", stats.getTestDetails().getTestId())
                .putExtra("PARAM_TYPE", "TYPE_BATCH_ONLY"));
    }

    public final void trackEvent(String name, TestBaseModel test) {
        // Any exception while building or sending the event is logged through Logger2, so
        // analytics never stops the click from opening the leaderboard.
        try {
            HashMap<String, Object> params = new HashMap<>();
            params.put("batch_id", test.getBatchId());
            params.put("batch_name", test.getBatchName());
            params.put("test_name", test.getTestName());
            // The tutor id is added only when the presenter reports a tutor user.
            if (presenter != null && presenter.isTutor()) {
                params.put("tutor_id", presenter.getDataManager().getTutorId());
            }
            Analytics.AnalyticsTracker.logEvent(name, params, requireContext());
        } catch (Exception e) {
            Logger2.w(e);
        }
    }

    public final void bindTestHeader() {
        binding.layoutTestHeader.tvTestName.setText(test.getTestName());
        binding.layoutTestHeader.tvTutorName.setText(getString(R.string.by_person, test.getTutorName()));
        binding.layoutTestHeader.tvInfo.setVisibility(View.GONE);
        binding.layoutTestHeader.tvOnlineTag.setVisibility(ViewUtils.visibilityOf(test.getTestType() == AppConstants.TestType.Online.getValue()));
        binding.layoutTestHeader.tvOfflineTag.setVisibility(ViewUtils.visibilityOf(test.getTestType() == AppConstants.TestType.Offline.getValue()));
        binding.layoutTestHeader.tvPracticeTag.setVisibility(ViewUtils.visibilityOf(test.getTestType() == AppConstants.TestType.Practice.getValue()));
        // For online and practice tests of type CLP_CMS or TB_CMS, the time shows "start - end"
        // when both times are set, or the start alone when only it is set. Other online and
        // practice tests show only an end time, and all remaining types only a start time. When
        // the needed times are null, the text view is left unchanged.
        if (test.getTestType() == AppConstants.TestType.Online.getValue() || test.getTestType() == AppConstants.TestType.Practice.getValue()) {
            if (test.getOnlineTestType() == AppConstants.OnlineTestType.CLP_CMS.getValue()
                    || test.getOnlineTestType() == AppConstants.OnlineTestType.TB_CMS.getValue()) {
                if (test.getStartTime() != null && test.getEndTime() != null) {
                    binding.layoutTestHeader.tvTestTime.setText(String.format(Locale.getDefault(), "%s - %s",
                            presenter.formatDateTime(test.getStartTime()), presenter.formatDateTime(test.getEndTime())));
                } else if (test.getStartTime() != null && test.getEndTime() == null) {
                    binding.layoutTestHeader.tvTestTime.setText(String.format(Locale.getDefault(), "%s",
                            presenter.formatDateTime(test.getStartTime())));
                }
            } else {
                if (test.getEndTime() != null) {
                    binding.layoutTestHeader.tvTestTime.setText(getString(R.string.label_ends_at_xs, presenter.formatDateTime(test.getEndTime())));
                }
            }
        } else {
            if (test.getStartTime() != null) {
                binding.layoutTestHeader.tvTestTime.setText(getString(R.string.label_starts_at_xs, presenter.formatDateTime(test.getStartTime())));
            }
        }

        binding.layoutTestHeader.layoutFooter.container.setVisibility(View.GONE);
    }

    public final void bindStats() {
        // Appeared and total students are shown in separate views; the total comes out through the
        // slash_with_integer string, for example appeared 12 with total "/30".
        binding.tvAppearedStudents.setText(String.valueOf(stats.getAppearedStudents()));
        binding.tvTotalStudents.setText(getString(R.string.slash_with_integer, stats.getTotalStudents()));

        if (isOnlineTest) {
            binding.tvStatUnit.setVisibility(View.VISIBLE);
            binding.tvStatLabel.setText(R.string.avg_time_taken);
            // The average time is shown in minutes while getMinutes is above zero; below that it
            // falls back to getSeconds with the sec unit.
            if (DateUtils.getMinutes(stats.getAvgTimeTaken()) > 0) {
                binding.tvStatValue.setText(String.valueOf(DateUtils.getMinutes(stats.getAvgTimeTaken())));
                binding.tvStatUnit.setText(R.string.mins);
            }else {
                binding.tvStatValue.setText(String.valueOf(DateUtils.getSeconds(stats.getAvgTimeTaken())));
                binding.tvStatUnit.setText(R.string.sec);
            }
        } else {
            binding.tvStatUnit.setVisibility(View.GONE);
            binding.tvStatLabel.setText(R.string.max_marks);
            // Offline tests use this slot for max marks, to two decimals in the default locale, so
            // 50 appears as 50.00 (or 50,00 where a comma is the decimal sign).
            binding.tvStatValue.setText(String.format(Locale.getDefault(), "%.2f", stats.getMaxMarks()));
        }
        binding.tvAvgMarks.setText(String.format(Locale.getDefault(), "%.2f", stats.getAvgMarks()));
        binding.tvMaxMarks.setText(String.format(Locale.getDefault(), " /%.2f", stats.getMaxMarks()));
        // The average-grade row appears only when ViewUtils reports the grade string as non-empty.
        if (ViewUtils.isNotEmpty(stats.getAvgGrade())) {
            binding.llAvgGrade.setVisibility(View.VISIBLE);
            binding.tvAvgGrade.setText(stats.getAvgGrade());
        } else {
            binding.llAvgGrade.setVisibility(View.GONE);
        }
    }

    public final void showStudentSheetView(StudentMarks studentData, boolean isOnlineTest) {
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(requireContext());
        View view = getLayoutInflater().inflate(R.layout.layout_bottom_sheet_test_stats, null);
        ImageView imageView = view.findViewById(R.id.iv_student_image);
        TextView studentName = view.findViewById(R.id.tv_student_name);
        TextView scoreText = view.findViewById(R.id.tv_score);
        TextView gradeText = view.findViewById(R.id.tv_grade);
        RecyclerView recyclerView = view.findViewById(R.id.rv_sections);
        TextView done = view.findViewById(R.id.tv_done);

        ImageUtils.loadImage(imageView, studentData.getImageUrl(), studentData.getName());
        studentName.setText(studentData.getName());
        // A student with null marks shows N/A for both score and grade, because the grade is only
        // read when marks are present.
        if (studentData.getMarks() == null) {
            scoreText.setText(R.string.n_a);
            gradeText.setText(R.string.n_a);
        } else {
            scoreText.setText(getString(R.string.total_score_two_floating_points, studentData.getMarks()));
            gradeText.setText(getString(R.string.grade_string, studentData.getGrade()));
        }

        // The sections list is filled only when the student has sections; otherwise the recycler
        // view stays empty.
        if (studentData.getSectionsList() != null) {
            recyclerView.setAdapter(new SectionsListAdapter(requireContext(), studentData.getSectionsList(), false, true, this));
        }

        // The bottom button's role depends on the test type. For online tests it opens the
        // solution page and does not dismiss the sheet; otherwise it is labelled Done and closes
        // the dialog.
        if (isOnlineTest) {
            done.setText(R.string.view_report);
            done.setOnClickListener(v -> openSolution(studentData, v));
        } else {
            done.setText(R.string.done);
            done.setOnClickListener(v -> bottomSheetDialog.dismiss());
        }

        bottomSheetDialog.setContentView(view);
        bottomSheetDialog.show();
    }

    /**
     * Implemented by the host activity (enforced in onAttach); it supplies fallback stats and
     * decides whether marks may be edited.
     */
    public interface TestStatsListener {
        BatchStats getBatchStats();

        boolean isEditAllowed();

        void openEditMarks();

        boolean hasPermission();
    }
}
