/*
 * Binds each payment card's heading, optional description and image. A tap logs the click with the
 * card's cta, then opens a deeplink. The click listener is set once per holder and finds its item
 * by position when tapped. cardTitle is shared by every card's click log.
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
import app.extensions.toVisibility
import app.util.DeeplinkNavigator
import app.util.ViewUtils
import co.classplus.app.data.model.wellenia.CardResponseModel
import co.thor.irjez.R

/**
 * The payment carousel's cards: each shows its heading, description and picture, and a tap opens
 * its deeplink (a fee or an instalment to pay) after logging the click.
 */
class PaymentCarouselAdapter(
    private val context: Context,
    private val items: ArrayList<CardResponseModel>?,
    private val cacheKey: String?,
    private val sectionIndex: Int
) : RecyclerView.Adapter<PaymentCarouselAdapter.PaymentViewHolder>() {

    /**
     * Read at tap time, so setting it after binding still reaches later logs.
     */
    private var cardTitle: String? = null

    fun setCardTitle(title: String?) {
        cardTitle = title
    }

    inner class PaymentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val heading: TextView = itemView.findViewById(R.id.tv_heading)
        val description: TextView = itemView.findViewById(R.id.description)
        val image: ImageView = itemView.findViewById(R.id.image)

        init {
            itemView.setOnClickListener {
                // A null list or a stale position (such as NO_POSITION) makes the tap do nothing.
                val item = items?.getOrNull(absoluteAdapterPosition) ?: return@setOnClickListener
                Analytics.logCardClick(
                    context, absoluteAdapterPosition, sectionIndex, "payment_carousel_card", item.cta,
                    item.deeplink, null, cardTitle, cacheKey, HashMap()
                )
                // The card's own deeplink wins; the cta's deeplink is used only when that one is
                // null.
                DeeplinkNavigator.openDeeplink(context, item.deeplink ?: item.cta?.deeplink)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaymentViewHolder =
        PaymentViewHolder(LayoutInflater.from(context).inflate(R.layout.item_payment_carousel, parent, false))

    override fun onBindViewHolder(holder: PaymentViewHolder, position: Int) {
        val item = items?.get(position)
        holder.heading.text = item?.heading
        // The description is hidden when it is null or empty.
        holder.description.visibility = (!item?.description.isNullOrEmpty()).toVisibility()
        holder.description.text = item?.description
        ViewUtils.loadImage(holder.image, item?.imageUrl)
    }

    /**
     * A null list shows no cards.
     */
    override fun getItemCount(): Int = items?.size ?: 0
}
