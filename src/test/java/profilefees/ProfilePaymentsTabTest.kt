package profilefees

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.upgrade.UpgradeToProDialog
import co.classplus.app.ui.common.userprofile.UserProfileActivity
import co.classplus.app.ui.common.userprofile.paymentsfragment.paymentslisting.PaymentsListingActivity
import co.classplus.app.ui.tutor.feemanagement.downloadreceipt.DownloadPaymentReceiptService
import co.thor.irjez.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/** The profile's payments tab: a student's instalments from the stand-in, reminders, receipts, "view more" and the Pro upsell. */
@RunWith(RobolectricTestRunner::class)
class ProfilePaymentsTabTest : ProfileFeesTestBase() {

    private fun UserProfileActivity.tab() = supportFragmentManager.fragments.firstOrNull { it.isResumed }

    /** The instalment rows of a section (1 due, 2 upcoming, 3 paid). */
    private fun RecyclerView.section(position: Int): LinearLayout {
        // The section's holder exists only once it is scrolled into view and bound, so it is
        // polled.
        scrollToPosition(position)
        idleUntil { findViewHolderForAdapterPosition(position) != null }
        return findViewHolderForAdapterPosition(position)!!.itemView.findViewById(R.id.llInstalmentContainer)
    }

    @Test
    fun tutorRemindsOfADueInstalmentButNotOfAnInactiveOneAndDownloadsAReceipt() {
        signIn("9876500001") // the tutor
        // A third paid instalment: the paid section shows two, and "view more".
        server.store.insert("feeTransactions", server.store.get("feeTransactions", 4).deepCopy().apply {
            remove("id"); addProperty("transactionName", "Exam fee") })
        val profile = openStudentProfile("Rohan Das")
        val list = { profile.tab()?.view?.findViewById<RecyclerView>(R.id.rv_payments) }
        // Section 1's name is bound only once the payments have loaded.
        idleUntil { list()?.findViewHolderForAdapterPosition(1)?.itemView
            ?.findViewById<TextView>(R.id.tv_installment_name)?.text?.isNotEmpty() == true }
        val due = list()!!.section(1).getChildAt(0)
        assertEquals("Maths term fee", due.findViewById<TextView>(R.id.tv_installment_name).text.toString())

        due.performClick()
        // The row's tap opens its details dialog, which holds the reminder action.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_send_reminder).performClick()
        // Transaction 1 is the due instalment.
        idleUntil { server.store.find("feeReminders") { it.get("transactionId").asInt == 1 }.isNotEmpty() }

        // The upcoming instalment is not active yet: no reminder is sent for it.
        list()!!.section(2).getChildAt(0).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_send_reminder).performClick()
        // Here the toast's text is compared word for word.
        assertEquals("Make the instalment active first", ShadowToast.getTextOfLatestToast())
        assertTrue(server.store.find("feeReminders") { it.get("transactionId").asInt == 2 }.isEmpty())

        // A paid instalment's receipt, with no storage permission asked: the download service saves the file the stand-in serves.
        val paid = list()!!.section(3)
        (0 until paid.childCount).map { paid.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.tv_installment_name).text == "Physics fee" }.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_download_receipt).performClick()
        // The started service is only recorded. It is built and started by hand so it actually
        // runs.
        val download = shadowOf(profile).nextStartedService
        Robolectric.buildService(DownloadPaymentReceiptService::class.java, download).create().startCommand(0, 1)
        val file = File(profile.getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS), "3.pdf")
        idleUntil { file.exists() && file.length() > 0 }
        // ISO-8859-1 maps every byte to a character, so the PDF's binary parts read without
        // decoding errors.
        val text = file.readText(Charsets.ISO_8859_1)
        assertTrue(text.startsWith("%PDF") && "Physics fee, Rohan Das" in text)

        // "View more" lists all of the student's paid instalments.
        list()!!.findViewHolderForAdapterPosition(3)!!.itemView.findViewById<View>(R.id.tvViewMore).performClick()
        val listing = opened<PaymentsListingActivity>(profile)
        val rows = listing.findViewById<RecyclerView>(R.id.rv_instalments)
        // Three: the two seeded paid instalments and the inserted "Exam fee".
        idleUntil { rows.adapter?.itemCount == 3 }
        rows.measure(0, 0); rows.layout(0, 0, 1000, 4000)
        assertEquals("Paid instalments", listing.title)
        assertEquals(listOf("Physics fee", "Maths admission", "Exam fee"),
            (0 until rows.childCount).map { rows.getChildAt(it).findViewById<TextView>(R.id.tv_installment_name).text.toString() })
    }

    @Test
    fun addingARecordWithoutProShowsTheServersUpsell() {
        signIn("9876500001") // the tutor, with no Pro account
        // Kavya Rao has no fees: the empty tab's "add record" offers Pro instead (the offer comes with the home's user data).
        val profile = openStudentProfile("Kavya Rao")
        // The offer comes with the home's user data. Tapping before it arrives would show no
        // offer.
        idleUntil { dataManager.upgradeJson != null }
        idleUntil { profile.tab()?.view?.findViewById<View>(R.id.layout_no_payments)?.visibility == View.VISIBLE }
        profile.tab()!!.view!!.findViewById<Button>(R.id.btn_action).performClick()
        var dialog: UpgradeToProDialog? = null
        // The dialog is a child fragment of the tab. It counts as shown once its view exists.
        idleUntil { dialog = profile.tab()?.childFragmentManager?.findFragmentByTag(UpgradeToProDialog.TAG) as UpgradeToProDialog?; dialog?.view != null }
        val view = dialog!!.requireView()
        assertEquals("Go Pro", view.findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals("Not now", view.findViewById<Button>(R.id.btn_cancel).text.toString())

        // Its CTA opens the offer's deeplink; "not now" closes it.
        view.findViewById<Button>(R.id.btn_cta).performClick()
        // The CTA starts a view intent carrying the offer's deeplink as its data.
        assertEquals("https://example.com/pro", shadowOf(profile).nextStartedActivity.dataString)
        view.findViewById<Button>(R.id.btn_cancel).performClick()
        // isAdded turns false once "not now" dismisses the dialog.
        idleUntil { !dialog!!.isAdded }
    }
}
