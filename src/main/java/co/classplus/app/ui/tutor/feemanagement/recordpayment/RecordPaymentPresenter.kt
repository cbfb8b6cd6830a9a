/*
 * Sends one payment record to the server and reports the outcome to RecordPaymentView. The request
 * carries the mode, the receipt date, remarks and the two send flags as 1 or 0. Success shows the
 * server's message and then calls onPaymentRecorded. Failure goes to handleApiError with an empty
 * bundle and the "API_RECORD_PAYMENT" label. Both paths return early if the view has been
 * detached.
 */
package co.classplus.app.ui.tutor.feemanagement.recordpayment

import android.os.Bundle
import co.classplus.app.data.network.retrofit.RetrofitException
import co.classplus.app.ui.base.BasePresenter
import com.google.gson.JsonObject
import data.DataManager
import io.reactivex.disposables.CompositeDisposable
import schedulers.SchedulerProvider
import javax.inject.Inject

/** Records that an instalment was paid outside the app (cash, cheque ...). */
class RecordPaymentPresenter @Inject constructor(
    dataManager: DataManager, schedulerProvider: SchedulerProvider, compositeDisposable: CompositeDisposable
) : BasePresenter<RecordPaymentView>(dataManager, schedulerProvider, compositeDisposable) {

    fun recordPayment(transactionId: Int, paymentMode: String, receiptDate: String, notes: String?,
                      sendReceipt: Boolean, sendSms: Boolean) {
        val request = JsonObject().apply {
            addProperty("paymentMode", paymentMode)
            addProperty("receiptDate", receiptDate)
            // Null or blank notes leave "remarks" out of the request altogether rather than
            // sending an empty value.
            if (!notes.isNullOrBlank()) addProperty("remarks", notes)
            addProperty("sendReceipt", if (sendReceipt) 1 else 0)
            addProperty("sendSms", if (sendSms) 1 else 0)
        }
        mvpView?.showLoading()
        compositeDisposable.add(dataManager.recordFeePayment(dataManager.token, transactionId, request)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({ response ->
                if (!isViewAttached) return@subscribe
                mvpView.hideLoading()
                mvpView.showMessage(response.message)
                mvpView.onPaymentRecorded()
            }) { throwable ->
                if (!isViewAttached) return@subscribe
                mvpView.hideLoading()
                handleApiError(throwable as? RetrofitException, Bundle(), "API_RECORD_PAYMENT")
            })
    }
}
