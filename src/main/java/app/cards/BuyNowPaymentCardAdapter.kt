/*
 * Fills each page of a view pager with a buy-now course card built from one CardResponseModel, and
 * sends its taps to navigation, payment callbacks and analytics. instantiateItem inflates the card
 * and maps the optional emblem, cta2 and tag fields onto its views. It also parses course details
 * from cta2's deeplink into the shared courseInfo field and wires two click listeners to the
 * companion functions. Those functions choose between the checkout path and openCourseOverview,
 * and both paths log through trackEvent, which reads courseInfo.
 */
package app.cards

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import analytics.Analytics
import app.dynamic.cards.AdapterCallback
import app.extensions.isGreaterThan
import app.extensions.isNotNullOrEmpty
import app.extensions.isTrue
import app.extensions.toVisibility
import json.JsonMapper
import app.util.AppConstants
import app.util.DeeplinkNavigator
import app.util.PriceStrikeHelper
import app.util.applyBackground
import app.util.getColor
import app.util.getDrawable
import app.util.loadImage
import app.util.logException
import app.util.setColor
import co.classplus.app.data.model.wellenia.CardResponseModel
import co.classplus.app.data.model.wellenia.revampModels.RecentCourseInfoCardModel
import co.thor.irjez.R

class BuyNowPaymentCardAdapter(
    private val context: Context,
    private val cards: ArrayList<CardResponseModel>?,
    private val callback: AdapterCallback,
    private val source: String?,
    private val courseId: Int
) : PagerAdapter() {
    /**
     * Course details parsed from cta2's deeplink. Every instantiateItem call overwrites this one
     * field, so trackEvent reads the details of the most recently built page, not necessarily the
     * page that was tapped.
     */
    private var courseInfo: RecentCourseInfoCardModel? = null
    /**
     * Passed to callback.openPaymentScreen. Reading it never yields null or empty: for example, if
     * it was never set or was set to "", the getter returns the BUY_NOW_PAYMENT_CARD enum name
     * instead.
     */
    var paymentType: String? = null
        get() {
            if(field.isNullOrEmpty())
                return AppConstants.CardType2.BUY_NOW_PAYMENT_CARD.name
            else
                return field
        }

    override fun instantiateItem(collection: ViewGroup, position: Int): Any {
        val layoutResId = R.layout.dynamic_card_buy_now_payment
        val inflater = LayoutInflater.from(this.context)
        // Inflated without attaching so the pager keeps control. The view is added to the
        // collection at the end, and that same view is returned as the page key.
        val layout = inflater.inflate(layoutResId, collection, false) as ViewGroup

        val tagListView = layout.findViewById<RecyclerView>(R.id.rv_tags)
        val tvHeading = layout.findViewById<TextView>(R.id.tv_course_title)
        val layoutDiscountMain = layout.findViewById<LinearLayout>(R.id.ll_coupon_discount)
        val ivDiscount = layout.findViewById<ImageView>(R.id.iv_icon_coupon)
        val tvDiscount = layout.findViewById<TextView>(R.id.tv_coupon_discount)
        val ivCourseImage = layout.findViewById<ImageView>(R.id.iv_course_image)
        val tvOfferPrice = layout.findViewById<TextView>(R.id.tv_disc_price)
        val tvCoursePrice = layout.findViewById<TextView>(R.id.tv_price)
        val tvDiscountOffer = layout.findViewById<TextView>(R.id.tv_discount)
        val layoutPriceInfo = layout.findViewById<LinearLayout>(R.id.ll_price_info)
        val tvBuyNow = layout.findViewById<TextView>(R.id.tv_purchase_course)
        val layoutCouponApplied = layout.findViewById<LinearLayout>(R.id.ll_applied_coupon)
        val ivCouponApplied = layout.findViewById<ImageView>(R.id.iv_coupon_applied)
        val tvCouponApplied = layout.findViewById<TextView>(R.id.tv_applied_coupon)

        // A null card list leaves item null, and each section below then hides its view rather
        // than failing.
        val item = cards?.get(position)

        tvHeading.text = item?.heading
        loadImage(ivCourseImage, item?.imageUrl, R.drawable.course_placeholder)

        // Each optional block follows the same pattern: its visibility comes from whether the
        // field exists, and it is styled only when present. A reused layout therefore never shows
        // stale content from another card.
        layoutDiscountMain.visibility = (item?.emblem1 != null).toVisibility()
        item?.emblem1?.let { emblem ->
            tvDiscount.text = emblem.text
            ivDiscount.visibility = emblem.icon?.isNotNullOrEmpty().toVisibility()
            loadImage(ivDiscount, emblem.icon, R.drawable.ic_list)
            // Text colour and background use the server colours, with the given resource colours
            // as fallbacks.
            setColor(tvDiscount, emblem.color, getColor(context, R.color.white))
            applyBackground(
                R.drawable.shape_rectangle_filled_orange_r2.getDrawable(context),
                layoutDiscountMain,
                emblem.bgColor,
                getColor(context, R.color.white)
            )
        }

        // The buy-now button exists only when cta2 is present. Its click handler is still attached
        // below, and onBuyNowClick then falls through to the course overview.
        tvBuyNow.visibility = (item?.cta2 != null).toVisibility()
        item?.cta2?.let { ctaObj ->
            tvBuyNow.text = ctaObj.text
            setColor(tvBuyNow, ctaObj.color, getColor(context, R.color.white))
            applyBackground(
                R.drawable.shape_rectangle_filled_primary_r8.getDrawable(context),
                tvBuyNow,
                ctaObj.bgColor,
                getColor(context, R.color.colorPrimary)
            )
        }

        tvOfferPrice.visibility = (item?.emblem3 != null).toVisibility()
        item?.emblem3?.let { emblem ->
            tvOfferPrice.text = emblem.text
            setColor(tvOfferPrice, emblem.color, getColor(context, R.color.colorPrimaryText))
        }

        tvCoursePrice.visibility = (item?.emblem4 != null).toVisibility()
        item?.emblem4?.let { emblem ->
            PriceStrikeHelper.setStrike(emblem.isTextStrike.isTrue(), tvCoursePrice)
            tvCoursePrice.text = emblem.text
            setColor(tvCoursePrice, emblem.color, getColor(context, R.color.colorSecondaryText))
        }

        tvDiscountOffer.visibility = (item?.emblem5 != null).toVisibility()
        item?.emblem5?.let { emblem ->
            tvDiscountOffer.text = emblem.text
            setColor(tvDiscountOffer, emblem.color, getColor(context, R.color.colorSecondaryText))
            // Unlike the other emblems, emblem5 keeps the layout's own background unless a server
            // background colour is supplied.
            if (emblem.bgColor.isNotNullOrEmpty()) {
                applyBackground(
                    R.drawable.shape_rectangle_filled_mild_green_r2.getDrawable(context),
                    tvDiscountOffer,
                    emblem.bgColor,
                    getColor(context, R.color.color_6FBA00)
                )
            }
        }

        layoutCouponApplied.visibility = (item?.emblem6 != null).toVisibility()
        item?.emblem6?.let { emblem ->
            tvCouponApplied.text = emblem.text
            ivCouponApplied.visibility = emblem.icon?.isNotNullOrEmpty().toVisibility()
            loadImage(ivCouponApplied, emblem.icon, R.drawable.ic_list)
            setColor(tvCouponApplied, emblem.color, getColor(context, R.color.white))
            applyBackground(
                R.drawable.shape_rectangle_filled_gradient_orange_r2.getDrawable(context),
                layoutCouponApplied,
                emblem.bgColor,
                getColor(context, R.color.white)
            )
        }

        // The tag row gets a horizontal layout manager and an adapter only when tags exist.
        // Otherwise the RecyclerView is left unconfigured and shows nothing.
        if (item != null && !item.tagsArray.isNullOrEmpty()) {
            tagListView.layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            tagListView.adapter = EmblemListAdapter(
                item.tagsArray,
                AppConstants.CardType2.BUY_NOW_PAYMENT_CARD.value
            )
        }

        // The course details travel as JSON in the second CTA's deeplink (paramFour)
        try {
            val deeplink = JsonMapper().fromJson(
                item?.cta2?.deeplink?.paramFour,
                RecentCourseInfoCardModel::class.java
            )
            // On a parse exception this assignment is skipped, so courseInfo keeps the value from
            // an earlier page. If the parse returns null instead, courseInfo becomes null.
            courseInfo = deeplink
        } catch (e: Exception) {
            e.printStackTrace()
        }

        tvBuyNow.setOnClickListener {
            onBuyNowClick(item, this, position, it)
        }

        layout.setOnClickListener {
            onCardClick(this, item, position, it)
        }

        // Pairs with destroyItem, which removes the same view, and with isViewFromObject, which
        // compares against the returned object.
        collection.addView(layout)
        return layout
    }

    /**
     * Shared by card taps and by buy-now taps whose screen is not PAYMENT_CHECKOUT. It logs the
     * event, opens cta's deeplink when there is one, and then asks the callback for the payment
     * screen in every case.
     */
    private fun openCourseOverview(item: CardResponseModel?, position: Int) {
        trackEvent(item, position, "course_overview_drop_card")
        item?.cta?.deeplink?.let {
            DeeplinkNavigator.navigate(context, it, null)
        }

        callback.openPaymentScreen(
            paymentType,
            AppConstants.CardType2.BUY_NOW_PAYMENT_CARD.name
        )
    }

    /**
     * Builds optional properties only for non-null card fields. All course values come from the
     * shared courseInfo and are stored as strings. Any exception is logged and swallowed, so a
     * click never fails because of analytics.
     */
    private fun trackEvent(item: CardResponseModel?, position: Int, eventName: String) {
        try {
            val properties = hashMapOf<String, Any>().apply {
                item?.heading?.let { this["heading"] = it }
                item?.subHeading?.let { this["sub_heading"] = it }
                item?.imageUrl?.let { this["image_url"] = it }
                item?.text?.let { this["text"] = it }
                // Only the first course id is reported, for example courseList [42, 77] gives
                // course_id "42".
                if (courseInfo?.courseList?.size.isGreaterThan(0)) {
                    this["course_id"] = courseInfo?.courseList?.get(0).toString()
                }
                // Falls back to the card heading when the course name's string form is blank, for
                // example "  ".
                this["course_name"] = if (courseInfo?.courseName.toString().trim().isEmpty()) {
                    item?.heading.toString()
                } else {
                    courseInfo?.courseName.toString()
                }
                this["course_price"] = courseInfo?.currentAmount.toString()
                this["has_coupon"] = courseInfo?.isCouponApplied.isTrue().toString()
                this["coupon_code"] = courseInfo?.couponCode.toString()
                this["is_installment"] = courseInfo?.installmentId.isTrue().toString()
            }
            Analytics.logEvent(
                context,
                position,
                courseId, eventName,
                null, item?.cta?.deeplink,
                "drop_card", item?.title, source, properties
            )
        } catch (e: Exception) {
            e.logException()
        }
    }

    override fun getCount(): Int {
        // A null card list gives zero pages.
        return cards?.size ?: 0
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    companion object {
        fun onBuyNowClick(
            item: CardResponseModel?,
            holder: BuyNowPaymentCardAdapter,
            position: Int,
            view: View
        ) {
            // Compares the screen case-insensitively, so "payment_checkout" also matches. A null
            // item, cta2, deeplink or screen goes to the overview branch.
            if (item?.cta2?.deeplink?.screen.equals(
                    "PAYMENT_CHECKOUT",
                    true
                )
            ) {
                holder.trackEvent(
                    item,
                    position,
                    "course_drop_card_buy_now_click"
                )
                // Passes both deeplinks: cta carries the card's primary link and cta2 the checkout
                // link.
                holder.callback.openPaymentCheckout(item?.cta?.deeplink, item?.cta2?.deeplink)
            } else {
                holder.openCourseOverview(item, position)
            }
        }

        /**
         * The whole card always opens the course overview, whatever cta2 says.
         */
        fun onCardClick(
            holder: BuyNowPaymentCardAdapter,
            item: CardResponseModel?,
            position: Int,
            view: View
        ) {
            holder.openCourseOverview(item, position)
        }
    }
}
