/*
 * Shows a horizontal row of banner cards, each with a heading, a call-to-action label and an
 * optional background image, and handles taps on them. onBindViewHolder fills a holder from the
 * item at its position. The listener set once in each holder's init calls the companion
 * handleClick, which looks the item up again by the holder's current position, stamps source
 * fields on its deeplink, opens it, records an analytics event and then notifies adapterCallback.
 * A null items list is treated as empty.
 */
package app.cards

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.dynamic.cards.AdapterCallback
import app.util.AppConstants
import app.util.DeeplinkNavigator
import app.util.Logger2
import app.util.ViewUtils
import analytics.Analytics
import co.classplus.app.data.model.wellenia.CardImageResponse
import co.thor.irjez.R

class AdvertisementCardAdapter(val context: Context, val items: ArrayList<CardImageResponse>?, var sourceTag: String?, val screenTag: String?, private val source: String?, private val adapterCallback: AdapterCallback, val sourceId: Int) : RecyclerView.Adapter<AdvertisementCardAdapter.AdvertisementViewHolder>() {

    private val inflater = LayoutInflater.from(context)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AdvertisementViewHolder {
        return AdvertisementViewHolder(inflater.inflate(R.layout.item_advertisement_card, parent, false))
    }

    override fun getItemCount(): Int = items?.size?:0

    override fun onBindViewHolder(holder: AdvertisementViewHolder, position: Int) {
        items?.get(position)?.apply {
            holder.headingView.text = heading
            holder.ctaView.text = cta?.text
            // Both branches set visibility because holders are recycled; without the GONE branch a
            // card with no image would keep the previous card's image view shown.
            if (!bgImage.isNullOrEmpty()) {
                holder.imageView.visibility = View.VISIBLE
                ViewUtils.loadImage(holder.imageView, bgImage, null)
            } else {
                holder.imageView.visibility = View.GONE
            }

        }
    }

    companion object {
        private fun handleClick(adapter: AdvertisementCardAdapter, holder: AdvertisementViewHolder, view: View) {
            // getOrNull turns a stale position such as NO_POSITION (-1) into null, so such a tap
            // opens nothing and tracks nothing, yet adapterCallback below is still called.
            val item = adapter.items?.getOrNull(holder.absoluteAdapterPosition)
            item?.cta?.deeplink?.apply {
                paramSource = adapter.source
                // Screen tags containing the marker get a fixed click source; any other tag,
                // including null or empty, falls through to ViewUtils.getClickSource.
                clickSource = if (!adapter.screenTag.isNullOrEmpty() && adapter.screenTag.contains("tutorBannerForSpecific")) {
                    "Home_Screen_Sale_Banner"
                } else {
                    ViewUtils.getClickSource(adapter.source, adapter.screenTag)
                }

                DeeplinkNavigator.openDeeplink(adapter.context, this, null)
            }
            item?.cta?.let {
                // Tracking runs after the deeplink was stamped, so it receives the deeplink with
                // paramSource and clickSource already set; a failure here is only logged, so the
                // callback below still runs.
                try {
                    val attributes = HashMap<String, Any>()
                    Analytics.tracker.trackEvent(adapter.context, holder.absoluteAdapterPosition, adapter.sourceId, "banner_carousel_card", null, it.deeplink, adapter.source, item.title, adapter.screenTag, attributes)
                } catch (e: Exception) {
                    Logger2.logError(e)
                }
            }
            adapter.adapterCallback.onCardTypeClick(adapter.sourceTag, AppConstants.CardType2.BANNER_CAROUSEL.name)
        }
    }

    inner class AdvertisementViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val headingView: TextView = itemView.findViewById(R.id.heading)
        val ctaView: TextView = itemView.findViewById(R.id.cta)
        val imageView: ImageView = itemView.findViewById(R.id.image)

        init {
            itemView.setOnClickListener { handleClick(this@AdvertisementCardAdapter, this@AdvertisementViewHolder, it) }
            // Width is fixed once, when the holder is created, from the item count at that moment:
            // on a 1080 px wide screen one item gives 1080 minus dpToPx(16), several give 864.
            val displayMetrics = context.resources.displayMetrics
            val width = displayMetrics.widthPixels

            // A single card fills the width less a margin; several cards each take 80% of it
            if (items?.size == 1) {
                itemView.layoutParams = RecyclerView.LayoutParams(width - ViewUtils.dpToPx(16f), RecyclerView.LayoutParams.WRAP_CONTENT)
            } else {
                itemView.layoutParams = RecyclerView.LayoutParams((width * 0.8).toInt(), RecyclerView.LayoutParams.WRAP_CONTENT)
            }
        }
    }
}
