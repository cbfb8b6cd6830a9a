package co.classplus.app.misc

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.dialog.MessageDialogFragment
import app.timetable.presenter.TimetableFragment
import co.classplus.app.ClassplusApplication
import co.classplus.app.start.StartFlowTest
import co.thor.irjez.R
import com.google.gson.JsonObject
import home.BaseHomeActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import server.StandInServer
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The home's timetable tab: the day's events from the stand-in, and a tutor deleting one. */
@RunWith(RobolectricTestRunner::class)
class TimetableTest {

    companion object {
        lateinit var server: StandInServer
        val today: String = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = StandInServer.start(0)
            System.setProperty(ClassplusApplication.PROP_API_URL, server.baseUrl())
            listOf(today to "Algebra", today to "Optics", "2001-01-01" to "Old class").forEachIndexed { i, (date, name) ->
                server.store.insert("timetableEvents", JsonObject().apply {
                    addProperty("id", 5001 + i); addProperty("orgId", 1); addProperty("date", date)
                    addProperty("name", name); addProperty("tutorId", 1); addProperty("startTime", "10:00 AM"); addProperty("batchName", "Class 10")
                })
            }
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.stop()
            System.clearProperty(ClassplusApplication.PROP_API_URL)
        }
    }

    private fun openTimetable(mobile: String): RecyclerView {
        ClassplusApplication.orgDetailsHandled = false
        val home: BaseHomeActivity = StartFlowTest.launchHome(StartFlowTest.signIn(server, mobile)).get()
        val tabs = home.getPagerAdapter()
        StartFlowTest.idleUntil { (0 until tabs.count).any { tabs.getItem(it) is TimetableFragment } }
        home.getBinding().viewPager.currentItem = (0 until tabs.count).first { tabs.getItem(it) is TimetableFragment }
        val list = tabs.getItem(home.getBinding().viewPager.currentItem).requireView().findViewById<RecyclerView>(R.id.rv_timetable)
        StartFlowTest.idleUntil { list.adapter!!.itemCount > 0 && list.childCount == list.adapter!!.itemCount }
        return list
    }

    private fun names(list: RecyclerView) = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tv_event_name).text.toString() }

    @Test
    fun aTutorSeesTheDaysEventsAndDeletesOne() {
        val list = openTimetable("9876500001")
        assertEquals(listOf("Algebra", "Optics"), names(list))

        list.getChildAt(0).findViewById<View>(R.id.iv_event_more).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_option_2).performClick()
        val home = list.context as BaseHomeActivity
        StartFlowTest.idleUntil { home.supportFragmentManager.findFragmentByTag(MessageDialogFragment.TAG)?.view != null }
        home.supportFragmentManager.findFragmentByTag(MessageDialogFragment.TAG)!!.requireView().findViewById<View>(R.id.b_option_right).performClick()

        StartFlowTest.idleUntil { list.adapter!!.itemCount == 1 && list.childCount == 1 }
        assertEquals(listOf("Optics"), names(list))
        assertNull(server.store.get("timetableEvents", 5001))
    }

    @Test
    fun aStudentSeesTheEventsWithoutTheEditAndDeleteButton() {
        val list = openTimetable("9876500002")
        assertEquals(View.GONE, list.getChildAt(0).findViewById<View>(R.id.iv_event_more).visibility)
    }
}
