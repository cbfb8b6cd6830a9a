package profilefees

import android.os.Looper
import co.classplus.app.ClassplusApplication
import co.classplus.app.ui.base.BaseActivity2
import com.google.gson.JsonObject
import data.DataManager
import org.junit.AfterClass
import org.junit.Assert.fail
import org.junit.Before
import org.junit.BeforeClass
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import server.StandInServer

/** Starts the server stand-in for the profile and fee tests, signs in through its OTP and waits for the screen. */
abstract class ProfileFeesTestBase {

    companion object {
        lateinit var server: StandInServer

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

    val dataManager: DataManager get() = ClassplusApplication.instance.getDataManager()

    @Before
    fun freshServer() {
        // The app has read the address already: the fresh stand-in takes the same port.
        val port = java.net.URI(server.baseUrl()).port
        server.stop()
        server = StandInServer.start(port)
    }

    private fun otpRequest(mobile: String) = JsonObject().apply {
        add("contact", JsonObject().apply { addProperty("countryExt", "91"); addProperty("mobile", mobile) })
        addProperty("orgId", 1)
        addProperty("viaSms", 1)
    }

    /** Signs in as the seeded user with this mobile through the OTP path. */
    fun signIn(mobile: String) {
        val sessionId = dataManager.generateOtp(otpRequest(mobile)).blockingFirst()
            .getAsJsonObject("data").get("sessionId").asLong
        val request = otpRequest(mobile).apply {
            addProperty("otp", server.auth.lastSentTo(mobile).otp)
            addProperty("sessionId", sessionId)
        }
        val data = dataManager.verifyRegistration(request).blockingFirst().data!!
        Robolectric.buildActivity(BaseActivity2::class.java).setup().get().setupUserSession(data)
    }

    fun idleUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            if (System.currentTimeMillis() > end) fail("timed out")
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /** The texts of the snackbars and toasts the activity shows now. */
    fun messagesOn(activity: android.app.Activity): List<String> {
        // Any toast shown so far counts, not only the latest one.
        val out = object : ArrayList<String>() {
            override fun contains(element: String) = super.contains(element) || org.robolectric.shadows.ShadowToast.showedToast(element)
        }
        fun walk(v: android.view.View) {
            if (v is android.widget.TextView && v.id == com.google.android.material.R.id.snackbar_text) out.add(v.text.toString())
            if (v is android.view.ViewGroup) (0 until v.childCount).forEach { walk(v.getChildAt(it)) }
        }
        walk(activity.window.decorView)
        org.robolectric.shadows.ShadowToast.getTextOfLatestToast()?.let { out.add(it) }
        return out
    }
}
