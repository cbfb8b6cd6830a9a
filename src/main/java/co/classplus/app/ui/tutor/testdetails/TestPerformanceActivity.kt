/*
 * Hosts one container that shows either TestStatsFragment or TestMarksFragment, chosen again each
 * time the presenter delivers BatchStats. The activity is both the presenter's view and the
 * listener of the two fragments. Marks and totals entered in the fragments go to the presenter,
 * whose save success calls onMarksSaved, and that reloads the stats and so re-chooses the
 * fragment. The latest stats are kept in batchStats and also feed the edit menu and the edit-marks
 * path. Each successful save or edit sets RESULT_OK for the caller.
 */
package co.classplus.app.ui.tutor.testdetails

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import app.test.marks.TestMarksFragment
import app.ui.teststats.TestStatsFragment
import app.util.AppConstants
import co.classplus.app.ClassplusApplication
import co.classplus.app.data.model.base.TestBaseModel
import co.classplus.app.data.model.tests.TestSections
import co.classplus.app.data.model.tests.stats.BatchStats
import co.classplus.app.data.model.tests.stats.StudentMarks
import co.classplus.app.ui.base.BaseActivity
import co.classplus.app.ui.tutor.createtest.CreateTestActivity
import co.classplus.app.ui.tutor.testdetails.testupdate.UpdateTestActivity
import co.thor.irjez.R
import java.util.HashSet

/**
 * A batch test's performance for its tutor (param_test): its statistics are loaded; a test whose
 * total marks were never set, or with no student's marks yet, opens the marks screen, where the total
 * (and sections) and then each student's marks are entered and saved. After each save the statistics
 * are loaded again; once marks exist they show on the statistics screen, whose edit opens the marks.
 * Its menu's "Edit test" opens a practice test's question paper, any other test's create-test steps in
 * edit mode; the edited test's statistics are loaded again.
 */
class TestPerformanceActivity : BaseActivity(), TestMarksFragment.MarksListener, TestPerformancePresenter.View,
    TestStatsFragment.TestStatsListener {

    lateinit var presenter: TestPerformancePresenter
    lateinit var test: TestBaseModel
    /**
     * Null until the first load succeeds; openEditMarks then does nothing, and the edit menu falls
     * back to empty or zero values.
     */
    private var batchStats: BatchStats? = null

    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = R.id.test_performance_container })
        presenter = ClassplusApplication.instance.getInjector().get(TestPerformancePresenter::class.java)
        presenter.attachView(this)
        // A missing param_test falls back to an empty TestBaseModel, and its batchTestId is what
        // loadStats receives.
        test = intent.getParcelableExtra(PARAM_TEST) ?: TestBaseModel()
        presenter.loadStats(test.batchTestId)
    }

    override fun onDestroy() {
        presenter.detachView()
        super.onDestroy()
    }

    override fun onStatsLoaded(stats: BatchStats) {
        batchStats = stats
        // Both values must be positive for statistics to show. For example, maxMarks 50 with 0
        // students appeared, or 0 max marks with any count, opens marks entry instead. The third
        // argument is true only for online tests.
        if (stats.maxMarks > 0 && stats.appearedStudents > 0) {
            show(TestStatsFragment.newInstance(stats, test, test.testType == AppConstants.TestType.Online.value))
        } else {
            show(TestMarksFragment.newInstance(test, stats))
        }
    }

    override fun getBatchStats(): BatchStats? = batchStats

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_single_option, menu)
        menu.findItem(R.id.option_1).setTitle(R.string.edit_test)
        return true
    }

    @Suppress("DEPRECATION")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId != R.id.option_1) return super.onOptionsItemSelected(item)
        // The batch extra is forwarded unchanged to whichever edit screen opens, and is null if
        // absent.
        val batch = intent.getParcelableExtra<co.classplus.app.data.model.base.BatchBaseModel>(CreateTestActivity.PARAM_BATCH_DETAILS)
        val paper = batchStats?.testDetails
        // A practice test carries the question paper's attachments, marks per correct and
        // incorrect answer, and question count from the loaded stats. Each falls back to an empty
        // list or zero when the stats or testDetails are null.
        val edit = if (test.testType == AppConstants.TestType.Practice.value) Intent(this, UpdateTestActivity::class.java)
            .putParcelableArrayListExtra(UpdateTestActivity.PARAM_ATTACHMENTS, paper?.attachments ?: ArrayList())
            .putExtra(UpdateTestActivity.PARAM_CORRECT_MARKS, paper?.correctMarks ?: 0.0)
            .putExtra(UpdateTestActivity.PARAM_INCORRECT_MARKS, paper?.incorrectMarks ?: 0.0)
            .putExtra(UpdateTestActivity.PARAM_TOTAL_QUES, paper?.totalQuestions ?: 0)
        else Intent(this, CreateTestActivity::class.java)
        // Both edit screens receive the test, the batch and the edit flag; UpdateTestActivity
        // reads the test under param_test, the same string as PARAM_TEST here.
        startActivityForResult(edit.putExtra(PARAM_TEST, test).putExtra(CreateTestActivity.PARAM_BATCH_DETAILS, batch)
            .putExtra(CreateTestActivity.PARAM_IS_EDIT, true), REQUEST_EDIT)
        return true
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_EDIT && resultCode == Activity.RESULT_OK) {
            // A test sent back replaces the current one; without it, the stats for the old test's
            // id are reloaded.
            data?.getParcelableExtra<TestBaseModel>(PARAM_TEST)?.let { test = it }
            setResult(Activity.RESULT_OK)
            presenter.loadStats(test.batchTestId)
        }
    }

    /**
     * Online tests return false here, so the marks cannot be edited from this screen.
     */
    override fun isEditAllowed(): Boolean = test.testType != AppConstants.TestType.Online.value

    /**
     * Permission rests only on the stored user role being tutor.
     */
    override fun hasPermission(): Boolean = presenter.dataManager.userType == AppConstants.UserRole.TUTOR.value

    override fun openEditMarks() {
        batchStats?.let { show(TestMarksFragment.newInstance(test, it)) }
    }

    private fun show(fragment: Fragment) {
        // commitAllowingStateLoss lets a swap triggered by a network callback go ahead even after
        // the activity's state has been saved, where commit would throw.
        supportFragmentManager.beginTransaction().replace(R.id.test_performance_container, fragment).commitAllowingStateLoss()
    }

    override fun onMarksSaved() {
        setResult(Activity.RESULT_OK)
        presenter.loadStats(test.batchTestId)
    }

    override fun isValid(): Boolean = true

    override fun saveStudentMarks(
        id: Int, totalMarks: Int, students: ArrayList<StudentMarks>, sendSms: Boolean, changedPositions: HashSet<Int>
    ) {
        // Only changed rows are sent, and positions at or past the list size are dropped. For
        // example, changed positions {0, 3, 7} over 5 students send students 0 and 3.
        presenter.saveStudentMarks(id, totalMarks, changedPositions.filter { it < students.size }.map { students[it] }, sendSms)
    }

    override fun submitMarks(id: Int, sectionsList: ArrayList<TestSections>?, totalMarks: Int) {
        presenter.submitMarks(id, sectionsList, totalMarks)
    }

    companion object {
        const val PARAM_TEST = "param_test"
        private const val REQUEST_EDIT = 1
    }
}
