/*
 * Renders stat tiles with a heading, two subheadings, a footer icon, a circle icon and a
 * background image or color, hiding each element whose field is empty. A click reports the tile to
 * Analytics with the adapter's screen, type and source. It sends an extra event for growth
 * marketing tiles, then follows the tile's deeplink. A null items list behaves as an empty one.
 */
package app.cards

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import analytics.Analytics
import app.extensions.isNotEmpty
import app.extensions.not
import app.extensions.toVisibility
import app.util.AppUtils
import app.util.DeeplinkNavigator
import app.util.Logger2
import app.util.ViewUtils
import co.classplus.app.data.model.wellenia.statsTilesCards.StatsTilesItem
import co.thor.irjez.R

class StatsTilesAdapter(
    private val context: Context,
    private val items: ArrayList<StatsTilesItem>?,
    private val screen: String?,
    private val type:Int,
    private val source: String?
) :
    RecyclerView.Adapter<StatsTilesAdapter.StatsTilesViewHolder>() {

    var sourceScreen: String? = null
    private val inflater: LayoutInflater


    init {
        this.inflater = LayoutInflater.from(context)
    }

    override fun getItemCount(): Int {
        // A null list yields zero rows, so onBindViewHolder is not called while items is null.
        return if (items == null) 0 else items.size
    }

    override fun onBindViewHolder(vh: StatsTilesViewHolder, pos: Int) {
        val item = items?.get(pos)
        // Visibility is recomputed on every bind, but text and color are written only for a
        // non-empty heading. The same pattern repeats for each field below.
        vh.titleText.visibility = not(isNotEmpty(item?.heading)).toVisibility()
        if (isNotEmpty(item?.heading)) {
            vh.titleText.text = item?.heading
            // Passes the white color resource as the fallback to setTextColor.
            ViewUtils.setTextColor(vh.titleText, item?.headingColor, ViewUtils.getColor(context, R.color.white))
        }

        vh.subHeading.visibility = not(isNotEmpty(item?.subHeading)).toVisibility()
        if (isNotEmpty(item?.subHeading)) {
            vh.subHeading.text = item?.subHeading
            ViewUtils.setTextColor(vh.subHeading, item?.subHeadingColor, ViewUtils.getColor(context, R.color.white))
        }

        vh.subHeading1.visibility = not(isNotEmpty(item?.subHeading1)).toVisibility()
        if (isNotEmpty(item?.subHeading1)) {
            vh.subHeading1.text = item?.subHeading1
            ViewUtils.setTextColor(vh.subHeading1, item?.subHeading1Color, ViewUtils.getColor(context, R.color.white))

        }

        vh.moveForwardIcon.visibility = not(isNotEmpty(item?.footerIcon)).toVisibility()
        if (isNotEmpty(item?.footerIcon)) {
            ViewUtils.loadImage(vh.moveForwardIcon, item?.footerIcon, null)
        }

        vh.circleIcon.visibility = not(isNotEmpty(item?.iconUrl)).toVisibility()
        if (isNotEmpty(item?.iconUrl)) {
            ViewUtils.loadImage(vh.circleIcon, item?.iconUrl, null)
        }
        // The background uses imageUrl first, then bgColor with #FF7B7B as the fallback, and is
        // hidden otherwise. A tile that carries both only loads the image.
        if (isNotEmpty(item?.imageUrl)) {
            vh.bgImage.visibility = View.VISIBLE
            ViewUtils.loadImage(vh.bgImage, item?.imageUrl, null)
        } else if (isNotEmpty(item?.bgColor)) {
            vh.bgImage.visibility = View.VISIBLE
            ViewUtils.setBackgroundColor(vh.bgImage, item?.bgColor,"#FF7B7B")
        } else {
            vh.bgImage.visibility = View.GONE
        }

    }



    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StatsTilesViewHolder {
        // Always inflates item_stats_tiles_new, and viewType is not consulted.
        val view = inflater.inflate(co.thor.irjez.R.layout.item_stats_tiles_new, parent, false)
        return StatsTilesViewHolder(view)
    }

    /**
     * Declared inner so the click listener can read items, screen, type and source from the
     * adapter.
     */
    inner class StatsTilesViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val card: CardView = itemView.findViewById(co.thor.irjez.R.id.card_tiles_layout)
        val container: ConstraintLayout = itemView.findViewById(co.thor.irjez.R.id.ll_container)
        val mainContent: LinearLayout = itemView.findViewById(co.thor.irjez.R.id.ll_main_content)
        val bgImage: ImageView = itemView.findViewById(co.thor.irjez.R.id.iv_bg_image)
        val circleIcon: ImageView = itemView.findViewById(co.thor.irjez.R.id.iv_circle_icon)
        val titleText: TextView = itemView.findViewById(co.thor.irjez.R.id.tv_title_course)
        val subHeading: TextView = itemView.findViewById(co.thor.irjez.R.id.tv_sub_heading)
        val subHeading1: TextView = itemView.findViewById(co.thor.irjez.R.id.tv_sub_heading_1)
        val moveForwardIcon: ImageView = itemView.findViewById(co.thor.irjez.R.id.iv_move_forward)
        val bottomIcon: ImageView = itemView.findViewById(co.thor.irjez.R.id.iv_bottom_icon)
        init {
            // The listener is attached once per holder, so the tile is looked up by
            // bindingAdapterPosition at click time. If that is NO_POSITION (-1), as while a row is
            // being removed, getOrNull gives null. Analytics still fires with an empty param map,
            // and no navigation happens.
            itemView.setOnClickListener {view->
                val deeplink = items?.getOrNull(bindingAdapterPosition)?.deeplink
                val item = items?.getOrNull(bindingAdapterPosition)
                // Analytics failures are logged so that the growth event and the navigation below
                // still run.
                try {
                    val param = HashMap<String, Any>()
                    item?.heading?.let {
                        param["heading"] = it
                    }
                    item?.subHeading?.let {
                        param["sub_heading"] = it
                    }
                    // The reported position is absoluteAdapterPosition. It differs from the
                    // lookup's bindingAdapterPosition only when this adapter sits inside a
                    // ConcatAdapter.
                    Analytics.trackClick(view.context,
                        absoluteAdapterPosition,
                        type,
                        "stats_tiles_card",
                        null,
                        item?.deeplink,
                        screen,
                        null,
                        source,
                        param
                    )
                } catch (e: Exception) {
                    Logger2.logError(e)
                }
                if (screen == "SCREEN_GROW" && deeplink?.screen == "SCREEN_MARKETING_COLLATERAL") {
                    // A paramOne of "1" labels the event as videos, and any other value, null
                    // included, labels it as posters.
                    val id = if (deeplink.paramOne == "1") "Edit & Share Videos click" else "Edit & Share Posters click"
                    val params = HashMap<String, Any>()
                    params["action"] = id
                    params["screen_name"] = "growth"
                    // tutor_id is left out when getCurrentTutorId returns -1.
                    if (AppUtils.getInstance().getCurrentTutorId(view.context) != -1) {
                        params["tutor_id"] = AppUtils.getInstance().getCurrentTutorId(view.context)
                    }
                    Analytics.trackEvent("grow_tiles_card", params, view.context)
                }
                if (deeplink != null) {
                    // Navigation uses the adapter's context, not the clicked view's context.
                    DeeplinkNavigator.navigate(context,deeplink,null)
                }
            }
        }
    }


}
