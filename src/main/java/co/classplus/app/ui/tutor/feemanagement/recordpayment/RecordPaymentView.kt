/*
 * The screen contract for recording a payment, told once the payment is saved.
 */
package co.classplus.app.ui.tutor.feemanagement.recordpayment

import co.classplus.app.ui.base.MvpView

interface RecordPaymentView : MvpView {
    fun onPaymentRecorded()
}
