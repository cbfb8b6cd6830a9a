/*
 * Checks the tutor's dashboard tab on the home screen against the test server: the student count
 * and SMS balance it shows, and that its credit rows become tappable only once the organisation's
 * app settings enable SMS recharge. openDashboard builds a new home activity on each call, so a
 * settings change made on the server is read by the next build.
 */
package profilefees

import android.widget.TextView
import calsalor.CalsaLorFragment
import co.classplus.app.ui.tutor.smsrecharge.SmsRechargeActivity
import co.thor.irjez.R
import home.BaseHomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The tutor's dashboard, a home tab: stats from the stand-in and the recharge screens. */
@RunWith(RobolectricTestRunner::class)
class TutorDashboardTest : ProfileFeesTestBase() {

    private fun openDashboard(): Pair<BaseHomeActivity, CalsaLorFragment> {
        val home = Robolectric.buildActivity(BaseHomeActivity::class.java).setup().get()
        // First waits for the dashboard fragment to have a view, then for the SMS balance text,
        // which fills once the stats arrive.
        idleUntil { home.supportFragmentManager.fragments.any { it is CalsaLorFragment && it.view != null } }
        val dashboard = home.supportFragmentManager.fragments.first { it is CalsaLorFragment } as CalsaLorFragment
        idleUntil { dashboard.requireView().findViewById<TextView>(R.id.tv_sms_left).text.isNotEmpty() }
        return home to dashboard
    }

    @Test
    fun dashboardShowsStatsAndOpensTheRechargeOnlyWhenTheOrganisationAllowsIt() {
        signIn("9876500001") // the tutor
        // The organisation does not sell credits in the app: the credit rows open nothing.
        var (home, dashboard) = openDashboard()
        val view = dashboard.requireView()
        // The expected count is taken from the server's type 1 users of org 1, so the assertion
        // keeps holding if more such users are seeded.
        val students = server.store.find("users") { it.get("orgId").asInt == 1 && it.get("type").asInt == 1 }.size
        assertEquals(students.toString(), view.findViewById<TextView>(R.id.tv_students).text.toString())
        assertEquals("380 left", view.findViewById<TextView>(R.id.tv_sms_left).text.toString())
        assertFalse(view.findViewById<android.view.View>(R.id.ll_sms_credits).hasOnClickListeners())

        // Changes the stored settings in place. The first home has already read them, so a new
        // dashboard is built to pick up the change.
        server.store.get("orgAppSettings", 1).addProperty("isSmsRechargeEnabled", 1)
        openDashboard().let { home = it.first; dashboard = it.second }
        // Waits for the click listener, because it is attached only after the settings load.
        idleUntil { dashboard.requireView().findViewById<android.view.View>(R.id.ll_live_credits).hasOnClickListeners() }
        dashboard.requireView().findViewById<android.view.View>(R.id.ll_live_credits).performClick()
        val next = shadowOf(home).nextStartedActivity
        assertEquals(SmsRechargeActivity::class.java.name, next.component!!.className)
        assertEquals(true, next.getBooleanExtra("live", false))
    }
}
