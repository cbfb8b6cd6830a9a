package co.classplus.app.ui.meltedor.ui.session

import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.livestream.BuyCourseLiveClassFragment
import app.util.DeeplinkRoutes
import co.classplus.app.ClassplusApplication
import co.classplus.app.start.StartFlowTest.Companion.idleUntil
import co.classplus.app.ui.base.BaseActivity2
import co.classplus.app.ui.common.videostore.batchdetail.OnlineBatchDetailActivity
import co.thor.irjez.R
import com.google.gson.JsonObject
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StandInServer

/** J70-J75 (the live session's panels), each from the live class host opened by its deeplink (AGORA_LIVE). */
@RunWith(RobolectricTestRunner::class)
class LivePanelsTest {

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

    /** The tutor of course 101's live class (session 501) in its room. */
    private fun tutorInClass(): LiveSessionActivity {
        signIn("9876500001")
        val intent = DeeplinkRoutes.intentFor(app, "AGORA_LIVE", "501", null)!!
        val activity = Robolectric.buildActivity(LiveSessionActivity::class.java, intent).setup().get()
        idleUntil { activity.viewModel.roomJoined.value != null }
        return activity
    }

    @Test
    fun theCourseSheetShowsThePromotedCourseAndBuyNowOpensItUnpaid() {
        val activity = tutorInClass()
        idleUntil { activity.viewModel.livePurchasePopup.value != null }

        activity.binding.tvBuyCourse.performClick()
        idleUntil { activity.supportFragmentManager.findFragmentByTag(BuyCourseLiveClassFragment.TAG)?.view != null }
        val sheet = (activity.supportFragmentManager.findFragmentByTag(BuyCourseLiveClassFragment.TAG) as DialogFragment).requireView()
        idleUntil { sheet.findViewById<TextView>(R.id.tvCourseName).text.toString() == "Physics Crash Course" }
        assertEquals("₹ 49,900/-", sheet.findViewById<TextView>(R.id.tvCoursePrice).text.toString())

        sheet.findViewById<TextView>(R.id.btnBuyNow).performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(OnlineBatchDetailActivity::class.java.name, next.component!!.className)
        assertEquals("101", next.getStringExtra(DeeplinkRoutes.EXTRA_PARAM_ONE))
        val course = Robolectric.buildActivity(OnlineBatchDetailActivity::class.java, next).setup().get()
        val overview = course.supportFragmentManager.fragments.single().requireView()
        idleUntil { overview.findViewById<TextView>(R.id.tvName).text.toString() == "Physics Crash Course" }
        assertEquals(0, dataManager.getCourseOverview(101, null).blockingFirst().data!!.overViewCourseModel!!.metadata!!.isPurchased)
    }
}
