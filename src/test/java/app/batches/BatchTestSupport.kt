package app.batches

import android.os.Looper
import co.classplus.app.ClassplusApplication
import co.classplus.app.ui.base.BaseActivity2
import com.google.gson.JsonObject
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import server.StandInServer

/** The stand-in server, OTP sign-in and waiting for the app's background calls, for the batch tests. */
object BatchTestSupport {

    fun startServer(): StandInServer = StandInServer.start(0).also {
        System.setProperty(ClassplusApplication.PROP_API_URL, it.baseUrl())
    }

    fun stopServer(server: StandInServer) {
        server.stop()
        System.clearProperty(ClassplusApplication.PROP_API_URL)
    }

    fun idleUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            if (System.currentTimeMillis() > end) fail("timed out")
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    private fun otpRequest(mobile: String): JsonObject = JsonObject().apply {
        add("contact", JsonObject().apply { addProperty("countryExt", "91"); addProperty("mobile", mobile) })
        addProperty("orgId", 1)
        addProperty("viaSms", 1)
    }

    /** Signs in through the OTP path and stores the session as the sign-in screen does. */
    fun signIn(server: StandInServer, mobile: String) {
        val dataManager = ClassplusApplication.instance.getDataManager()
        val sessionId = dataManager.generateOtp(otpRequest(mobile)).blockingFirst()
            .getAsJsonObject("data").get("sessionId").asLong
        val request = otpRequest(mobile).apply {
            addProperty("otp", server.auth.lastSentTo(mobile).otp)
            addProperty("sessionId", sessionId)
        }
        val data = dataManager.verifyRegistration(request).blockingFirst().data!!
        Robolectric.buildActivity(BaseActivity2::class.java).setup().get().setupUserSession(data)
    }

    const val TUTOR = "9876500001"
    const val STUDENT = "9876500002"
}
