/*
 * Builds one ViewPager page for each CardResponseModel, showing a course heading, a sub-heading,
 * an image and up to four optional emblems: a purchase badge and three price labels. Each page is
 * a fresh inflation of dynamic_card_purchase_course. That view is added to the pager container and
 * returned as its own key, so isViewFromObject and destroyItem work on the view itself. Tapping a
 * page records an analytics card event and then opens the purchase emblem's deeplink when there is
 * one.
 */
package app.cards

import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import analytics.Analytics
import app.util.ViewUtils
import app.util.DeeplinkNavigator
import co.classplus.app.data.model.wellenia.CardResponseModel
import co.thor.irjez.R

class PurchaseCoursePagerAdapter(
    private val mContext: Context,
    private val cards: ArrayList<CardResponseModel>?,
    private val sourceScreen: String?,
    private val screenId: Int
) : PagerAdapter() {

    var sourceTag: String? = null

    /**
     * A null card list gives zero pages, so the pager never asks for an item.
     */
    override fun getCount(): Int {
        return cards?.size ?: 0
    }

    override fun instantiateItem(collection: ViewGroup, position: Int): Any {
        val inflater = LayoutInflater.from(mContext)
        val layout = inflater.inflate(R.layout.dynamic_card_purchase_course, collection, false) as ViewGroup
        val titleTextView: TextView = layout.findViewById(R.id.tv_course_title)
        val subTitleTextView: TextView = layout.findViewById(R.id.tv_course_subheading)
        val courseImageView: ImageView = layout.findViewById(R.id.iv_course_image)

        val discountTextView: TextView = layout.findViewById(R.id.tv_disc_price)
        val originalPriceTextView: TextView = layout.findViewById(R.id.tv_price)
        val percentageDiscount: TextView = layout.findViewById(R.id.tv_discount)
        val priceInfoLayout: LinearLayout = layout.findViewById(R.id.ll_price_info)

        val purchaseCourseTextView: TextView = layout.findViewById(R.id.tv_purchase_course)


        // Every later read of the model uses ?., so a null model leaves the texts empty and all
        // emblem views hidden.
        val model = cards?.get(position)

        titleTextView.text = model?.heading
        subTitleTextView.text = model?.subHeading


        app.util.ImageLoader.loadImage(
            courseImageView,
            model?.imageUrl,
            R.drawable.course_placeholder
        )

        // The price row background takes emblemBgColor, with color_FAFAFA passed as the default
        // colour.
        app.util.ImageLoader.setBackgroundColorOrDefault(priceInfoLayout, model?.emblemBgColor, app.util.ImageLoader.getColor(mContext, R.color.color_FAFAFA))
        // Each emblem below follows one pattern: its view is shown only when the emblem is
        // non-null, and then its text, text colour and sometimes a background are applied with a
        // colour resource as the default.
        purchaseCourseTextView.visibility = ViewUtils.toVisibility(model?.emblem != null)
        model?.emblem?.let {
            purchaseCourseTextView.text = it.text
            app.util.ImageLoader.setTextColorOrDefault(purchaseCourseTextView, it.color, app.util.ImageLoader.getColor(mContext, R.color.white))
            // The green rounded-rectangle drawable is passed together with the emblem's bgColor
            // and green_approved as the default.
            app.util.ImageLoader.setBackgroundDrawableOrTint(app.util.Logger2.getDrawable(
                R.drawable.shape_rectangle_filled_green_r2,
                mContext
            ),
                purchaseCourseTextView,
                it.bgColor,
                app.util.ImageLoader.getColor( mContext, R.color.green_approved))
        }

        discountTextView.visibility = ViewUtils.toVisibility(model?.emblem1 != null)
        model?.emblem1?.let {
            discountTextView.text = it.text
            app.util.ImageLoader.setTextColorOrDefault(discountTextView, it.color, app.util.ImageLoader.getColor(mContext, R.color.colorPrimaryText))
        }


        originalPriceTextView.visibility = ViewUtils.toVisibility(model?.emblem2 != null)
        model?.emblem2?.let{
            originalPriceTextView.text = it.text
            app.util.ImageLoader.setTextColorOrDefault(originalPriceTextView, it.color, app.util.ImageLoader.getColor(mContext, R.color.colorSecondaryText))
            // Strike-through is ORed into the existing paint flags so the other flags stay set.
            // The view is freshly inflated for each page, so a page without emblem2 gets no
            // leftover strike.
            originalPriceTextView.paintFlags = originalPriceTextView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        }

        percentageDiscount.visibility = ViewUtils.toVisibility(model?.emblem3 != null)
        model?.emblem3?.let {
            percentageDiscount.text = it.text
            app.util.ImageLoader.setTextColorOrDefault(percentageDiscount, it.color, app.util.ImageLoader.getColor(mContext, R.color.colorSecondaryText))
            app.util.ImageLoader.setBackgroundDrawableOrTint(app.util.Logger2.getDrawable(
                R.drawable.shape_rectangle_filled_mild_green_r2,
                mContext
            ),
                percentageDiscount,
                it.bgColor,
            app.util.ImageLoader.getColor( mContext, R.color.color_6FBA00))
        }
        // The listener captures this page's model and position, so each tap reports the card it
        // belongs to.
        layout.setOnClickListener {
            onCardClicked(model, position, it)
        }
        // The pager requires instantiateItem to add the view itself, and the returned layout
        // doubles as the page key.
        collection.addView(layout)

        return layout
    }

    override fun destroyItem(collection: ViewGroup, position: Int, view: Any) {
        // The key is the layout returned by instantiateItem, so the cast to View holds.
        collection.removeView(view as View)
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // A page matches its key only when the key is that same layout.
        return view == `object`
    }

    private fun onCardClicked(model: CardResponseModel?, pos: Int, view: View) {
        try {
            // Only non-null fields are put into the map because it holds non-null values, so
            // absent fields are left out of the event.
            val eventAttributeMap = HashMap<String, Any>()
            model?.heading?.let {
                eventAttributeMap["heading"] = it
            }
            model?.subHeading?.let {
                eventAttributeMap["sub_heading"] = it
            }
            model?.imageUrl?.let {
                eventAttributeMap["image_url"] = it
            }
            model?.text?.let {
                eventAttributeMap["text"] = it
            }

            // The card type is fixed as info_3_card, and the purchase emblem's deeplink is
            // reported as the target.
            Analytics.trackCardEvent(mContext, pos, screenId, "info_3_card", null, model?.emblem?.deeplink, null,model?.title, sourceScreen, eventAttributeMap)
        } catch (e: Exception) {
            // Tracking errors are logged and swallowed, so the navigation below still runs.
            app.util.Logger2.w(e)
        }

        // Navigation happens only when both the purchase emblem and its deeplink are present.
        model?.emblem?.let {
            it.deeplink?.let { deeplink ->
                DeeplinkNavigator.navigate(mContext, deeplink, null)
            }
        }
    }
}
