/*
 * Shows one tile per entry in images: a thumbnail loaded from src, plus an icon that is visible
 * only for VIDEO items. Click handling is set up once in each ViewHolder, and it reads the
 * holder's adapter position when the tap happens. The tap logs an analytics event with the item's
 * CTA, deeplink, title and type/src params, then navigates to the deeplink if there is one.
 */
package app.cards

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import analytics.Analytics
import app.util.DeeplinkNavigator
import app.util.ImageLoader
import co.classplus.app.data.model.wellenia.CardImageResponse
import co.thor.irjez.R

class ContentCarouselAdapter(private val context: Context, private val images: ArrayList<CardImageResponse>?, val sectionId: Int, private val screenName: String?, private val sourceId: Int) : RecyclerView.Adapter<ContentCarouselAdapter.ViewHolder>() {

    private var pageSource: String? = null

    fun setPageSource(pageSource: String?) {
        this.pageSource = pageSource
    }

    override fun getItemCount(): Int {
        return images?.size ?: 0
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val dataItem = images?.get(position)
        // The match is exact, so a type of "video" or null hides the icon.
        holder.icon.visibility = if (dataItem?.type == "VIDEO") View.VISIBLE else View.GONE
        ImageLoader.loadWithPlaceholder(holder.thumbnail, dataItem?.src, null)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_content_carousel, parent, false)
        return ViewHolder(view)
    }

    /**
     * The class is inner so that it can reach images, context, sourceId and screenName.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val thumbnail: ImageView = itemView.findViewById(R.id.iv_thumbnail)
        val icon: ImageView = itemView.findViewById(R.id.iv_icon)

        /**
         * Holders are reused for different rows, so the item is looked up at click time and not at
         * bind time.
         */
        init {
            itemView.setOnClickListener {
                // Only a non-null type and src are added to params.
                val params = hashMapOf<String, Any>()
                images?.get(this.absoluteAdapterPosition)?.type?.run {
                    params["type"] = this
                }
                images?.get(this.absoluteAdapterPosition)?.src?.run {
                    params["src"] = this
                }
                Analytics.trackEvent(context, absoluteAdapterPosition, sourceId, "content_carousel_card", images?.get(this.absoluteAdapterPosition)?.cta, images?.get(this.adapterPosition)?.deeplink, null, images?.get(this.absoluteAdapterPosition)?.title, screenName, params)
                images?.get(this.adapterPosition)?.deeplink?.run {
                    DeeplinkNavigator.navigator(context, this, null)
                }
            }
        }
    }
}
