/*
 * Tests a tutor's fee records from a student profile's payments tab. Each screen the profile opens
 * for a result is built from the recorded intent and driven; once it is finishing, its result code
 * and intent are handed back with receiveResult. Results are checked in the server's store:
 * feeRecords rows, and their instalments in feeTransactions matched by userFeeId. The first test
 * creates a record with two instalments, edits it and deletes it. The second shows that a record
 * with a paid instalment can't be deleted.
 */
package profilefees

import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.fees.payments.PaymentHistoryFragment
import co.classplus.app.ui.common.userprofile.UserProfileActivity
import co.classplus.app.ui.tutor.feemanagement.feerecord.FeeRecordActivity
import co.classplus.app.ui.tutor.feemanagement.feerecord.installments.PaymentsInstallmentsActivity
import co.thor.irjez.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** A fee record with instalments created from a student's payments tab (the fees' batch filter unchanged), edited from an instalment, and deleted. */
@RunWith(RobolectricTestRunner::class)
class FeeRecordTest : ProfileFeesTestBase() {

    /**
     * Instalments belong to a record through userFeeId, so this finds them all, or none once the
     * record is deleted.
     */
    private fun transactionsOf(recordId: Int) = server.store.find("feeTransactions") { it.get("userFeeId").asInt == recordId }

    /**
     * Reads the current instalment rows each time, so rows added by a button click are included.
     */
    private fun FeeRecordActivity.rows(): List<View> =
        findViewById<LinearLayout>(R.id.ll_instalments).let { list -> (0 until list.childCount).map { list.getChildAt(it) } }

    private fun View.enter(amount: String, due: String, active: Boolean) {
        findViewById<EditText>(R.id.et_instalment_amount).setText(amount)
        findViewById<EditText>(R.id.et_due_date).setText(due)
        findViewById<CheckBox>(R.id.cb_active).isChecked = active
    }

