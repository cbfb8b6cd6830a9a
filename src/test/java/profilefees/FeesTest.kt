/*
 * Drives the tutor's fees screen and its tabs against the test server, covering three flows:
 * unpaid instalments and their reminders, the paid history's batch, date and search filters, and
 * that only a recorded payment marks an instalment paid. Each test signs in as the tutor, opens
 * the screen from the drawer through openFees and reads a tab's fragment out of the activity's
 * fragment manager. It then waits with idleUntil for the adapters and bindings to fill before
 * asserting on both the views and the server's stored records.
 */
package profilefees

import androidx.recyclerview.widget.RecyclerView
import app.fees.payments.PaymentHistoryFragment
import app.fees.unpaid.UnpaidUpcomingFragment
import co.classplus.app.ui.student.payfee.PayFeeActivity
import co.classplus.app.ui.tutor.feemanagement.PaymentsActivity
import co.classplus.app.ui.tutor.feemanagement.recordpayment.RecordPaymentActivity
import co.thor.irjez.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The fees screens (PaymentsActivity's tabs, from the tutor's home) against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class FeesTest : ProfileFeesTestBase() {

    /**
     * Finds the first attached fragment of type T. first throws NoSuchElementException if none is
     * attached, so this is only called after openFees has set the activity up.
     */
    private inline fun <reified T> PaymentsActivity.tab(): T = supportFragmentManager.fragments.first { it is T } as T

    @Test
    fun unpaidFeesListAndSendAReminderOnlyForActiveInstalments() {
        signIn("9876500001") // the tutor
        val payments = openFees()
        val unpaid = payments.tab<UnpaidUpcomingFragment>()
        val list = unpaid.requireView().findViewById<RecyclerView>(R.id.rv_unpaid_upcoming)
        // Waits for both the rows and the total, because they can be bound at different times;
        // asserting on the total any sooner could see it empty.
        idleUntil { list.adapter!!.itemCount == 2 && unpaid.binding.totalAmountText.text.isNotEmpty() }
        assertTrue(unpaid.binding.totalAmountText.text.toString().contains("3,000"))

        // The active instalment: the reminder reaches the server.
        unpaid.showTransactionDetails(unpaid.unpaidAdapter.getTransactions().first { it.id == 1 })
        unpaid.sendReminderText.performClick()
        // The match-all predicate counts every stored reminder, so the wait ends as soon as the
        // first one reaches the server.
        idleUntil { server.store.find("feeReminders") { true }.isNotEmpty() }
        idleUntil { "Reminder sent" in messagesOn(payments) }

        // An inactive one is refused on the screen and nothing is sent.
        unpaid.showTransactionDetails(unpaid.unpaidAdapter.getTransactions().first { it.id == 2 })
        unpaid.sendReminderText.performClick()
        idleUntil { payments.getString(R.string.make_instalment_active) in messagesOn(payments) }
        // Still exactly one reminder, the one for instalment 1, because the refusal for instalment
        // 2 stored nothing.
        assertEquals(1, server.store.find("feeReminders") { true }.size)
    }

    @Test
    fun paidHistoryFiltersByBatchAndDateAndSearches() {
        signIn("9876500001") // the tutor
        val payments = openFees()
        val paid = payments.tab<PaymentHistoryFragment>()
        val rows = { paid.transactionAdapter.itemCount }
        idleUntil { rows() == 2 && paid.binding.tvCashAmount.text.isNotEmpty() }
        assertTrue(paid.binding.tvTotalAmount.text.toString().contains("2,500"))
        // The apply button is looked up once and reused for each filter change below.
        val apply = paid.filterSheet.findViewById<android.view.View>(R.id.btn_apply_payment_filter)!!

        // The filter (its button), batch Class 10 Maths ticked: the admission fee only.
        idleUntil { paid.batchAdapter.itemCount == 2 }
        paid.binding.tvFilter.performClick()
        val batches = paid.filterSheet.findViewById<RecyclerView>(R.id.rv_batches)!!
        // Measuring and laying out the list by hand creates its child rows so a row can be found
        // by its name; without this, childCount can be 0 and first throws.
        batches.measure(0, 0); batches.layout(0, 0, 1000, 1000)
        (0 until batches.childCount).map { batches.getChildAt(it) }
            .first { it.findViewById<android.widget.TextView>(R.id.tv_batch_name).text == "Class 10 Maths" }
            .findViewById<android.view.View>(R.id.cb_batch).performClick()
        apply.performClick()
        // Only the row with id 4 is left after the Class 10 Maths batch is ticked.
        idleUntil { rows() == 1 && paid.transactionAdapter.transactions[0].id == 4 }

        // And paid in the last 14 days: none, so the empty state shows.
        paid.filterSheet.findViewById<android.widget.RadioGroup>(R.id.radio_group)!!.check(R.id.radio_btn_two)
        apply.performClick()
        // The batch tick from before still holds; only the date range changes here.
        idleUntil { rows() == 0 && paid.binding.llNoData.visibility == android.view.View.VISIBLE }

        // All dates and batches again, then a search by the fee's name.
        paid.filterSheet.findViewById<android.widget.RadioGroup>(R.id.radio_group)!!.check(R.id.radio_btn_zero)
        // With radio_btn_zero selected and the batch selection cleared, the next apply brings back
        // both rows.
        paid.batchAdapter.clearSelectionAndNotify()
        apply.performClick()
        idleUntil { rows() == 2 }
        paid.binding.layoutSearch.searchView.setQuery("Physics", false)
        // The query is set without submitting it (false), yet the list still narrows to id 3, so
        // the search follows the typed text.
        idleUntil { rows() == 1 && paid.transactionAdapter.transactions[0].id == 3 }
    }

    @Test
    fun payingStaysUnpaidAndOnlyARecordedPaymentMarksTheInstalmentPaid() {
        signIn("9876500001") // the tutor
        val payments = openFees()
        val unpaid = payments.tab<UnpaidUpcomingFragment>()
        idleUntil { unpaid.unpaidAdapter.itemCount == 2 }
        val first = unpaid.unpaidAdapter.getTransactions().first { it.id == 1 }

        // The pay screen: no gateway, so the instalment stays unpaid.
        val pay = Robolectric.buildActivity(PayFeeActivity::class.java, android.content.Intent(payments, PayFeeActivity::class.java)
            .putParcelableArrayListExtra("PARAM_TRANSACTIONS", arrayListOf(first))).setup().get()
        pay.findViewById<android.view.View>(R.id.btn_action).performClick()
        // The pay tap leaves isPaid of instalment 1 at 0 on the server.
        assertEquals(0, server.store.get("feeTransactions", 1).get("isPaid").asInt)

        // Record payment from the instalment's details.
        unpaid.showTransactionDetails(first)
        unpaid.recordPaymentText.performClick()
        // The intent the tap started is taken from the activity's shadow, and the activity is then
        // built from it by hand.
        val intent = org.robolectric.Shadows.shadowOf(payments).nextStartedActivity
        assertEquals(RecordPaymentActivity::class.java.name, intent.component!!.className)
        val record = Robolectric.buildActivity(RecordPaymentActivity::class.java, intent).setup().get()
        record.findViewById<android.view.View>(R.id.b_done).performClick()
        // Waits for the record screen to finish before reading the server's record, which should
        // then hold isPaid 1 and paymentMode cash.
        idleUntil { record.isFinishing }
        assertEquals(1, server.store.get("feeTransactions", 1).get("isPaid").asInt)
        assertEquals("cash", server.store.get("feeTransactions", 1).get("paymentMode").asString)
    }
}
