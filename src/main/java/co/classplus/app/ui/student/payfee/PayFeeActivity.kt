package co.classplus.app.ui.student.payfee

import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import app.util.AppUtils
import app.util.DateUtils2
import co.classplus.app.data.model.payments.transactions.FeeTransaction
import co.classplus.app.ui.base.BaseActivity
import co.thor.irjez.R

/**
 * The pay screen (plain form): the instalments sent in "PARAM_TRANSACTIONS" (or the one named by
 * [PARAM_TRANSACTION_ID]) with their total. No payment gateway is served here, so paying ends
 * unpaid: the screen says so and sends no OK result.
 */
class PayFeeActivity : BaseActivity() {

    companion object {
        const val PARAM_TRANSACTION_ID = "PARAM_TRANSACTION_ID"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_profilefees_plain)
        @Suppress("DEPRECATION")
        val instalments = intent.getParcelableArrayListExtra<FeeTransaction>("PARAM_TRANSACTIONS").orEmpty()
        findViewById<TextView>(R.id.tv_title).setText(R.string.pay_fees)
        // Each instalment adds its discounted amount after applyTax with its own tax type and
        // value.
        val total = instalments.sumOf { DateUtils2.applyTax(it.discountedAmount, it.taxType, it.taxValue) }
        findViewById<TextView>(R.id.tv_body).text = if (instalments.isEmpty()) {
            // With no instalments only the number from PARAM_TRANSACTION_ID is shown, or 0 when it
            // is absent.
            getString(R.string.profilefees_instalment_number, intent.getIntExtra(PARAM_TRANSACTION_ID, 0))
        } else {
            instalments.joinToString("\n") { it.transactionName.orEmpty() } + "\n" +
                AppUtils.getInstance().formatWholeAmount(total.toString())
        }
        findViewById<Button>(R.id.btn_action).apply {
            setText(R.string.pay_fees)
            visibility = android.view.View.VISIBLE
            // Paying only shows the not-completed message. No result is set, so the caller gets
            // RESULT_CANCELED.
            setOnClickListener { showToast(getString(R.string.profilefees_payment_not_completed)) }
        }
    }
}
