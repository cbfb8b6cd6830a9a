package app.course.overview

import android.os.Looper
import android.view.View
import android.widget.TextView
import app.util.DeeplinkRoutes
import co.classplus.app.ClassplusApplication
import co.classplus.app.ui.base.BaseActivity2
import co.classplus.app.ui.common.videostore.batchdetail.OnlineBatchDetailActivity
import co.thor.irjez.R
import com.google.gson.JsonObject
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StandInServer

/** J42 from its deeplink: the COURSE_DETAILS link opens the overview of the course from the stand-in; buying reaches checkout and stays unpaid. */
@RunWith(RobolectricTestRunner::class)
class CourseOverviewScreenTest {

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
    fun deeplinkOpensTheOverviewAndBuyNowStaysUnpaid() {
        signIn("9876500002")
        val intent = DeeplinkRoutes.intentFor(app, "COURSE_DETAILS", "101", "Physics Crash Course")!!
        val activity = Robolectric.buildActivity(OnlineBatchDetailActivity::class.java, intent).setup().get()

        val overview = activity.supportFragmentManager.fragments.single().requireView()
        idleUntil { overview.findViewById<TextView>(R.id.tvName).text.toString() == "Physics Crash Course" }

        overview.findViewById<View>(R.id.btnImportThisCourse).performClick()
        idleUntil { activity.lastCheckout != null }
        assertEquals("UNPAID", activity.lastCheckout!!.get("status").asString)
        val orders = server.store.find("courseOrders") { it.get("courseId").asInt == 101 }
        assertEquals(1, orders.size)
        assertEquals(49900L, orders[0].get("amount").asLong)
        assertEquals(0, dataManager.getCourseOverview(101, null).blockingFirst().data!!.overViewCourseModel!!.metadata!!.isPurchased)
    }
}
