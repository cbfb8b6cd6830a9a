package app.coupons

/** A coupon row of the coupon sheet: its offer, name, validity text, code (id) and the action its button shows. */
data class CouponModel(
    val offer: String,
    val name: String,
    val validity: String,
    val id: String,
    val action: String
)
