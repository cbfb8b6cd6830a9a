/*
 * Builds one ViewPager page for each CardResponseModel, showing a purchased course's heading,
 * image and an optional call-to-action label. Each page is freshly inflated and serves as its own
 * key. A tap records an analytics event, follows the CTA deeplink when there is one, and then
 * reports the click to the supplied AdapterCallback with the resolved source tag.
 */
package app.cards

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import analytics.Analytics
import app.dynamic.cards.AdapterCallback
import app.util.ViewUtils
import app.util.AppConstants
import app.util.DeeplinkNavigator
import co.classplus.app.data.model.wellenia.CardResponseModel
import co.thor.irjez.R

class PurchasedCoursesPagerAdapter(
    private val mContext: Context,
    private val cards: ArrayList<CardResponseModel>?,
    private val adapterCallback: AdapterCallback,
    private val sourceScreen: String?,
    private val screenId: Int
) : PagerAdapter() {

    var sourceTag: String? = null
    override fun destroyItem(collection: ViewGroup, position: Int, view: Any) {
        // The key is the layout returned by instantiateItem, so the cast to View holds.
        collection.removeView(view as View)
    }

    /**
     * Returns sourceTag unless it is null or empty, in which case the CAROUSEL_PURCHASE_CARD_V2
     * name is used. For example, "" gives that enum name, while "home" stays "home".
     */
    fun resolveSourceTag(): String {
        return if (sourceTag.isNullOrEmpty())
            AppConstants.CardType2.CAROUSEL_PURCHASE_CARD_V2.name
        else
            sourceTag!!
    }

    override fun getCount(): Int {
        return cards?.size ?: 0
    }

    override fun instantiateItem(collection: ViewGroup, position: Int): Any {
        val inflater = LayoutInflater.from(mContext)
        val layout = inflater.inflate(
            R.layout.dynamic_card_items_purchased_courses,
            collection,
            false
        ) as ViewGroup
        val titleTextView: TextView = layout.findViewById(R.id.tv_course_title)
        val courseImageView: ImageView = layout.findViewById(R.id.iv_course_image)

        val purchaseCourseTextView: TextView = layout.findViewById(R.id.tv_purchase_course)

        // A null list gives a count of zero, so this is reached only with real cards. Reads below
        // still go through ?.
        val model = cards?.get(position)

        titleTextView.text = model?.heading
        app.util.ImageLoader.loadImage(
            courseImageView,
            model?.imageUrl,
            R.drawable.course_placeholder
        )

        // The CTA label is shown only when the card has a cta.
        purchaseCourseTextView.visibility = ViewUtils.toVisibility(model?.cta != null)
        model?.cta?.let {
            purchaseCourseTextView.text = it.text
            app.util.ImageLoader.setTextColorOrDefault(purchaseCourseTextView, it.color, app.util.ImageLoader.getColor(mContext, R.color.white))
            // The background is set only when the CTA supplies a non-empty bgColor. Otherwise the
            // label keeps the background it was inflated with.
            if (ViewUtils.isNotNullOrEmpty(it.bgColor)) {
                app.util.ImageLoader.setBackgroundDrawableOrTint(app.util.Logger2.getDrawable(
                    R.drawable.shape_rectangle_filled_primary_r4,
                    mContext
                ),
                    purchaseCourseTextView,
                    it.bgColor,
                    app.util.ImageLoader.getColor( mContext, R.color.colorPrimary))
            }
        }

        // The listener captures this page's model and position for tracking.
        layout.setOnClickListener {
            onCardClicked(model, position, it)
        }
        collection.addView(layout)

        return layout
    }

    private fun onCardClicked(model: CardResponseModel?, position: Int, view: View) {
        try {
            // Only the heading is put into the event attributes, and only when it is non-null.
            val eventAttributeMap = HashMap<String, Any>()
            model?.heading?.let {
                eventAttributeMap["heading"] = it
            }
            // The cta object is passed along with its deeplink, and carousel_purchase_v2_card is
            // used as the card type.
            Analytics.trackCardEvent(mContext, position, screenId, "carousel_purchase_v2_card", model?.cta, model?.cta?.deeplink, null,model?.title, sourceScreen, eventAttributeMap)
        } catch (e: Exception) {
            // Tracking errors are logged and swallowed, so navigation and the callback still run.
            app.util.Logger2.w(e)
        }

        model?.cta?.let {
            it.deeplink?.let { deeplink ->
                DeeplinkNavigator.navigate(mContext, deeplink, null)
            }
        }

        // This runs after tracking and navigation and outside the try, so it still runs when
        // tracking throws. With no source tag set, both arguments are the same enum name.
        adapterCallback.onCardClicked(resolveSourceTag(), AppConstants.CardType2.CAROUSEL_PURCHASE_CARD_V2.name)
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }
}
