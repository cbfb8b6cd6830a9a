/*
 * Shows a horizontal list of stats tiles in a RecyclerView. Each tile has an optional heading, sub
 * heading, second sub heading and footer icon, plus a background that is either an image or a
 * plain colour. onBindViewHolder shows each text or icon only when its value is non-empty and
 * hides it otherwise, and this also clears values left over on recycled rows. The view holder
 * finds its views once and installs a click listener that logs a card-click analytics event
 * carrying sourceTag and paramSource, then opens the item's deeplink if it has one. sourceTag is a
 * public field that is read only when a click happens.
 */
package app.cards

import analytics.Analytics
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import co.classplus.app.data.model.wellenia.statsTilesCards.StatsTilesItem
import co.thor.irjez.R
import app.extensions.ExtensionUtils as Extensions
import app.util.DeeplinkNavigator
import app.util.Logger2
import app.util.ViewUtils
import java.util.HashMap

/**
 * items may be null, and the adapter then shows zero rows. The list is stored as given, so binding
 * and clicks read the caller's list. No callback is taken, so handling a click ends once the
 * deeplink step is done.
 */
class StatsTilesAdapter3(
    mContext: Context,
    items: ArrayList<StatsTilesItem?>?,
    private val paramSource: String?,
    private val sectionId: Int
) : RecyclerView.Adapter<StatsTilesAdapter3.StatsTilesViewHolder>() {

    private val context: Context = mContext
    private val items: ArrayList<StatsTilesItem?>?
    private val inflater: LayoutInflater

    // Reported with the card click analytics event
    var sourceTag: String? = null

    init {
        // Inflate View layout using LayoutInflator
        this.inflater = LayoutInflater.from(mContext)
        this.items = items
    }

    override fun onBindViewHolder(holder: StatsTilesViewHolder, position: Int) {
        // get is only reached for positions below getItemCount. A null element gives a null item,
        // which every later step reads through ?.
        val item: StatsTilesItem? = items?.get(position)

        // goneIf receives the negation of isNotNullOrEmpty, so it gets true for a null or empty
        // heading. Text and colour are set only when the heading will be shown, with the white
        // colour resource passed as the fallback argument.
        holder.title.visibility = Extensions.goneIf(Extensions.negate(Extensions.isNotNullOrEmpty(item?.getHeading())))
        if (Extensions.isNotNullOrEmpty(item?.getHeading())) {
            holder.title.text = item?.getHeading()
            ViewUtils.setTextColor(holder.title, item?.getHeadingColor(), ViewUtils.getColorString(context, R.color.white))
        }

        holder.subHeading.visibility = Extensions.goneIf(Extensions.negate(Extensions.isNotNullOrEmpty(item?.getSubHeading())))
        if (Extensions.isNotNullOrEmpty(item?.getSubHeading())) {
            holder.subHeading.text = item?.getSubHeading()
            ViewUtils.setTextColor(
                holder.subHeading,
                item?.getSubHeadingColor(),
                ViewUtils.getColorString(context, R.color.white)
            )
        }

        // The second sub heading follows the same show-or-hide rule, using its own colour field.
        holder.subHeading1.visibility = Extensions.goneIf(
            Extensions.negate(Extensions.isNotNullOrEmpty(item?.getSubHeading1()))
        )
        if (Extensions.isNotNullOrEmpty(item?.getSubHeading1())) {
            holder.subHeading1.text = item?.getSubHeading1()
            ViewUtils.setTextColor(
                holder.subHeading1,
                item?.getSubHeading1Color(),
                ViewUtils.getColorString(context, R.color.white)
            )
        }

        // The footer icon is hidden when its URL is empty. Otherwise it is loaded with null passed
        // as the placeholder argument.
        holder.moveForwardIcon.visibility = Extensions.goneIf(
            Extensions.negate(Extensions.isNotNullOrEmpty(item?.getFooterIcon()))
        )
        if (Extensions.isNotNullOrEmpty(item?.getFooterIcon())) {
            ViewUtils.loadImage(holder.moveForwardIcon, item?.getFooterIcon(), null)
        }

        // An image URL takes priority over bgColor, and if both are empty the view is hidden. For
        // example, an imageUrl of "" and a bgColor of "#123456" skip the first branch, so the view
        // is shown with #123456 as its background, and #FF7B7B is passed as the fallback argument.
        if (Extensions.isNotNullOrEmpty(item?.getImageUrl())) {
            holder.backgroundImage.visibility = View.VISIBLE
            ViewUtils.loadImage(holder.backgroundImage, item?.getImageUrl(), null)
        } else if (Extensions.isNotNullOrEmpty(item?.getBgColor())) {
            holder.backgroundImage.visibility = View.VISIBLE
            ViewUtils.setBackgroundColor(holder.backgroundImage, item?.getBgColor(), "#FF7B7B")
        } else {
            holder.backgroundImage.visibility = View.GONE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StatsTilesViewHolder {
        // The fully qualified R here is the same class as the imported R.
        val view: View = inflater.inflate(co.thor.irjez.R.layout.item_dynamic_card_free_content, parent, false)
        return StatsTilesViewHolder(view)
    }

    override fun getItemCount(): Int {
        return if (items == null) 0 else items.size
    }

    /**
     * This is an inner class so the listener can read items, context, sectionId, paramSource and
     * sourceTag.
     */
    inner class StatsTilesViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val cardLayout: CardView
        val container: ConstraintLayout
        val backgroundImage: ImageView
        val title: TextView
        val subHeading: TextView
        val subHeading1: TextView
        val moveForwardIcon: ImageView

        init {
            cardLayout = itemView.findViewById<CardView>(co.thor.irjez.R.id.card_tiles_layout)
            container = itemView.findViewById<ConstraintLayout>(co.thor.irjez.R.id.ll_container)
            backgroundImage = itemView.findViewById<ImageView>(co.thor.irjez.R.id.iv_bg_image)
            title = itemView.findViewById<TextView>(co.thor.irjez.R.id.tv_title_course)
            subHeading = itemView.findViewById<TextView>(co.thor.irjez.R.id.tv_sub_heading)
            subHeading1 = itemView.findViewById<TextView>(co.thor.irjez.R.id.tv_sub_heading_1)
            moveForwardIcon = itemView.findViewById<ImageView>(co.thor.irjez.R.id.iv_move_forward)

            itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    try {
                        // getBindingAdapterPosition can return NO_POSITION (-1), which makes get
                        // throw. The catch then logs the exception, and only the analytics event
                        // is skipped.
                        val currentItem: StatsTilesItem? = if (items != null) items.get(
                            getBindingAdapterPosition()
                        ) else null
                        val map: HashMap<String, Any> = HashMap<String, Any>()
                        // Heading and sub heading are added only when they are non-null, so empty
                        // strings still go into the map.
                        if (currentItem != null && currentItem.getHeading() != null) map.put(
                            "heading",
                            currentItem.getHeading()
                        )
                        if (currentItem != null && currentItem.getSubHeading() != null) map.put(
                            "sub_heading",
                            currentItem.getSubHeading()
                        )
                        // The card type stats_tiles_horizontal_card names this layout in the
                        // event, and the deeplink argument is null when no item was found.
                        Analytics.logCardClick(
                            itemView.getContext(),
                            getBindingAdapterPosition(),
                            sectionId,
                            "stats_tiles_horizontal_card",
                            null,
                            if (currentItem != null) currentItem.getDeeplink() else null,
                            null,
                            sourceTag,
                            paramSource,
                            map
                        )
                    } catch (e: Exception) {
                        Logger2.logException(e)
                    }

                    // When the list is null, no deeplink is opened, and the click produces nothing
                    // beyond the analytics attempt.
                    if (items != null) {
                        // This second lookup is outside the try, so an invalid position yields no
                        // item; the deeplink is opened without setting a click or param
                        // source.
                        val item: StatsTilesItem? = items.getOrNull(getBindingAdapterPosition())
                        if (item != null && item.getDeeplink() != null) {
                            DeeplinkNavigator.openDeeplink(context, item.getDeeplink(), null)
                        }
                    }
                }
            })
        }
    }
}
