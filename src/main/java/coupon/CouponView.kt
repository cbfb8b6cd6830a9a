package coupon

import androidx.annotation.StringRes
import co.classplus.app.ui.base.MvpView
import co.classplus.app.ui.tutor.couponManagement.couponModels.CouponGraphModel

interface CouponView : MvpView {
    /** The coupon the checked code names, or no coupon in [response] when the code is free. */
    fun onCouponFetched(response: CouponGraphModel)
    /**
     * A null amount means it was refused, and the screen goes no further.
     */
    fun onAmountValidated(amount: Int?)
    fun onCouponCreated(response: CouponGraphModel)
    fun onError(message: String?)
    fun showErrorMessage(@StringRes resId: Int)
}
