package co.classplus.app.testshw

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.thor.irjez.R
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import pe.StudentDashboardActivity

/** J36: the student dashboard lists the tests of the student's batch with their marks. */
@RunWith(RobolectricTestRunner::class)
class StudentDashboardTest {

    companion object {
        @BeforeClass @JvmStatic fun startServer() = StandIn.start()
        @AfterClass @JvmStatic fun stopServer() = StandIn.stop()
    }

    @Test
    fun theDashboardListsABatchsTestsWithTheStudentsMarks() {
        StandIn.signIn("9876500002")
        val dashboard = Robolectric.buildActivity(StudentDashboardActivity::class.java).setup().get()
        val list = dashboard.findViewById<RecyclerView>(R.id.rv_batch_tests)
        StandIn.idleUntil { list.adapter!!.itemCount == 2 }
        val adapter = list.adapter!!
        fun row(i: Int) = adapter.createViewHolder(list, 0).also { adapter.bindViewHolder(it, i) }.itemView
        fun text(i: Int, id: Int) = row(i).findViewById<TextView>(id).text.toString()
        // Latest first: the online quiz not taken, then the offline test with its marks.
        assertEquals("Fractions quiz", text(0, R.id.tv_test_name))
        assertEquals("Absent", text(0, R.id.tv_marks_obtained))
        assertEquals("Weekly test 1", text(1, R.id.tv_test_name))
        assertEquals("42.0", text(1, R.id.tv_marks_obtained))
        assertEquals("/50.0", text(1, R.id.tv_total_marks))
    }
}
