package profilefees

import androidx.recyclerview.widget.RecyclerView
import app.fees.unpaid.UnpaidUpcomingFragment
import co.classplus.app.ui.tutor.feemanagement.PaymentsActivity
import co.thor.irjez.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The fees screens (PaymentsActivity's tabs) against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class FeesTest : ProfileFeesTestBase() {

    private fun openPayments(): PaymentsActivity = Robolectric.buildActivity(PaymentsActivity::class.java).setup().get()

    private inline fun <reified T> PaymentsActivity.tab(): T = supportFragmentManager.fragments.first { it is T } as T

    @Test
    fun unpaidFeesListAndSendAReminderOnlyForActiveInstalments() {
        signIn("9876500001") // the tutor
        val payments = openPayments()
        val unpaid = payments.tab<UnpaidUpcomingFragment>()
        val list = unpaid.requireView().findViewById<RecyclerView>(R.id.rv_unpaid_upcoming)
        idleUntil { list.adapter!!.itemCount == 2 && unpaid.binding.totalAmountText.text.isNotEmpty() }
        assertTrue(unpaid.binding.totalAmountText.text.toString().contains("3,000"))

        // The active instalment: the reminder reaches the server.
        unpaid.showTransactionDetails(unpaid.unpaidAdapter.getTransactions().first { it.id == 1 })
        unpaid.sendReminderText.performClick()
        idleUntil { server.store.find("feeReminders") { true }.isNotEmpty() }
        idleUntil { "Reminder sent" in messagesOn(payments) }

        // An inactive one is refused on the screen and nothing is sent.
        unpaid.showTransactionDetails(unpaid.unpaidAdapter.getTransactions().first { it.id == 2 })
        unpaid.sendReminderText.performClick()
        idleUntil { payments.getString(R.string.make_instalment_active) in messagesOn(payments) }
        assertEquals(1, server.store.find("feeReminders") { true }.size)
    }
}
