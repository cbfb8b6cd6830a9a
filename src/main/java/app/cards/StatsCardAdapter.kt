/*
 * Lists stats cards showing a heading, a sub heading, an optional footer value and tag, an emblem
 * icon and a footer image, and turns taps into analytics events and deeplink navigation.
 * onBindViewHolder fills a holder from its item. The listener attached once in each holder's init
 * calls the companion handleClick, which reads the item at the holder's current position, tracks
 * it, copies the card texts into the deeplink on one screen, and opens the deeplink. sourceTag is
 * set from outside and is only passed to tracking.
 */
package app.cards

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util.DeeplinkNavigator
import app.util.Logger2
import app.util.ViewUtils
import analytics.Analytics
import co.classplus.app.data.model.wellenia.StatsCard.StatsCardItemModel
import co.thor.irjez.R

class StatsCardAdapter(val context: Context, val items: ArrayList<StatsCardItemModel>?, val cardType: Int, val screenName: String?, val sourceId: Int) : RecyclerView.Adapter<StatsCardAdapter.StatsViewHolder>() {

    private val inflater = LayoutInflater.from(context)
    var sourceTag: String? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StatsViewHolder {
        return StatsViewHolder(inflater.inflate(R.layout.stats_item, parent, false))
    }

    override fun getItemCount(): Int = items?.size ?: 0

    override fun onBindViewHolder(holder: StatsViewHolder, position: Int) {
        val item = items?.get(position)
        holder.noStatsView.text = item?.heading
        holder.titleView.text = item?.subHeading
        holder.percentView.text = item?.footer?.heading1
        // Each optional view sets visibility in both branches because holders are recycled: a null
        // or empty value hides the view instead of leaving the previous card's content showing. A
        // fallback colour string is passed along with the item's own colour.
        if (!item?.footer?.heading2.isNullOrEmpty()) {
            holder.tagView.visibility = View.VISIBLE
            holder.tagView.text = item?.footer?.heading2
            ViewUtils.setColor(holder.tagView, item?.footer?.headingColor2, "#99000000")
        } else {
            holder.tagView.visibility = View.GONE
        }
        if (!item?.footer?.heading1.isNullOrEmpty()) {
            holder.percentView.visibility = View.VISIBLE
            holder.percentView.text = item?.footer?.heading1
            ViewUtils.setColor(holder.percentView, item?.footer?.headingColor1, "#00E700")
        } else {
            holder.percentView.visibility = View.GONE
        }

        if (!item?.emblem?.icon.isNullOrEmpty()) {
            holder.iconView.visibility = View.VISIBLE
            ViewUtils.loadImage(holder.iconView, item?.emblem?.icon, null)
        } else {
            holder.iconView.visibility = View.GONE
        }

        if (!item?.footer?.iconUrl.isNullOrEmpty()) {
            holder.statImage.visibility = View.VISIBLE
            ViewUtils.loadImage(holder.statImage, item?.footer?.iconUrl, null)
        } else {
            holder.statImage.visibility = View.GONE
        }
    }

    companion object {
        private fun handleClick(adapter: StatsCardAdapter, holder: StatsViewHolder, view: View) {
            // absoluteAdapterPosition is NO_POSITION (-1) while the item is being removed; such a
            // tap is ignored rather than indexing items with -1.
            if (holder.absoluteAdapterPosition == RecyclerView.NO_POSITION) return
            val item = adapter.items?.get(holder.absoluteAdapterPosition)
            // The attributes carry heading and sub heading only when they are non-null; a tracking
            // failure is logged and does not stop the navigation below.
            try {
                val attributes = HashMap<String, Any>()
                item?.apply {
                    heading?.apply { attributes["heading"] = this }
                    subHeading?.apply { attributes["sub_heading"] = this }
                }
                Analytics.tracker.trackEvent(adapter.context, holder.absoluteAdapterPosition, adapter.sourceId,
                    "stats_card", null, item?.deeplink, null,
                    adapter.sourceTag, adapter.screenName, attributes)
            } catch (e: Exception) {
                Logger2.logError(e)
            }
            // The screen name match ignores case. The params are written before openDeeplink so
            // that the opened deeplink carries them, and they remain on the item's deeplink object
            // afterwards.
            if (adapter.screenName.equals("coupon_student_list_cache", true)) {
                // Carry the card's heading and sub heading in the deeplink params
                adapter.items?.get(holder.absoluteAdapterPosition)?.apply {
                    deeplink?.apply {
                        paramFour = adapter.items[holder.absoluteAdapterPosition].heading.toString()
                        paramFive = adapter.items[holder.absoluteAdapterPosition].subHeading.toString()
                    }
                }
            }
            // The item is looked up again by its current position; when its deeplink is null, the
            // tap is only tracked.
            adapter.items?.get(holder.absoluteAdapterPosition)?.apply {
                deeplink?.let { DeeplinkNavigator.openDeeplink(adapter.context, it, null) }
            }

        }
    }

    inner class StatsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(R.id.tv_stats)
        val noStatsView: TextView = itemView.findViewById(R.id.tv_no_stats)
        val statImage: ImageView = itemView.findViewById(R.id.imview1)
        val percentView: TextView = itemView.findViewById(R.id.tv_percent)
        val tagView: TextView = itemView.findViewById(R.id.tv_tag)
        val iconView: ImageView = itemView.findViewById(R.id.icon)

        init {
            // The listener is set once per holder, so the position is read at click time rather
            // than captured at bind time.
            itemView.setOnClickListener { Companion.handleClick(this@StatsCardAdapter, this@StatsViewHolder, it) }
        }
    }
}
