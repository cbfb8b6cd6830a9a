package app.course.overview

import co.classplus.app.data.model.videostore.overview.GetOverviewModel

/**
 * The host's purchase flow as the overview drives it: the buyer's address, the coupon and amount
 * to pay, and checkout.
 */
interface AddressActionListener {
    fun init()
    fun onEditableChanged(editable: Boolean)
    fun refreshContent()
    fun setAddressId(addressId: Int?)
    fun setCouponDetails(couponState: Int, couponCode: String?)
    fun applyCoupon(couponState: Int, couponCode: String?)
    fun setRedeemId(redeemId: String?)
    fun setPurchaseAmount(amount: Long)
    fun getAmount(): Long?
    fun showPurchaseOptions()
    fun showSocialLinks(socialLinks: ArrayList<GetOverviewModel.Links>)
    fun startCheckout(source: String, sendAnalytics: Boolean)
    fun logFacebookEvent(eventName: String, couponDataLoaded: Boolean)
    fun trackCourseEvent(eventName: String, couponDataLoaded: Boolean)
}
