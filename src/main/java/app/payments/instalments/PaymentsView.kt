package app.payments.instalments

import co.classplus.app.data.model.studentprofile.payments.PaymentsResponseModel
import co.classplus.app.ui.base.MvpView

/** The profile's payments tab as its presenter sees it. */
interface PaymentsView : MvpView {
    fun fetchPayments()
    fun showPayments(paymentsResponseData: PaymentsResponseModel.Data.ResponseData?)
    /**
     * Shown in place of the list when there are no payments.
     */
    fun showEmptyState()
}
