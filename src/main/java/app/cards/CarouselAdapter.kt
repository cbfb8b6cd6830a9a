/*
 * Binds each carousel item's image and its optional tag heading. On a tap it logs the click, opens
 * the item's deeplink and reports the card type to the callback, in that order. The click listener
 * is attached once per holder in init and finds the item by the holder's position at tap time, so
 * recycled holders need no new listener. cardTitle is shared by all items and is read only when a
 * click is logged.
 */
package app.cards

import analytics.Analytics
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.dynamic.cards.AdapterCallback
import app.dynamic.cards.CardListener
import app.extensions.toVisibility
import app.util.AppConstants
import app.util.DeeplinkNavigator
import app.util.ViewUtils
import co.classplus.app.data.model.wellenia.CarouselFeaturedCardContentModel
import co.thor.irjez.R

/**
 * The image carousel with a title tag: each picture shows its tag, and a tap opens its deeplink and
 * tells the feed's host which card was tapped.
 */
class CarouselAdapter(
    private val context: Context,
    private val images: ArrayList<CarouselFeaturedCardContentModel>?,
    private val cardListener: CardListener?,
    private val cacheKey: String?,
    private val screenName: String?,
    private val callback: AdapterCallback,
    private val sectionIndex: Int
) : RecyclerView.Adapter<CarouselAdapter.CarouselViewHolder>() {

    /**
     * Read at tap time, so a title set after holders exist still reaches later click logs.
     */
    private var cardTitle: String? = null

    fun setCardTitle(title: String?) {
        cardTitle = title
    }

    inner class CarouselViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val image: ImageView = itemView.findViewById(R.id.image)
        val tag: TextView = itemView.findViewById(R.id.tv_tag)

        init {
            itemView.setOnClickListener {
                // getOrNull covers a null list and a stale or NO_POSITION index (-1); in those
                // cases the tap does nothing.
                val item = images?.getOrNull(absoluteAdapterPosition) ?: return@setOnClickListener
                Analytics.logCardClick(
                    context, absoluteAdapterPosition, sectionIndex, "image_carousel_title_tag_card", null,
                    item.deeplink, null, cardTitle, cacheKey, HashMap()
                )
                DeeplinkNavigator.openDeeplink(context, item.deeplink)
                callback.onCardClicked(screenName, AppConstants.CardType2.IMAGE_CAROUSEL_TITLE_TAG.name)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CarouselViewHolder =
        CarouselViewHolder(LayoutInflater.from(context).inflate(R.layout.item_carousel_title_tag, parent, false))

    override fun onBindViewHolder(holder: CarouselViewHolder, position: Int) {
        // get throws on a bad index, unlike the click path; this relies on getItemCount keeping
        // bound positions within the list.
        val item = images?.get(position)
        ViewUtils.loadImage(holder.image, item?.url)
        // The tag shows only when its heading is non-empty, so a missing tag or heading hides it.
        holder.tag.visibility = (!item?.tag?.heading.isNullOrEmpty()).toVisibility()
        holder.tag.text = item?.tag?.heading
        ViewUtils.setTextColor(holder.tag, item?.tag?.color, ViewUtils.getColor(context, R.color.white))
    }

    /**
     * A null list shows no items.
     */
    override fun getItemCount(): Int = images?.size ?: 0
}
