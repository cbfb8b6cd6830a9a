package co.classplus.app.ui.meltedor.ui.session

import app.batches.BatchTestSupport
import app.batches.BatchTestSupport.idleUntil
import android.view.View
import co.classplus.app.course.CourseTestSupport
import co.thor.irjez.R
import com.google.gson.JsonPrimitive
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import server.StandInServer

/** From the course page (its live class's AGORA_LIVE link): the tutor starts the class, joins its room, the class timer runs, a student joins, back ends it. */
@RunWith(RobolectricTestRunner::class)
class LiveSessionActivityTest {

    companion object {
        private lateinit var server: StandInServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = BatchTestSupport.startServer()
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            BatchTestSupport.stopServer(server)
        }
    }

    /** [mobile] opens the course from the home's Store tab and taps its live class's button: the class it opens. */
    private fun joinFromCoursePage(mobile: String, button: Int): LiveSessionActivity {
        val page = CourseTestSupport.openCourseFromStore(server, mobile, "Physics Crash Course")
        val live = CourseTestSupport.livePage(page, "Kinematics doubt session")
        idleUntil { live.findViewById<View>(button).visibility == View.VISIBLE }
        live.findViewById<View>(button).performClick()
        // The tap only records the started intent, so the class screen is built from it here; the
        // tutor and the student each get their own activity this way.
        return Robolectric.buildActivity(LiveSessionActivity::class.java, CourseTestSupport.started(page, LiveSessionActivity::class.java)).setup().get()
    }

    @Test
    fun tutorStartsTheClassFromTheCoursePageAndAStudentJoinsIt() {
        // The tutor's page shows the go-live button; the student's page (course not bought) shows
        // the trial button instead.
        val activity = joinFromCoursePage("9876500001", R.id.tv_upcoming_go_live)
        idleUntil { activity.viewModel.roomJoined.value != null }
        val session = server.store.get("live_sessions", 501)
        assertEquals("live", session.get("status").asString)
        assertTrue(session.getAsJsonArray("participants").contains(JsonPrimitive(1)))
        assertEquals("Kinematics doubt session", activity.binding.tvUserName.text.toString())

        // The timer starts blank or at zero. Waiting until it leaves "00 : 00: 00" shows it ticks,
        // and the next check allows only 1 to 9 seconds, so a timer that never started or jumped
        // ahead fails.
        idleUntil { activity.timerView().text.toString().let { it.isNotEmpty() && it != "00 : 00: 00" } }
        assertTrue(activity.timerView().text.toString().matches(Regex("00 : 00: 0[1-9]")))

        // The student (the course not bought) joins the running class from the same page.
        val student = joinFromCoursePage("9876500002", R.id.tv_trial_go_live)
        idleUntil { student.viewModel.roomJoined.value != null }
        assertTrue(server.store.get("live_sessions", 501).getAsJsonArray("participants").contains(JsonPrimitive(2)))

        // Back on the tutor's device (this one app holds one session at a time), back ends the class.
        CourseTestSupport.signIn(server, "9876500001")
        activity.onBackPressed()
        idleUntil { activity.isFinishing }
        assertEquals("ended", server.store.get("live_sessions", 501).get("status").asString)
        assertTrue(activity.viewModel.isTimerStopped)
    }
}
