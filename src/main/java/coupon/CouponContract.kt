/*
 * The presenter steps of coupon creation: code lookup, amount check and start-time comparisons,
 * for a CouponView.
 */
package coupon

import java.util.Calendar

interface CouponContract<V : CouponView> {
    fun applyCoupon(couponCode: String)
    fun isBeforeOrAtStart(dateCalendar: Calendar, startCalendar: Calendar, hours: Int, minutes: Int): Boolean
    fun isBeforeNow(dateCalendar: Calendar, hours: Int, minutes: Int): Boolean
    fun validateCouponAmount(amount: Int)
}
