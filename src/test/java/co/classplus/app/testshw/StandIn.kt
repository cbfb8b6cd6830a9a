/*
 * Runs one StandInServer per test class and sets ClassplusApplication.PROP_API_URL to its base
 * URL, clearing it on stop. signIn signs a user in through the app's data manager, using the OTP
 * the server recorded, and stores the session. idleUntil lets tests wait on the main looper.
 */
package co.classplus.app.testshw

import android.os.Looper
import co.classplus.app.ClassplusApplication
import co.classplus.app.data.model.login_signup_otp.AllUserData
import co.classplus.app.ui.base.BaseActivity2
import com.google.gson.JsonObject
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import server.StandInServer

/** The stand-in server for a test class, and the sign-in through its OTP as the sign-in screen does it. */
object StandIn {
    /**
     * Using this before start() throws, because it is lateinit.
     */
    lateinit var server: StandInServer

    /**
     * Port 0 lets the server pick one. Passing a saved port restarts it at the same address.
     */
    fun start(port: Int = 0) {
        server = StandInServer.start(port)
        System.setProperty(ClassplusApplication.PROP_API_URL, server.baseUrl())
    }

    fun stop() {
        server.stop()
        System.clearProperty(ClassplusApplication.PROP_API_URL)
    }

    fun port(): Int = server.baseUrl().trimEnd('/').substringAfterLast(':').toInt()

    private fun otpRequest(mobile: String): JsonObject = JsonObject().apply {
        add("contact", JsonObject().apply { addProperty("countryExt", "91"); addProperty("mobile", mobile) })
        addProperty("orgId", 1)
        addProperty("viaSms", 1)
    }

    /** Signs in (tutor 9876500001, student 9876500002) and stores the session. */
    fun signIn(mobile: String): AllUserData {
        val dataManager = ClassplusApplication.instance.getDataManager()
        val sessionId = dataManager.generateOtp(otpRequest(mobile)).blockingFirst()
            .getAsJsonObject("data").get("sessionId").asLong
        val request = otpRequest(mobile).apply {
            // The server records the OTP sent to each number, so signIn reads it there.
            addProperty("otp", server.auth.lastSentTo(mobile).otp)
            addProperty("sessionId", sessionId)
        }
        val data = dataManager.verifyRegistration(request).blockingFirst().data!!
        // A BaseActivity2 is built only to call setupUserSession, which stores the signed-in
        // session.
        Robolectric.buildActivity(BaseActivity2::class.java).setup().get().setupUserSession(data)
        return data
    }

    /**
     * The condition is checked before any idling, so a condition that is already true returns at
     * once. Otherwise each pass drains the main looper and sleeps 10 ms, failing after 30 seconds
     * of wall time.
     */
    fun idleUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!condition()) {
            if (System.currentTimeMillis() > end) fail("timed out")
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }
}