    /** The screen the activity started for its result, and (once it finished) its result handed back. */
    private inline fun <reified T : FeeRecordActivity> UserProfileActivity.openForResult(work: (T) -> Unit) {
        val started = shadowOf(this).nextStartedActivityForResult.intent
        val screen = Robolectric.buildActivity(T::class.java, started).setup().get()
        work(screen)
        // The result is read only after the screen is finishing, so it holds what the save or
        // delete set.
        idleUntil { screen.isFinishing }
        shadowOf(this).receiveResult(started, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
    }

    /** The instalment rows of the payments tab's section [position] (1 due, 2 upcoming, 3 paid). */
    private fun UserProfileActivity.section(position: Int): LinearLayout? {
        // The payments list is found in the first resumed fragment, the tab on screen.
        val list = supportFragmentManager.fragments.firstOrNull { it.isResumed }?.view?.findViewById<RecyclerView>(R.id.rv_payments)
        list?.scrollToPosition(position)
        // findViewHolderForAdapterPosition gives null until the scrolled position is bound, so
        // callers poll this helper.
        return list?.findViewHolderForAdapterPosition(position)?.itemView?.findViewById(R.id.llInstalmentContainer)
    }

    @Test
    fun feeRecordWithTwoInstalmentsIsCreatedEditedAndDeleted() {
        // Set before sign-in, so the tutor signs in with the Pro status already on the user row.
        server.store.get("users", 1).addProperty("premiumStatus", 1)
        signIn("9876500001") // the tutor, with a Pro account
        // Kavya Rao has no fees: her payments tab offers to add a record.
        val profile = openStudentProfile("Kavya Rao")
        idleUntil { profile.supportFragmentManager.fragments.firstOrNull { it.isResumed }?.view?.findViewById<View>(R.id.btn_action)?.isShown == true }
        profile.supportFragmentManager.fragments.first { it.isResumed }.requireView().findViewById<View>(R.id.btn_action).performClick()
        profile.openForResult<FeeRecordActivity> { form ->
            form.findViewById<EditText>(R.id.et_name).setText("Chemistry fee")
            val students = form.findViewById<Spinner>(R.id.sp_student)
            // The student spinner fills asynchronously, so the test waits for at least one entry.
            idleUntil { (students.adapter?.count ?: 0) > 0 }
            // first() fails the test if the student is missing from the spinner.
            students.setSelection((0 until students.adapter.count).first { students.adapter.getItem(it) == "Kavya Rao" })
            form.findViewById<EditText>(R.id.et_amount).setText("3000")
            form.findViewById<View>(R.id.btn_add_instalment).performClick()
            // Two clicks give two instalment rows, filled in below.
            form.findViewById<View>(R.id.btn_add_instalment).performClick()
            // 1000 plus 1500 is 2500, which is short of the 3000 amount, so the save below is
            // refused.
            form.rows()[0].enter("1000", "2027-02-01", true)
            form.rows()[1].enter("1500", "2027-03-01", false)
            // Instalments that don't add up to the amount are refused.
            form.findViewById<View>(R.id.btn_save).performClick()
            idleUntil { "instalments: must add up to the amount" in messagesOn(form) }
            assertFalse(form.isFinishing)
            // 1000 plus 2000 is 3000, which matches the amount, so the next save goes through.
            form.rows()[1].enter("2000", "2027-03-01", false)
            form.findViewById<View>(R.id.btn_save).performClick()
        }
        val record = server.store.findOne("feeRecords") { it.get("name").asString == "Chemistry fee" }
        // The record is linked to the student chosen in the spinner.
        assertEquals(801, record.get("studentId").asInt)
        val id = record.get("id").asInt
        // Each instalment's amount is stored as discountedAmount, in entry order, and only the
        // first is active.
        assertEquals(listOf(1000.0 to 1, 2000.0 to 0), transactionsOf(id).map { it.get("discountedAmount").asDouble to it.get("isActive").asInt })

        // The fees' paid filter still lists just the batches with fees (the record, given to a student, has none).
        val paid = openFees().supportFragmentManager.fragments.first { it is PaymentHistoryFragment } as PaymentHistoryFragment
        // Two items means two batches with fees, so the record given to a single student added no
        // batch.
        idleUntil { paid.batchAdapter.itemCount == 2 }
        paid.binding.tvFilter.performClick()
        val batches = paid.filterSheet.findViewById<RecyclerView>(R.id.rv_batches)!!
        // The filter sheet's list is laid out by hand so its rows exist to be read.
        batches.measure(0, 0); batches.layout(0, 0, 1000, 1000)
        assertEquals(listOf("Class 10 Maths", "Class 12 Physics"),
            (0 until batches.childCount).map { batches.getChildAt(it).findViewById<TextView>(R.id.tv_batch_name).text.toString() })

        // The tab shows both instalments, upcoming; the second one's "edit" opens the record's instalments.
        idleUntil { profile.section(2)?.childCount == 2 }
        profile.section(2)!!.getChildAt(1).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.ll_edit).performClick()
        profile.openForResult<PaymentsInstallmentsActivity> { screen ->
            idleUntil { screen.rows().size == 2 }
            assertEquals("2027-03-01", screen.rows()[1].findViewById<TextView>(R.id.et_due_date).text.toString())
            // The new amount 3500 matches the first instalment of 1000 plus the edited 2500.
            screen.findViewById<EditText>(R.id.et_amount).setText("3500")
            screen.rows()[1].enter("2500", "2027-04-01", true)
            screen.findViewById<View>(R.id.btn_save).performClick()
        }
        assertEquals(3500.0, server.store.get("feeRecords", id).get("discountedAmount").asDouble, 0.0)
        // Due dates come back stored as midnight UTC ISO strings, and the edited instalment is now
        // active.
        assertEquals(listOf("2027-02-01T00:00:00.000Z" to 1, "2027-04-01T00:00:00.000Z" to 1),
            transactionsOf(id).map { it.get("dueDate").asString to it.get("isActive").asInt })

        // Deleted, with its instalments.
        profile.section(2)!!.getChildAt(0).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.ll_edit).performClick()
        profile.openForResult<PaymentsInstallmentsActivity> { screen ->
            idleUntil { screen.rows().size == 2 }
            screen.findViewById<View>(R.id.btn_delete).performClick()
        }
        // store.get returns null once the record is gone, and its instalments go with it.
        assertEquals(null, server.store.get("feeRecords", id))
        assertEquals(0, transactionsOf(id).size)
    }

    @Test
    fun aRecordWithAPaidInstalmentIsNotDeleted() {
        signIn("9876500001") // the tutor
        // Rohan's paid Physics fee: its details' "view record" opens the record, whose delete is refused.
        val profile = openStudentProfile("Rohan Das")
        // Section 3 lists paid instalments, and this student has two of them.
        idleUntil { profile.section(3)?.childCount == 2 }
        val paid = profile.section(3)!!
        (0 until paid.childCount).map { paid.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.tv_installment_name).text == "Physics fee" }.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_view_record).performClick()
        val started = shadowOf(profile).nextStartedActivityForResult.intent
        val screen = Robolectric.buildActivity(PaymentsInstallmentsActivity::class.java, started).setup().get()
        idleUntil { screen.rows().size == 1 }
        // A paid instalment's amount can't be edited.
        assertFalse(screen.rows()[0].findViewById<View>(R.id.et_instalment_amount).isEnabled)
        screen.findViewById<View>(R.id.btn_delete).performClick()
        // The refusal is shown as the server's message, and the screen stays open.
        idleUntil { "id: a fee record with paid instalments can't be deleted" in messagesOn(screen) }
        assertFalse(screen.isFinishing)
        // Record 2 is still in the store after the refused delete.
        assertNotNull(server.store.get("feeRecords", 2))
    }
}
