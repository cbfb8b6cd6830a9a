package profilefees

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.upgrade.UpgradeToProDialog
import app.util.DeeplinkRoutes
import co.classplus.app.ClassplusApplication
import co.classplus.app.ui.common.userprofile.UserProfileActivity
import co.thor.irjez.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The profile's payments tab (J56): a student's instalments from the stand-in, reminders and the Pro upsell (J48). */
@RunWith(RobolectricTestRunner::class)
class ProfilePaymentsTabTest : ProfileFeesTestBase() {

    private fun openPayments(userId: Int): UserProfileActivity {
        val intent = DeeplinkRoutes.intentFor(ClassplusApplication.instance, "USER_PROFILE", userId.toString(), "payments")!!
        return Robolectric.buildActivity(UserProfileActivity::class.java, intent).setup().visible().get()
    }

    private fun UserProfileActivity.tab() = supportFragmentManager.fragments.firstOrNull { it.isResumed }

    /** The instalment rows of a section (1 due, 2 upcoming, 3 paid). */
    private fun RecyclerView.section(position: Int) =
        findViewHolderForAdapterPosition(position)!!.itemView.findViewById<LinearLayout>(R.id.llInstalmentContainer)

    @Test
    fun tutorRemindsOfADueInstalmentButNotOfAnInactiveOne() {
        signIn("9876500001") // the tutor
        val profile = openPayments(2)
        val list = { profile.tab()?.view?.findViewById<RecyclerView>(R.id.rv_payments) }
        idleUntil { list()?.findViewHolderForAdapterPosition(1)?.itemView
            ?.findViewById<TextView>(R.id.tv_installment_name)?.text?.isNotEmpty() == true }
        val due = list()!!.section(1).getChildAt(0)
        assertEquals("Maths term fee", due.findViewById<TextView>(R.id.tv_installment_name).text.toString())

        due.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_send_reminder).performClick()
        idleUntil { server.store.find("feeReminders") { it.get("transactionId").asInt == 1 }.isNotEmpty() }

        // The upcoming instalment is not active yet: no reminder is sent for it.
        list()!!.scrollToPosition(2)
        idleUntil { list()!!.findViewHolderForAdapterPosition(2) != null }
        list()!!.section(2).getChildAt(0).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_send_reminder).performClick()
        assertEquals("Make the instalment active first", ShadowToast.getTextOfLatestToast())
        assertTrue(server.store.find("feeReminders") { it.get("transactionId").asInt == 2 }.isEmpty())
    }

    @Test
    fun addingARecordWithoutProShowsTheUpsell() {
        server.store.find("feeTransactions") { it.getAsJsonObject("student").get("id").asInt == 2 }
            .forEach { server.store.delete("feeTransactions", it.get("id").asInt) }
        signIn("9876500001") // the tutor, with no Pro account
        val profile = openPayments(2)
        idleUntil { profile.tab()?.view?.findViewById<View>(R.id.layout_no_payments)?.visibility == View.VISIBLE }
        profile.tab()!!.view!!.findViewById<Button>(R.id.btn_action).performClick()
        idleUntil { profile.tab()?.childFragmentManager?.findFragmentByTag(UpgradeToProDialog.TAG) != null }
        assertNotNull(profile.tab()?.childFragmentManager?.findFragmentByTag(UpgradeToProDialog.TAG))
    }
}
