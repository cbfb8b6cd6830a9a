/*
 * Shows one instalment's taxed amount, its due date and today's receipt date, and records a
 * payment for it through RecordPaymentPresenter. onCreate attaches the presenter before reading
 * the transaction and finishes at once if none was sent. The receipt date is stamped once, when
 * the screen opens, and that same string is sent on Done. The presenter calls onPaymentRecorded
 * after a successful save, and that closes the screen with RESULT_OK.
 */
package co.classplus.app.ui.tutor.feemanagement.recordpayment

import android.os.Bundle
import android.widget.ArrayAdapter
import app.databinding.ActivityRecordPaymentBinding
import app.util.AppUtils
import app.util.DateUtils2
import app.util.DateUtils3
import co.classplus.app.ClassplusApplication
import co.classplus.app.data.model.payments.transactions.FeeTransaction
import co.classplus.app.ui.base.BaseActivity
import co.thor.irjez.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Records the payment of the instalment sent in "param_fee_transaction": the mode, today's receipt
 * date and notes; done sends it and closes with RESULT_OK.
 */
class RecordPaymentActivity : BaseActivity(), RecordPaymentView {

    private lateinit var binding: ActivityRecordPaymentBinding
    lateinit var presenter: RecordPaymentPresenter
    /**
     * The selected entry is sent unchanged as the payment mode, so the spinner labels and the
     * request values are the same strings.
     */
    private val modes = listOf("cash", "cheque", "card", "online")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRecordPaymentBinding.inflate(layoutInflater)
        setContentView(binding.root)
        presenter = ClassplusApplication.instance.getInjector().get(RecordPaymentPresenter::class.java)
        presenter.attachView(this)
        @Suppress("DEPRECATION")
        val transaction = intent.getParcelableExtra<FeeTransaction>("param_fee_transaction") ?: return finish()
        binding.toolbar.title = transaction.transactionName
        binding.tvTotalAmount.text = AppUtils.getInstance().formatWholeAmount(
            DateUtils2.applyTax(transaction.discountedAmount, transaction.taxType, transaction.taxValue).toString())
        binding.tvDueDate.text = DateUtils3.convertGmtToLocal(transaction.dueDate, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "dd/MM/yyyy")
        // The current time in GMT in the same ISO pattern as the due date, so convertGmtToLocal
        // can show both as dd/MM/yyyy.
        val today = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).apply { timeZone = TimeZone.getTimeZone("GMT") }
            .format(Date())
        binding.tvReceiptDate.text = DateUtils3.convertGmtToLocal(today, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "dd/MM/yyyy")
        binding.spinnerPaymentMode.adapter = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, modes)
        binding.btnDone.setOnClickListener {
            val position = binding.spinnerPaymentMode.selectedItemPosition
            // -1 is the spinner's no-selection position, and this check guards the modes lookup
            // against it.
            if (position < 0) {
                showToast(getString(R.string.profilefees_select_payment_mode))
                return@setOnClickListener
            }
            presenter.recordPayment(transaction.id, modes[position], today, binding.etNotes.text?.toString(),
                binding.cbSendInvoiceReceipt.isChecked, binding.cbSendSmsPaymentMode.isChecked)
        }
    }

    override fun onPaymentRecorded() {
        setResult(RESULT_OK)
        finish()
    }

    override fun onDestroy() {
        if (::presenter.isInitialized) presenter.detachView()
        super.onDestroy()
    }
}
