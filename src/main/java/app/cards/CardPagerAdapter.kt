/*
 * Builds one swipeable page per card by inflating the purchase-course layout, filling its title,
 * image, emblems, call-to-action button and tag row from that card's model, and adding it to the
 * pager container. The page view is both what instantiateItem adds and the key it returns, which
 * is why isViewFromObject compares the two directly and destroyItem can cast the key back to a
 * View. Tapping a page records an analytics event, opens the call-to-action deeplink if there is
 * one, and then notifies the callback with the type from getType. setType can change that type at
 * any time, and the new value is used on the next click.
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
import app.extensions.isNotNullOrEmpty
import app.extensions.isTrue
import app.extensions.toVisibility
import co.classplus.app.data.model.wellenia.CardResponseModel
import co.thor.irjez.R
import app.util.AppConstants
import app.util.DeeplinkNavigator
import app.util.Logger2
import app.util.PriceStrikeHelper
import app.util.ViewUtils

class CardPagerAdapter(
    private val context: Context,
    private val cards: ArrayList<CardResponseModel>?,
    private val callback: AdapterCallback,
    private val screenName: String?,
    private val courseId: Int,
) : PagerAdapter() {

    /**
     * The key passed in is the same inflated layout that instantiateItem returned, so it is
     * removed from the container as a View.
     */
    override fun destroyItem(collection: ViewGroup, position: Int, view: Any) {
        collection.removeView(view as View)
    }

    /**
     * Read only inside getType during a click, so calling setType after pages are built still
     * changes what later clicks report.
     */
    private var type: String? = null

    // Falls back to the default card type when none has been set
    fun getType(): String {
        return if (type.isNullOrEmpty()) AppConstants.CardType2.PURCHASE_COURSE_DESIGN_CARD_NEW.name else type!!
    }

    /**
     * A null card list gives zero pages, so the pager never asks instantiateItem for a page from
     * it.
     */
    override fun getCount(): Int {
        return cards?.size ?: 0
    }

    override fun instantiateItem(collection: ViewGroup, position: Int): Any {
        // attachToRoot is false so the layout takes the container's layout params without being
        // attached yet; it is added with addView only after every field is filled.
        val layout: ViewGroup = LayoutInflater.from(context).inflate(
            R.layout.dynamic_card_purchase_course_new, collection, false
        ) as ViewGroup

        val rvTags: RecyclerView = layout.findViewById(R.id.rv_tags)
        val tvCourseTitle: TextView = layout.findViewById(R.id.tv_course_title)
        val llCouponDiscount: LinearLayout = layout.findViewById(R.id.ll_coupon_discount)
        val ivIconCoupon: ImageView = layout.findViewById(R.id.iv_icon_coupon)
        val tvCouponDiscount: TextView = layout.findViewById(R.id.tv_coupon_discount)
        val ivCourseImage: ImageView = layout.findViewById(R.id.iv_course_image)
        val tvDiscPrice: TextView = layout.findViewById(R.id.tv_disc_price)
        val tvPrice: TextView = layout.findViewById(R.id.tv_price)
        val tvDiscount: TextView = layout.findViewById(R.id.tv_discount)
        val llPriceInfo: LinearLayout = layout.findViewById(R.id.ll_price_info)
        val tvPurchaseCourse: TextView = layout.findViewById(R.id.tv_purchase_course)

        val model = cards?.get(position)
        // Every field below is read through safe calls, so a null model still yields a page;
        // TextView treats null text as empty.
        tvCourseTitle.text = model?.heading
        ViewUtils.loadImage(ivCourseImage, model?.imageUrl, R.drawable.course_placeholder)

        // Each emblem block follows the same pattern: the view's visibility comes from whether the
        // emblem object exists, then its text and colours are applied, with a resource colour as
        // the fallback.
        llCouponDiscount.visibility = (model?.emblem1 != null).toVisibility()
        model?.emblem1?.let {
            tvCouponDiscount.text = it.text
            // When icon is null, the safe call yields null rather than false, so the icon's
            // visibility then depends on how toVisibility treats null.
            ivIconCoupon.visibility =
                (it.icon?.isNotNullOrEmpty()).toVisibility()
            ViewUtils.loadImage(ivIconCoupon, it.icon, R.drawable.ic_list)

            ViewUtils.setTextColor(
                tvCouponDiscount, it.color, ViewUtils.getColor(context, R.color.white)
            )
            ViewUtils.applyBackground(
                Logger2.getDrawable(R.drawable.shape_rectangle_filled_orange_r2, context),
                llCouponDiscount,
                it.bgColor,
                ViewUtils.getColor(context, R.color.white)
            )
        }


        tvPurchaseCourse.visibility = (model?.cta != null).toVisibility()
        model?.cta?.let {
            tvPurchaseCourse.text = it.text
            ViewUtils.setTextColor(
                tvPurchaseCourse, it.color, ViewUtils.getColor(context, R.color.white)
            )
            ViewUtils.applyBackground(
                Logger2.getDrawable(R.drawable.shape_rectangle_filled_primary_r8, context),
                tvPurchaseCourse,
                it.bgColor,
                ViewUtils.getColor(context, R.color.colorPrimary)
            )
        }

        tvDiscPrice.visibility = (model?.emblem3 != null).toVisibility()
        model?.emblem3?.let {
            tvDiscPrice.text = it.text
            ViewUtils.setTextColor(
                tvDiscPrice, it.color, ViewUtils.getColor(context, R.color.colorPrimaryText)
            )
        }

        tvPrice.visibility = (model?.emblem4 != null).toVisibility()
        model?.emblem4?.let {
            // The strike setting is applied from isTextStrike, which may be null and is turned
            // into a Boolean by isTrue.
            PriceStrikeHelper.setStrike(it.isTextStrike.isTrue(), tvPrice)
            tvPrice.text = it.text
            ViewUtils.setTextColor(
                tvPrice, it.color, ViewUtils.getColor(context, R.color.colorSecondaryText)
            )
        }

        tvDiscount.visibility = (model?.emblem5 != null).toVisibility()
        model?.emblem5?.let {
            tvDiscount.text = it.text
            ViewUtils.setTextColor(
                tvDiscount, it.color, ViewUtils.getColor(context, R.color.colorSecondaryText)
            )
            // Unlike the coupon and button blocks, the discount background is replaced only when
            // bgColor is non-empty; otherwise the layout's own background stays.
            if (it.bgColor.isNotNullOrEmpty()) {
                ViewUtils.applyBackground(
                    Logger2.getDrawable(R.drawable.shape_rectangle_filled_mild_green_r2, context),
                    tvDiscount,
                    it.bgColor,
                    ViewUtils.getColor(context, R.color.color_6FBA00)
                )
            }
        }

        model?.tagsArray?.let {
            // An empty or null tag list leaves rvTags with no adapter, so the tag row shows
            // nothing.
            if (it.size > 0) {
                rvTags.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                rvTags.adapter = EmblemListAdapter(it, AppConstants.CardType2.PURCHASE_COURSE_DESIGN_CARD_NEW.value)
            }
        }

        // The lambda captures this page's model and position, so a click reports the card this
        // page was built from.
        layout.setOnClickListener { onCardClicked(model, this, position, it) }

        collection.addView(layout)
        return layout
    }

    private fun onCardClicked(
        model: CardResponseModel?, adapter: CardPagerAdapter, position: Int, view: View
    ) {
        // A failure while building or sending the event is only logged, so navigation and the
        // callback below still run.
        try {
            // Only non-null fields are added; for example, a card with heading "Math" and no other
            // fields gives meta {"heading": "Math"}.
            val meta = HashMap<String, Any>()
            model?.heading?.let { meta["heading"] = it }
            model?.subHeading?.let { meta["sub_heading"] = it }
            model?.imageUrl?.let { meta["image_url"] = it }
            model?.text?.let { meta["text"] = it }
            Analytics.trackCardClick(
                adapter.context, position, adapter.courseId, "info_4_card",
                null, model?.cta?.deeplink, null, model?.title,
                adapter.screenName, meta
            )
        } catch (e: Exception) {
            Logger2.logError(e)
        }
        // Navigation happens only when the call-to-action has a deeplink; the callback below runs
        // either way.
        model?.cta?.deeplink?.let {
            DeeplinkNavigator
                .navigate(adapter.context, it, null)
        }
        // The first argument is the settable type and the second is always the fixed design name.
        adapter.callback.onDynamicCardClicked(
            adapter.getType(),
            AppConstants.CardType2.PURCHASE_COURSE_DESIGN_CARD_NEW.name
        )
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }

    fun setType(type: String?) {
        this.type = type
    }
}
