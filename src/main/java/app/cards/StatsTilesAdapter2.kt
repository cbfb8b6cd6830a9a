/*
 * Shows stats tiles in a RecyclerView using one of three layouts chosen by layoutVariant: 4 or
 * above uses the v4 layout, 3 uses the v3 layout, and anything else uses the v2 layout.
 * getItemViewType is not overridden, so every item has the default view type and the holder class
 * depends only on layoutVariant. onCreateViewHolder and onBindViewHolder apply the same
 * thresholds, which keeps each bind method's holder cast matched to the holder that was created.
 * Variants 3 and 4 share a holder with a title and an image; v2 also has a forward icon and a tile
 * icon. A click on a tile follows its deeplink and then logs an analytics event that carries its
 * heading and subheading.
 */
package app.cards

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import analytics.Analytics

import co.classplus.app.data.model.wellenia.statsTilesCards.StatsTilesItem

import co.thor.irjez.R

import app.extensions.isValidString
import app.extensions.orFalse
import app.extensions.show
import app.extensions.toVisibility

import app.util.DeeplinkNavigator
import app.util.Logger2
import app.util.ViewUtils

import java.util.ArrayList
import java.util.HashMap

/**
 * source, sourceId and screenName are used only as analytics arguments when a tile is clicked.
 */
