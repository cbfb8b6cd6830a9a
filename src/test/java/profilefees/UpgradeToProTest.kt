package profilefees

import android.widget.Button
import android.widget.TextView
import app.upgrade.UpgradeToProDialog
import co.classplus.app.ui.common.userprofile.UserProfileActivity
import co.classplus.app.ui.tutor.feemanagement.feerecord.installments.PaymentsInstallmentsActivity
import co.thor.irjez.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The upgrade-to-Pro upsell: the stored offer's texts, its CTA's deeplink, and "not now". */
@RunWith(RobolectricTestRunner::class)
class UpgradeToProTest : ProfileFeesTestBase() {

    @Test
    fun upsellShowsTheStoredOfferAndItsCtaOpensTheDeeplink() {
        dataManager.upgradeJson = """{"title": "Go Pro", "description": "Collect fees online",
            "cta": {"title": "Upgrade now", "cancel": "Later", "deepLink": {"screen": "USER_PROFILE", "paramOne": "1"}}}"""
        val host = Robolectric.buildActivity(PaymentsInstallmentsActivity::class.java).setup().get()
        val dialog = UpgradeToProDialog()
        dialog.show(host.supportFragmentManager, UpgradeToProDialog.TAG)
        idleUntil { dialog.view != null }
        val view = dialog.requireView()
        assertEquals("Go Pro", view.findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals("Later", view.findViewById<Button>(R.id.btn_cancel).text.toString())

        view.findViewById<Button>(R.id.btn_cta).performClick()
        val next = shadowOf(host).nextStartedActivity
        assertEquals(UserProfileActivity::class.java.name, next.component!!.className)
        assertEquals("1", next.getStringExtra("PARAM_ONE"))

        view.findViewById<Button>(R.id.btn_cancel).performClick()
        idleUntil { !dialog.isAdded }
        assertFalse(dialog.isVisible)
    }
}
