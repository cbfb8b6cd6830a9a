package profilefees

import android.widget.Button
import android.widget.TextView
import app.upgrade.UpgradeToProDialog
import home.BaseHomeActivity
import co.classplus.app.ui.tutor.feemanagement.feerecord.installments.PaymentsInstallmentsActivity
import co.thor.irjez.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The upgrade-to-Pro upsell: the offer the server sends with the tutor's data, its CTA's deeplink, and "not now". */
@RunWith(RobolectricTestRunner::class)
class UpgradeToProTest : ProfileFeesTestBase() {

    @Test
    fun upsellShowsTheServersOfferAndItsCtaOpensTheDeeplink() {
        signIn("9876500001") // the tutor, with no Pro account
        // The home syncs the user's data, which carries the organisation's offer.
        Robolectric.buildActivity(BaseHomeActivity::class.java).setup()
        idleUntil { dataManager.upgradeJson != null }
        val host = Robolectric.buildActivity(PaymentsInstallmentsActivity::class.java).setup().get()
        val dialog = UpgradeToProDialog()
        dialog.show(host.supportFragmentManager, UpgradeToProDialog.TAG)
        idleUntil { dialog.view != null }
        val view = dialog.requireView()
        assertEquals("Go Pro", view.findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals("Not now", view.findViewById<Button>(R.id.btn_cancel).text.toString())

        view.findViewById<Button>(R.id.btn_cta).performClick()
        assertEquals("https://example.com/pro", shadowOf(host).nextStartedActivity.dataString)

        view.findViewById<Button>(R.id.btn_cancel).performClick()
        idleUntil { !dialog.isAdded }
        assertFalse(dialog.isVisible)
    }
}
