package co.classplus.app.course

import android.os.Looper
import co.classplus.app.ClassplusApplication
import co.classplus.app.ui.base.BaseActivity2
import com.google.gson.JsonObject
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import server.StandInServer

/** Signing in through the stand-in's OTP and waiting for the app's calls, as CoreFlowTest does. */
object CourseTestSupport {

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
}
