/*
 * Supplies pages for a ViewPager, inflating one card view per position with a heading, subheading,
 * image and an optional coloured emblem. instantiateItem adds the inflated view to the pager
 * container and returns that same view as the page key. isViewFromObject compares that key by
 * identity, and destroyItem removes the view again. A tap on a page records an analytics event and
 * then opens the item's own deeplink.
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
import app.util.DeeplinkNavigator
import app.util.Logger2
import app.util.getColorCompat
import app.util.imageUrl
import app.util.setBackgroundColorGF
import app.util.setTextColorGF
import co.classplus.app.data.model.wellenia.CardResponseModel
import co.thor.irjez.R

class CarouselWithTextTwoPagerAdapter(
    mContext: Context,
    val items: ArrayList<CardResponseModel>?,
    val trackingSource: String?,
    val sectionIndex: Int,
) :
    PagerAdapter() {
    val context = mContext
    var sourceName:String? = null
    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view === `object`
    }

    override fun getCount(): Int {
        return items?.size ?: 0
    }

    /**
     * The item's deeplink, not a CTA, is both tracked and opened. Navigation sits after the try,
     * so a tracking failure that is only logged does not block it.
     */
    private fun onCardClick(item: CardResponseModel?, position: Int, view: View) {
        try {
            val metaData = hashMapOf<String, Any>()
            item?.heading?.let { metaData["heading"] = it }
            item?.subHeading?.let { metaData["sub_heading"] = it }
            item?.imageUrl?.let { metaData["image_url"] = it }
            item?.text?.let { metaData["text"] = it }
            Analytics.trackCardClick(
                context,
                position,
                sectionIndex,
                "carousel_cards_with_text_2_card",
                null,
                item?.deeplink,
                null,
                item?.title,
                trackingSource,
                metaData
            )
        } catch (e: java.lang.Exception) {
            Logger2.w(e)
        }
        item?.deeplink?.let { DeeplinkNavigator.openDeeplink(context, it, null) }
    }

    override fun instantiateItem(collection: ViewGroup, position: Int): Any {
        val inflater = LayoutInflater.from(context)

        // attachToRoot is false because the pager expects instantiateItem to add the page itself,
        // which happens just before the return.
        val layout = inflater.inflate(
            R.layout.item_carousel_with_text_two,
            collection, false
        ) as ViewGroup

        items?.get(position)
        val item = items?.get(position)

        layout.findViewById<TextView>(R.id.heading).text = item?.heading
        layout.findViewById<TextView>(R.id.subHeading).text = item?.subHeading
        val imageView=layout.findViewById<ImageView>(R.id.image)
        val emblemView = layout.findViewById<TextView>(R.id.tvEmblem)
        imageView.imageUrl(imageUrl = item?.imageUrl,
            errorDrawable = R.drawable.course_placeholder)

        // Without an emblem nothing is set, so the emblem view keeps whatever its layout defines.
        item?.emblem?.let { badge ->
            emblemView.text = badge.text
            emblemView.setTextColorGF(badge.color, getColorCompat(context, R.color.white))
            emblemView.setBackgroundColorGF(
                badge.bgColor,
                getColorCompat(context, R.color.color_FF5454))
        }

        // item and position are captured when the page is created, and this adapter never rebinds
        // a page, so a tap always reports those captured values.
        layout.setOnClickListener {
            onCardClick(item, position,it)
        }


        collection.addView(layout)
        return layout
    }

    override fun destroyItem(collection: ViewGroup, position: Int, view: Any) {
        collection.removeView(view as View)
    }
}
