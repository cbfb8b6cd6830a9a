package co.classplus.app.ui.meltedor.ui.session

import app.batches.BatchTestSupport
import app.batches.BatchTestSupport.idleUntil
import app.util.DeeplinkRoutes
import co.classplus.app.ClassplusApplication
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

/** J69 from its deeplink (AGORA_LIVE): the tutor starts the course's live class, joins its room, the class timer runs, back ends it. */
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

    private val app = ClassplusApplication.instance


    private fun signIn(mobile: String) = BatchTestSupport.signIn(server, mobile)

    @Test
    fun tutorStartsAndJoinsTheClassAndItsTimerRuns() {
        signIn("9876500001")
        val intent = DeeplinkRoutes.intentFor(app, "AGORA_LIVE", "501", null)!!
            .putExtra("PARAM_BATCH_NAME", "Physics Crash Course")
        val activity = Robolectric.buildActivity(LiveSessionActivity::class.java, intent).setup().get()

        idleUntil { activity.viewModel.roomJoined.value != null }
        val session = server.store.get("live_sessions", 501)
        assertEquals("live", session.get("status").asString)
        assertTrue(session.getAsJsonArray("participants").contains(JsonPrimitive(1)))
        assertEquals("Kinematics doubt session", activity.binding.tvUserName.text.toString())

        idleUntil { activity.timerView().text.toString().let { it.isNotEmpty() && it != "00 : 00: 00" } }
        assertTrue(activity.timerView().text.toString().matches(Regex("00 : 00: 0[1-9]")))

        activity.onBackPressed()
        idleUntil { activity.isFinishing }
        assertEquals("ended", server.store.get("live_sessions", 501).get("status").asString)
        assertTrue(activity.viewModel.isTimerStopped)
    }
}
