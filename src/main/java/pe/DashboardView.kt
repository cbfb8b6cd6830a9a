package pe

import co.classplus.app.data.model.student.dashboard.StudentBatchTest
import co.classplus.app.data.model.student.dashboard.StudentDashboard
import co.classplus.app.ui.base.MvpView

/** The student dashboard: the student's batches and summary, and the tests of a chosen batch. */
interface DashboardView : MvpView {
    /**
     * dashboard may be null; StudentDashboardActivity then keeps what it already shows.
     */
    fun showDashboard(dashboard: StudentDashboard?)

    /**
     * tests may be null; it goes to the adapter as it is.
     */
    fun showBatchTests(tests: ArrayList<StudentBatchTest>?)
}
