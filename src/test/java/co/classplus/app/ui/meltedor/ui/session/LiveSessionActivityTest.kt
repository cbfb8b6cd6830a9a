package co.classplus.app.ui.meltedor.ui.session

import android.os.Looper
import app.util.DeeplinkRoutes
import co.classplus.app.ClassplusApplication
import co.classplus.app.ui.base.BaseActivity2
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StandInServer

/** J69 from its deeplink (AGORA_LIVE): the tutor starts the course's live class, joins its room, the class timer runs, back ends it. */
@RunWith(RobolectricTestRunner::class)
class LiveSessionActivityTest {

    companion object {
        private lateinit var server: StandInServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = StandInServer.start(0)
            System.setProperty(ClassplusApplication.PROP_API_URL, server.baseUrl())
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.stop()
            System.clearProperty(ClassplusApplication.PROP_API_URL)
        }
    }

    private val app = ClassplusApplication.instance
    private val dataManager = app.getDataManager()

    private fun idleUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            if (System.currentTimeMillis() > end) fail("timed out")
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    private fun signIn(mobile: String) {
        fun request() = JsonObject().apply {
            add("contact", JsonObject().apply { addProperty("countryExt", "91"); addProperty("mobile", mobile) })
            addProperty("orgId", 1)
            addProperty("viaSms", 1)
        }
        val sessionId = dataManager.generateOtp(request()).blockingFirst().getAsJsonObject("data").get("sessionId").asLong
        val verify = request().apply {
            addProperty("otp", server.auth.lastSentTo(mobile).otp)
            addProperty("sessionId", sessionId)
        }
        val data = dataManager.verifyRegistration(verify).blockingFirst().data!!
        Robolectric.buildActivity(BaseActivity2::class.java).setup().get().setupUserSession(data)
    }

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
