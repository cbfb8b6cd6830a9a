/*
 * Signs in as a student, stores one marks row, opens the home screen and clicks the drawer's "My
 * tests" row once it is laid out. The intent that click starts must name StudentDashboardActivity.
 * The test then builds that activity from the same intent and binds its list's rows by hand to
 * read each test's name and marks. The companion starts the StandIn server once for the class and
 * stops it after the last test.
 */
package co.classplus.app.testshw

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.batches.BatchTestSupport
import co.classplus.app.ClassplusApplication
import co.thor.irjez.R
import com.google.gson.JsonObject
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pe.StudentDashboardActivity

/** The student's drawer item "My tests" opens the dashboard, which lists the tests of the student's batch with their marks. */
@RunWith(RobolectricTestRunner::class)
class StudentDashboardTest {

    companion object {
        @BeforeClass @JvmStatic fun startServer() = StandIn.start()
        @AfterClass @JvmStatic fun stopServer() = StandIn.stop()
    }

    @Test
    fun theDashboardListsABatchsTestsWithTheStudentsMarks() {
        // Sign in first, so the marks row below and the screens opened later belong to this
        // student.
        StandIn.signIn(BatchTestSupport.STUDENT)
        // The row links test 2603 to student 2 with 21 marks; that test's row is expected to show
        // 21 as "21.0".
        StandIn.server.store.insert("testMarks", JsonObject().apply {
            addProperty("testId", 2603); addProperty("studentId", 2); addProperty("scoredMarks", 21)
        })
        ClassplusApplication.orgDetailsHandled = false // a new process: the drawer's items are loaded
        val home = BatchTestSupport.home()
        val drawer = home.findViewById<RecyclerView>(R.id.drawer_options_list)
        // The drawer's children are re-read on every call, because rows exist only after layout
        // and are bound late; it gives null until a row titled "My tests" is on screen.
        fun item() = (0 until drawer.childCount).map { drawer.getChildAt(it) }
            .firstOrNull { it.findViewById<TextView>(R.id.title).text == "My tests" }
        // A list with no window is never measured or laid out by itself, so each poll measures it
        // and lays it out at 800 by 2000 to create its rows.
        StandIn.idleUntil { drawer.measure(0, 0); drawer.layout(0, 0, 800, 2000); item() != null }
        // The wait above has just returned a row, so the non-null assertion holds.
        item()!!.performClick()
        // Robolectric records the intent the click started, and this call takes it from that
        // record.
        val intent = shadowOf(home).nextStartedActivity
        assertEquals(StudentDashboardActivity::class.java.name, intent.component?.className)
        // Building from the captured intent hands the dashboard the same extras the drawer sent.
        val dashboard = Robolectric.buildActivity(StudentDashboardActivity::class.java, intent).setup().get()

        // The first of the student's batches (Physics Class 11), latest test first.
        val list = dashboard.findViewById<RecyclerView>(R.id.rv_batch_tests)
        // The adapter fills asynchronously, so the test waits for all three tests before binding
        // rows.
        StandIn.idleUntil { list.adapter!!.itemCount == 3 }
        val adapter = list.adapter!!
        // Each call makes a fresh view holder of view type 0 and binds position i to it. Rows are
        // read outside the list, so a position need not be scrolled into view.
        fun row(i: Int) = adapter.createViewHolder(list, 0).also { adapter.bindViewHolder(it, i) }.itemView
        fun text(i: Int, id: Int) = row(i).findViewById<TextView>(id).text.toString()
        assertEquals("Kinematics quiz", text(1, R.id.tv_test_name))
        assertEquals("Absent", text(1, R.id.tv_marks_obtained))
        assertEquals("Units and measurement", text(2, R.id.tv_test_name))
        // The stored 21 comes back as the decimal "21.0", and the total is shown with a leading
        // slash.
        assertEquals("21.0", text(2, R.id.tv_marks_obtained))
        assertEquals("/25.0", text(2, R.id.tv_total_marks))
    }
}
