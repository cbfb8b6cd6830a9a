/*
 * Pages through a list of in-progress content items, each showing a heading, a sub heading, a
 * progress bar, an icon and a thumbnail. instantiateItem inflates a fresh page, adds it to the
 * container and returns the page view itself as its key, which isViewFromObject matches by
 * identity and destroyItem removes. Tapping a page first sends an analytics event and then opens
 * the item's deeplink.
 */
package app.cards

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import app.util.DeeplinkNavigator
import app.util.ViewUtils
import analytics.Analytics
import co.classplus.app.data.model.wellenia.ContentResponseModel
import co.thor.irjez.R

class ContinueLearningPagerAdapter(val context: Context, private val items: ArrayList<ContentResponseModel>?, private val screenName: String?, val sourceId: Int) : PagerAdapter() {

    var sourceTag: String? = null

    override fun instantiateItem(collection: ViewGroup, position: Int): Any {
        val inflater = LayoutInflater.from(context)
        val layout = inflater.inflate(R.layout.item_continue_learning, collection, false) as ViewGroup
        // getCount is 0 for a null list, so this get is only reached with a non-null list. The
        // listener captures this item and position directly, because every page is inflated anew
        // here rather than recycled.
        items?.get(position)?.apply {
            layout.findViewById<TextView>(R.id.heading).text = this.heading
            layout.findViewById<TextView>(R.id.subHeading).text = this.subHeading
            layout.findViewById<ProgressBar>(R.id.pb_view_progress).progress = this.progress
            ViewUtils.loadIcon(layout.findViewById<ImageView>(R.id.icon), this.icon)
            ViewUtils.loadImage(layout.findViewById<ImageView>(R.id.iv_thumbnail), this.imageUrl, null)
            layout.setOnClickListener {
                onCardClick(this, this@ContinueLearningPagerAdapter, position, it)
            }
        }
        collection.addView(layout)
        return layout
    }


    override fun destroyItem(collection: ViewGroup, position: Int, view: Any) {
        collection.removeView(view as View)
    }

    override fun getCount(): Int {
        return items?.size ?: 0
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view === `object`
    }

    companion object {
        private fun onCardClick(cardContentResponse: ContentResponseModel, adapter: ContinueLearningPagerAdapter, position: Int, view: View) {
            // Only non-null text fields go into the attributes map, while progress is always
            // added; an item with a null deeplink is still tracked but opens nothing.
            val attributes = HashMap<String, Any>()
            cardContentResponse.heading?.apply { attributes["heading"] = this }
            cardContentResponse.subHeading?.apply { attributes["sub_heading"] = this }
            cardContentResponse.imageUrl?.apply { attributes["image_url"] = this }
            attributes["percentage_progress"] = cardContentResponse.progress
            Analytics.tracker.trackEvent(adapter.context, position, adapter.sourceId, "continue_card", null, cardContentResponse.deeplink, null, null, adapter.screenName, attributes)
            cardContentResponse.deeplink?.let { DeeplinkNavigator.openDeeplink(adapter.context, it, null) }
        }
    }
}
