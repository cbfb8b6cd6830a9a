package app.coupons

/** A coupon a reseller may use: its name (the offer) and its code (id). */
data class ResellerCoupon(val name: String, val id: String)
