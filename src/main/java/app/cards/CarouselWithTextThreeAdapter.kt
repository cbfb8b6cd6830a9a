/*
 * Shows a list of cards, each with a heading, subheading, image and an accept/reject pair, and
 * turns taps into analytics events, deeplink navigation and a response callback. A single
 * adapter-wide responseStatus, not a field on each item, decides in onBindViewHolder whether every
 * row shows the buttons or an accepted/rejected emblem. Tapping accept or reject switches that
 * row's views at once, attaches an "input" flag to the card's CTA deeplink before opening it, and
 * reports 1 or 2 through updateUserResponse. Listeners are set once per view holder and look up
 * the item from absoluteAdapterPosition at tap time, so they follow rows as items move.
 */
package app.cards

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import analytics.Analytics
import com.google.gson.JsonObject as DeeplinkVariables
import app.util.DeeplinkNavigator
import app.util.Logger2
import app.util.loadImageWithTitle
import co.classplus.app.ClassplusApplication
import co.classplus.app.data.model.wellenia.CardResponseModel
import co.thor.irjez.R

/**
 * updateUserResponse receives 1 for accept and 2 for reject, the same codes onBindViewHolder reads
 * from responseStatus. This class never writes responseStatus itself, so a rebind shows a choice
 * only once the owner sets that property.
 */
class CarouselWithTextThreeAdapter(
    mContext: Context,
    private val items: ArrayList<CardResponseModel>?,
    val updateUserResponse: (Int) -> Unit,
    var responseStatus: Int,
    private val trackingSource: String?,
    private val sectionIndex: Int,
) :
    RecyclerView.Adapter<CarouselWithTextThreeAdapter.CarouselViewHolder>() {

    private val context = mContext
    /**
     * Built once from the constructor context and reused for every holder created in
     * onCreateViewHolder.
     */
    private val inflater: LayoutInflater = LayoutInflater.from(mContext)
    var sourceName:String? = null
    inner class CarouselViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val headingView: TextView = itemView.findViewById(R.id.heading)
        val subHeadingView: TextView = itemView.findViewById(R.id.subHeading)
        val imageView: ImageView = itemView.findViewById(R.id.image)

        val acceptView: ImageView = itemView.findViewById(R.id.iv_accept)
        val rejectView: ImageView = itemView.findViewById(R.id.iv_reject)
        val acceptRejectLayout: LinearLayout = itemView.findViewById(R.id.ll_accept_reject)
        val emblemView: TextView = itemView.findViewById(R.id.tv_emblem)
        init {
            itemView.setOnClickListener {
                try {
                    // get throws when absoluteAdapterPosition is out of range, for example
                    // NO_POSITION (-1) during a layout change. The catch only logs, so tracking is
                    // skipped and the tap goes on to the navigation step below.
                    val cardModel = items?.get(absoluteAdapterPosition)
                    // Only non-null card fields become keys, so a card without a subheading sends
                    // no "sub_heading" entry at all.
                    val metaData = hashMapOf<String, Any>()
                    cardModel?.heading?.let { metaData["heading"] = it }
                    cardModel?.subHeading?.let { metaData["sub_heading"] = it }
                    cardModel?.imageUrl?.let { metaData["image_url"] = it }
                    Analytics.trackCardClick(
                        context,
                        absoluteAdapterPosition,
                        sectionIndex,
                        "carousel_cards_with_text_3_card",
                        cardModel?.cta,
                        cardModel?.cta?.deeplink,
                        null,
                        cardModel?.title,
                        trackingSource,
                        metaData
                    )
                } catch (e: java.lang.Exception) {
                    Logger2.w(e)
                }
                // This step sits outside the try, so a tracking failure still opens the link.
                // getOrNull turns a missing position into a no-op instead of an exception.
                items?.getOrNull(absoluteAdapterPosition)?.cta?.deeplink?.let {
                    DeeplinkNavigator.openDeeplink(context, it, null)
                }
            }

            acceptView.setOnClickListener {
                // Views change directly on this holder rather than through a rebind, and a later
                // onBindViewHolder overwrites them from responseStatus.
                acceptRejectLayout.visibility = View.GONE
                emblemView.visibility = View.VISIBLE
                emblemView.text = ClassplusApplication.appContext.getString(R.string.accepted)

                items?.getOrNull(absoluteAdapterPosition)?.cta?.deeplink?.let { link ->
                    val variables = DeeplinkVariables()
                    // The new object replaces the variables on the deeplink held in items, so a
                    // later row tap that opens the same deeplink also carries this input value.
                    variables.addProperty("input", true)
                    link.variables = variables
                    DeeplinkNavigator.openDeeplink(context, link, null)
                }
                updateUserResponse.invoke(1)
            }

            rejectView.setOnClickListener {
                acceptRejectLayout.visibility = View.GONE
                emblemView.visibility = View.VISIBLE
                emblemView.text = ClassplusApplication.appContext.getString(R.string.rejected)

                items?.getOrNull(absoluteAdapterPosition)?.cta?.deeplink?.let { link ->
                    val variables = DeeplinkVariables()
                    variables.addProperty("input", false)
                    link.variables = variables
                    DeeplinkNavigator.openDeeplink(context, link, null)
                }

                updateUserResponse.invoke(2)
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CarouselViewHolder {
        val itemView =
            inflater.inflate(R.layout.item_carousel_with_text_three, parent, false)
        return CarouselViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: CarouselViewHolder, position: Int) {
        val item = items?.get(position)
        item?.let {
            holder.headingView.text = item.heading
            holder.subHeadingView.text = item.subHeading
            loadImageWithTitle(holder.imageView, item.imageUrl, item.heading)

            // responseStatus: 1 = accepted, 2 = rejected, otherwise still pending
            when {
                // A positive status other than 1 or 2, say 3, matches neither inner branch and
                // leaves the emblem and buttons as this recycled holder last showed them.
                responseStatus > 0 -> {
                    when (responseStatus) {
                        1 -> {
                            holder.emblemView.visibility = View.VISIBLE
                            holder.emblemView.text = ClassplusApplication.appContext.getString(R.string.accepted)
                            holder.acceptRejectLayout.visibility = View.GONE
                        }
                        2 -> {
                            holder.emblemView.visibility = View.VISIBLE
                            holder.emblemView.text = ClassplusApplication.appContext.getString(R.string.rejected)
                            holder.acceptRejectLayout.visibility = View.GONE
                        }
                    }
                }
                else -> {
                    // Zero or negative means pending. Both views are set explicitly because a
                    // recycled holder may still show an emblem from an earlier bind.
                    holder.emblemView.visibility = View.GONE
                    holder.acceptRejectLayout.visibility = View.VISIBLE
                }
            }
        }

    }

    override fun getItemCount(): Int {
        // A null list yields zero rows, so onBindViewHolder is never reached with a null list.
        return items?.size ?: 0
    }
}