class StatsTilesAdapter2(
    private val context: Context,
    private val source: String?,
    private val sourceId: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object

    /**
     * Null until setData is called; while it is null the adapter reports zero items.
     */
    private var items: ArrayList<StatsTilesItem>? = null
    /**
     * The inflater is created once from the constructor context and reused for every holder.
     */
    private val inflater = LayoutInflater.from(context)
    private var screenName: String? = ""
    /**
     * The default of -1 falls into the else branches, so before setData is called the adapter uses
     * the v2 layout and holder.
     */
    private var layoutVariant = -1
    private var tag: String? = null

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    /**
     * Sets the list, the screen name and the layout variant in one call, so the variant always
     * arrives together with the data it applies to.
     */
    fun setData(items: ArrayList<StatsTilesItem>?, screenName: String?, layoutVariant: Int) {
        this.items = items
        this.screenName = screenName
        this.layoutVariant = layoutVariant
    }

    /**
     * Looks up its views once at creation. The click listener is attached in init, so each holder
     * keeps one listener for its whole life and reads the item's current position only when
     * clicked.
     */
    private inner class StatsTilesViewHolderV2(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(co.thor.irjez.R.id.tv_title_course)
        val forwardIcon: ImageView = itemView.findViewById(co.thor.irjez.R.id.iv_move_forward)
        val cardLayout: CardView = itemView.findViewById(co.thor.irjez.R.id.card_tiles_layout)
        val container: ConstraintLayout = itemView.findViewById(co.thor.irjez.R.id.ll_container)
        val bgImage: ImageView = itemView.findViewById(co.thor.irjez.R.id.iv_bg_image)
        val tileIcon: ImageView = itemView.findViewById(co.thor.irjez.R.id.ivTileIcon)

        init {
            itemView.setOnClickListener {
                onItemClicked()
            }
        }

        private fun onItemClicked() {
            // After a removal, bindingAdapterPosition can be NO_POSITION (-1); the click is
            // ignored then.
            if (bindingAdapterPosition == RecyclerView.NO_POSITION) return
            // Navigation runs before the try block, so the catch below guards only the metadata
            // and analytics step.
            items?.get(bindingAdapterPosition)?.deeplink?.also { deeplinkModel ->
                DeeplinkNavigator.navigate(context, deeplinkModel, null)
            }

            val item = items?.get(bindingAdapterPosition)

            try {
                val metadata = HashMap<String, Any>().apply {
                    item?.heading?.let { put("heading", it) }
                    item?.subHeading?.let { put("sub_heading", it) }
                }

                val context = itemView.context
                // absoluteAdapterPosition is the position within the whole RecyclerView, which can
                // differ from the binding position used to look up the item when this adapter is
                // nested in another adapter.
                Analytics.trackCardClick(
                    context,
                    absoluteAdapterPosition,
                    sourceId,
                    "stats_tiles_card_v2",
                    null,
                    item?.deeplink,
                    source,
                    null,
                    screenName,
                    metadata
                )
            } catch (ex: Exception) {
                Logger2.logException(ex)
            }
        }
    }

    /**
     * Used for both variant 3 and variant 4 or above. Its click handling matches the v2 holder,
     * including the same analytics card type string.
     */
    private inner class StatsTilesViewHolderV3(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(co.thor.irjez.R.id.tv_title_course)
        val image: ImageView = itemView.findViewById(co.thor.irjez.R.id.iv_bg_image)

        init {
            itemView.setOnClickListener {
                onItemClicked()
            }
        }

        private fun onItemClicked() {
            if (bindingAdapterPosition == RecyclerView.NO_POSITION) return
            items?.get(bindingAdapterPosition)?.deeplink?.also { deeplinkModel ->
                DeeplinkNavigator.navigate(context, deeplinkModel, null)
            }

            val item = items?.get(bindingAdapterPosition)

            try {
                val metadata = HashMap<String, Any>().apply {
                    item?.heading?.let { put("heading", it) }
                    item?.subHeading?.let { put("sub_heading", it) }
                }

                val context = itemView.context
                Analytics.trackCardClick(
                    context,
                    absoluteAdapterPosition,
                    sourceId,
                    "stats_tiles_card_v2",
                    null,
                    item?.deeplink,
                    source,
                    null,
                    screenName,
                    metadata
                )
            } catch (ex: Exception) {
                Logger2.logException(ex)
            }
        }
    }

    /**
     * Binds the variant 4 or above layout. The heading is shown in headingColor, falling back to
     * the white colour resource, and the image slot shows imageUrl, else bgColor, else nothing.
     */
    private fun bindV4Holder(holder: RecyclerView.ViewHolder, i: Int) {
        val viewHolder = holder as StatsTilesViewHolderV3
        val item = items?.get(i)

        // The title is visible only when the heading passes isValidString; otherwise it is hidden
        // and its text is left as it was.
        viewHolder.title.visibility = item?.heading.isValidString().orFalse().toVisibility()
        if (item?.heading.isValidString()) {
            viewHolder.title.text = item?.heading
            ViewUtils.setTextColor(
                viewHolder.title,
                item?.headingColor,
                ViewUtils.getColorString(context, R.color.white)
            )
        }

        when {
            // An image URL takes priority over bgColor. A tile with both loads the image and never
            // applies bgColor; a tile with neither hides the image view.
            item?.imageUrl.isValidString() -> {
                viewHolder.image.visibility = View.VISIBLE
                ViewUtils.loadImage(viewHolder.image, item?.imageUrl, null)
            }
            item?.bgColor.isValidString() -> {
                viewHolder.image.visibility = View.VISIBLE
                ViewUtils.setBackgroundColor(viewHolder.image, item?.bgColor, "#FF7B7B")
            }
            else -> viewHolder.image.visibility = View.GONE
        }
    }

    /**
     * Applies the same heading and image steps as bindV4Holder, to a holder inflated from the v3
     * layout.
     */
    private fun bindV3Holder(holder: RecyclerView.ViewHolder, i: Int) {
        val viewHolder = holder as StatsTilesViewHolderV3
        val item = items?.get(i)

        viewHolder.title.visibility = item?.heading.isValidString().orFalse().toVisibility()
        if (item?.heading.isValidString()) {
            viewHolder.title.text = item?.heading
            ViewUtils.setTextColor(
                viewHolder.title,
                item?.headingColor,
                ViewUtils.getColorString(context, R.color.white)
            )
        }

        when {
            item?.imageUrl.isValidString() -> {
                viewHolder.image.visibility = View.VISIBLE
                ViewUtils.loadImage(viewHolder.image, item?.imageUrl, null)
            }
            item?.bgColor.isValidString() -> {
                viewHolder.image.visibility = View.VISIBLE
                ViewUtils.setBackgroundColor(viewHolder.image, item?.bgColor, "#FF7B7B")
            }
            else -> viewHolder.image.visibility = View.GONE
        }
    }

    /**
     * Binds the v2 holder. The heading and background follow the same rules as the other variants,
     * and this holder also has a footer forward icon and an optional tile icon.
     */
    private fun bindV2Holder(holder: RecyclerView.ViewHolder, i: Int) {
        val viewHolder = holder as StatsTilesViewHolderV2
        val item = items?.get(i)

        viewHolder.title.visibility = item?.heading.isValidString().orFalse().toVisibility()
        if (item?.heading.isValidString()) {
            viewHolder.title.text = item?.heading

            ViewUtils.setTextColor(
                viewHolder.title,
                item?.headingColor,
                ViewUtils.getColorString(context, R.color.white)
            )
        }

        // The forward icon is shown and loaded only when footerIcon passes isValidString.
        viewHolder.forwardIcon.visibility = item?.footerIcon.isValidString().orFalse().toVisibility()
        if (item?.footerIcon.isValidString()) {
            ViewUtils.loadImage(viewHolder.forwardIcon, item?.footerIcon, null)
        }

        // When both are present, an image URL takes priority over bgColor here too.
        val hasImage = item?.imageUrl.isValidString()
        when {
            hasImage -> {
                viewHolder.bgImage.visibility = View.VISIBLE
                ViewUtils.loadImage(viewHolder.bgImage, item?.imageUrl, null)
            }
            item?.bgColor.isValidString() -> {
                viewHolder.bgImage.visibility = View.VISIBLE
                ViewUtils.setBackgroundColor(viewHolder.bgImage, item?.bgColor, "#FF7B7B")
            }
            else -> viewHolder.bgImage.visibility = View.GONE
        }

        // The tile icon is shown and loaded only for a non-null, non-empty iconUrl; this block
        // does not change its visibility in any other case.
        item?.iconUrl?.also { url ->
            if (url.isNotEmpty()) {
                viewHolder.tileIcon.show()
                ViewUtils.loadImage(viewHolder.tileIcon, url, null)
            }
        }
    }

    /**
     * Uses the same thresholds as onCreateViewHolder. For example, a variant of 5 binds with
     * bindV4Holder onto a holder built from the v4 layout.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when {
            layoutVariant >= 4 -> bindV4Holder(holder, position)
            layoutVariant == 3 -> bindV3Holder(holder, position)
            else -> bindV2Holder(holder, position)
        }
    }

    /**
     * All holders are inflated with attachToRoot false, as RecyclerView requires, so that the
     * RecyclerView itself adds them.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when {
            layoutVariant >= 4 -> {
                val view = inflater.inflate(co.thor.irjez.R.layout.item_stats_tiles_new_v4, parent, false)
                StatsTilesViewHolderV3(view)
            }
            layoutVariant == 3 -> {
                val view = inflater.inflate(co.thor.irjez.R.layout.item_stats_tiles_new_v3, parent, false)
                StatsTilesViewHolderV3(view)
            }
            else -> {
                val view = inflater.inflate(co.thor.irjez.R.layout.item_stats_tiles_new_v2, parent, false)
                StatsTilesViewHolderV2(view)
            }
        }
    }

    fun setTag(tag: String?) {
        this.tag = tag
    }
}
