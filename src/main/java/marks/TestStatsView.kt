package marks

import co.classplus.app.data.model.base.TestBaseModel
import co.classplus.app.data.model.student.TestLinkModel
import co.classplus.app.data.model.tests.stats.BatchStats
import co.classplus.app.data.model.tests.student.StudentTestStatsv2
import co.classplus.app.ui.base.MvpView

/** A test's statistics screen: each page of its students' marks (a first page replaces the list), and the load's state. */
interface TestStatsView : MvpView {
    /**
     * showProgress is the firstPage flag: true replaces the list, false appends a page.
     */
    fun updateStudents(stats: BatchStats, showProgress: Boolean)

    fun onStatsLoaded(stats: StudentTestStatsv2)

    fun onFetchError()

    /**
     * true when the list is now sorted ascending.
     */
    fun onSortChanged(ascsending: Boolean)

    /**
     * Paired with onLoadFinished around each load, including one that fails.
     */
    fun onLoadStarted()

    fun onLoadFinished()

    fun onTestLinkSelected(testLink: TestLinkModel.TestLink, testBaseModel: TestBaseModel)
}
