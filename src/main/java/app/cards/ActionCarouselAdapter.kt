/*
 * Shows a carousel model's cards in a RecyclerView. Each card appears as a heading tinted by the
 * card's color, plus an icon image. The card list is read once from the carousel at construction
 * and is bound by position. Every holder's click listener calls back into the adapter, which logs
 * an analytics event and then opens the card's call-to-action deeplink. For web-view deeplinks, it
 * also sets a shared web-view flag from the card heading.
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
import co.classplus.app.data.model.wellenia.ActionCarousel.ActionCarouselModel
import co.classplus.app.data.model.wellenia.CardResponseModel
import co.thor.irjez.R
import app.util.DeeplinkNavigator
import app.util.Logger2
import app.util.ViewUtils
import webview.WebViewState

class ActionCarouselAdapter(
    private val context: Context,
    private val carousel: ActionCarouselModel,
    private val sectionTitle: String?,
    private val sourceName: String?,
    private val cardType: Int
) : RecyclerView.Adapter<ActionCarouselAdapter.CardViewHolder>() {

    private val inflater = LayoutInflater.from(context)
    /**
     * Null when the carousel has no cards; the count is then 0 and nothing is bound.
     */
    private val cards: ArrayList<CardResponseModel>? = carousel.cards

    override fun getItemCount(): Int {
        return cards?.size ?: 0
    }

    override fun onBindViewHolder(holder: CardViewHolder, position: Int) {
        val card: CardResponseModel? = cards?.get(position)
        if (card != null) {
            holder.headingView.text = card.heading
            ViewUtils.setTextColor(holder.headingView, card.color, "#000000")
            ViewUtils.loadImage(holder.iconView, card.image, null)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardViewHolder {
        val convertView: View = inflater.inflate(R.layout.item_major_card, parent, false)
        return CardViewHolder(convertView)
    }

    /**
     * Inner so its click listener can reach onCardClick. The listener is set once per holder and
     * reads the position only at click time, so a recycled holder reports its current row.
     */
    inner class CardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val headingView: TextView
        val iconView: ImageView

        init {
            headingView = itemView.findViewById<TextView>(R.id.heading)
            iconView = itemView.findViewById<ImageView>(R.id.iv_icon)
            itemView.setOnClickListener(View.OnClickListener { view: View? -> onCardClick(this, view) })
        }
    }

    private fun onCardClick(holder: CardViewHolder, view: View?) {
        // Analytics errors are caught and logged so that navigation below still runs. This
        // includes the index error raised when absoluteAdapterPosition is NO_POSITION (-1).
        try {
            val metaInfo: MutableMap<String, Any?> = HashMap<String, Any?>()
            // Keys are added only for non-null values, so a card without an image sends no
            // image_url entry.
            this.cards?.get(holder.absoluteAdapterPosition)?.heading?.let { it ->
                metaInfo.put("heading", it)
            }
            this.cards?.get(holder.absoluteAdapterPosition)?.image?.let { it ->
                metaInfo.put("image_url", it)
            }

            Analytics.trackCardClick(
                this.context,
                holder.absoluteAdapterPosition,
                this.cardType,
                "action_carousel_card",
                null,
                this.cards?.get(holder.absoluteAdapterPosition)?.cta?.deeplink,
                this.sectionTitle,
                this.cards?.get(holder.absoluteAdapterPosition)?.title,
                this.sourceName,
                metaInfo
            )
        } catch (e: java.lang.Exception) {
            Logger2.logException(e)
        }

        // getOrNull returns null for -1 or an out-of-range position, so a stale click skips
        // navigation.
        cards?.getOrNull(holder.absoluteAdapterPosition)?.cta?.deeplink?.let {
            DeeplinkNavigator.navigate(
                context,
                it,
                null
            )
            val flag =
                it.screen.equals("UTIL_WEBVIEW")

            // contains is case-sensitive here, so only a lowercase "whatsapp" in the heading sets
            // the flag to true.
            if (flag) {
                // Null when the card has no heading
                WebViewState.setWhatsappFlag(cards!![holder.absoluteAdapterPosition].heading?.let { it1 ->
                    it1.contains("whatsapp")
                })
            }
        }
    }
}
