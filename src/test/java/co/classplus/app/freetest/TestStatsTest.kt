package co.classplus.app.freetest

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.test.marks.TestMarksFragment
import app.ui.teststats.TestStatsFragment
import co.classplus.app.ClassplusApplication
import co.classplus.app.data.model.base.TestBaseModel
import co.classplus.app.testshw.StandIn
import co.classplus.app.ui.tutor.testdetails.TestPerformanceActivity
import co.thor.irjez.R
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** J33: a test's saved marks show on its statistics screen, sorted by score and by name. */
@RunWith(RobolectricTestRunner::class)
class TestStatsTest {

    companion object {
        @BeforeClass @JvmStatic fun startServer() = StandIn.start()
        @AfterClass @JvmStatic fun stopServer() = StandIn.stop()
    }

    private fun TestStatsFragment.names(): List<String> {
        val list = binding.rvStudents
        list.measure(0, 0); list.layout(0, 0, 1000, 4000)
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tv_name).text.toString() }
    }

    private fun TestStatsFragment.sortsTo(header: android.view.View, vararg expected: String) {
        header.performClick()
        StandIn.idleUntil { !presenter.isLoading() && names() == expected.toList() }
    }

    @Test
    fun savedMarksShowSortedByScoreThenByNameAndEditOpensTheMarks() {
        StandIn.signIn("9876500001")
        val test = TestBaseModel().apply { batchTestId = 1701; testName = "Chapter test 3"; testType = 2 }
        val intent = Intent(ClassplusApplication.instance, TestPerformanceActivity::class.java).putExtra("param_test", test)
        val activity = Robolectric.buildActivity(TestPerformanceActivity::class.java, intent).setup().get()
        StandIn.idleUntil {
            val f = activity.supportFragmentManager.findFragmentById(R.id.test_performance_container) as? TestStatsFragment
            f?.view != null && !f.presenter.isLoading() && f.adapter.itemCount == 3
        }
        val stats = activity.supportFragmentManager.findFragmentById(R.id.test_performance_container) as TestStatsFragment
        assertEquals("3", stats.binding.tvAppearedStudents.text.toString())

        // First page ascending by score; score taps go ascending then descending, name taps A-Z then Z-A.
        StandIn.idleUntil { stats.names() == listOf("Chetan Roy", "Ira Sen", "Bela Das") }
        stats.sortsTo(stats.binding.llScore, "Chetan Roy", "Ira Sen", "Bela Das")
        stats.sortsTo(stats.binding.llScore, "Bela Das", "Ira Sen", "Chetan Roy")
        stats.sortsTo(stats.binding.llStudents, "Bela Das", "Chetan Roy", "Ira Sen")
        stats.sortsTo(stats.binding.llStudents, "Ira Sen", "Chetan Roy", "Bela Das")

        stats.binding.bEditMarks.performClick()
        StandIn.idleUntil { activity.supportFragmentManager.findFragmentById(R.id.test_performance_container) is TestMarksFragment }
    }
}
