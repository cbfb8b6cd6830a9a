/*
 * Feeds a RecyclerView with course rows taken from items, followed by one footer row with a
 * view-all button when card holds a view-all deeplink. getItemCount and getItemViewType both read
 * card, so card should be assigned before the list lays out. onCreateViewHolder then inflates a
 * footer or item layout by view type, and onBindViewHolder fills it. Each item bind sets texts,
 * icons, colors and the visibility of optional parts from the model. Tapping a row navigates
 * through its deeplink, records an analytics click and reports sourceName to the callback.
 */
package app.cards

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.RecyclerView
import analytics.Analytics
import app.dynamic.cards.AdapterCallback
import resources.ResourceUtils
import app.util.AppConstants
import app.util.DeeplinkNavigator
import app.util.Logger2
import app.util.ViewUtils
import co.classplus.app.data.model.wellenia.CourseListingCard.CourseListingCardModel
import co.classplus.app.data.model.wellenia.CourseListingItemModel
import co.thor.irjez.R

/**
 * A null items list counts as empty. sectionIndex is only forwarded to analytics, and paramSource
 * and screenName also feed the click source written onto tapped deeplinks.
 */
class CourseListingAdapter(
    private val mContext: Context,
    private val items: ArrayList<CourseListingItemModel>?,
    private val screenName: String?,
    private val paramSource: String?,
    private val callback: AdapterCallback,
    private val sectionIndex: Int
) : RecyclerView.Adapter<CourseListingAdapter.BaseViewHolder>() {

    /**
     * Read on every getItemCount and getItemViewType call and again when the footer is tapped, so
     * the footer's presence and target follow whatever card holds at that moment; assigning it
     * later needs a notify call before the row count changes.
     */
    var card: CourseListingCardModel? = null
    /**
     * Passed unchanged to callback.onSortSelected after each row tap; it is null if never
     * assigned.
     */
    var sourceName: String? = null

    companion object{
        // View type of the trailing "view all" footer
        const val TYPE_FOOTER = 1
    }

    /**
     * Looks up every view of an item row once, when the holder is created, so each bind reuses the
     * references; a tap anywhere on the row runs onItemClick.
     */
    inner class ItemViewHolder(itemView: View) : BaseViewHolder(itemView) {
        val likeIcon: ImageView = itemView.findViewById(R.id.img_Like)
        val emblemIcon: ImageView = itemView.findViewById(R.id.img_emblem_icon)
        val subheadingIcon: ImageView = itemView.findViewById(R.id.img_subheading_icon)
        val statusIcon: ImageView = itemView.findViewById(R.id.img_status_icon)
        val emblemText: TextView = itemView.findViewById(R.id.tv_emblem_text)
        val heading: TextView = itemView.findViewById(R.id.heading)
        val subheading: TextView = itemView.findViewById(R.id.tv_subheading)
        val likeText: TextView = itemView.findViewById(R.id.tv_like)
        val priceText: TextView = itemView.findViewById(R.id.tv_price_text)
        val strikePriceText: TextView = itemView.findViewById(R.id.tv_striked_price_text)
        val offPercentText: TextView = itemView.findViewById(R.id.tv_off_percent_text)
        val leftLabelText: TextView = itemView.findViewById(R.id.tv_left_label_text)
        val statusText: TextView = itemView.findViewById(R.id.tv_status_text)
        val leftLabelTriangle: TextView = itemView.findViewById(R.id.iv_left_label_triangle)
        val courseTitle: LinearLayout = itemView.findViewById(R.id.course_title)
        val subheadingLayout: LinearLayout = itemView.findViewById(R.id.ll_subheading)
        val emblemLayout: LinearLayout = itemView.findViewById(R.id.ll_emblem)
        val statusLayout: LinearLayout = itemView.findViewById(R.id.ll_status)
        val priceLayout: LinearLayout = itemView.findViewById(R.id.price_layout)
        val leftLabelLayout: LinearLayout = itemView.findViewById(R.id.ll_left_label)
        val likeStatusLayout: LinearLayout = itemView.findViewById(R.id.ll_like_status)
        val thumbnail: ImageView = itemView.findViewById(R.id.img_Thumbnail)

        init {
            itemView.setOnClickListener { onItemClick(it) }
        }

        private fun onItemClick(view: View) {

            // A holder whose row was removed or not yet laid out reports NO_POSITION (-1), and
            // indexing items with it would throw, so the tap is ignored.
            if (absoluteAdapterPosition == RecyclerView.NO_POSITION) return
            var itemData: CourseListingItemModel? = null

            if (items != null) {
                itemData = items[absoluteAdapterPosition]
            }

            if (items != null) {
                // The deeplink object inside the model is changed in place before navigation, so
                // later readers of this item see the new click source and paramSource. Items
                // without a deeplink skip navigation but still reach analytics and the callback.
                items[absoluteAdapterPosition]?.deeplink?.let {
                    it.clickSource = ViewUtils.getClickSource(paramSource, screenName)
                    it.paramSource = paramSource
                    DeeplinkNavigator.navigate(mContext, it, null)
                }

            }

            try {
                // Only non-null model fields go into the map, so absent fields are left out rather
                // than sent as nulls.
                val properties = hashMapOf<String, Any>().apply {
                    itemData?.heading?.let { put("heading", it) }
                    itemData?.subHeading?.let { put("sub_heading", it) }
                    itemData?.priceText?.let { put("price_text", it) }
                    itemData?.imageUrl?.let { put("image_url", it) }
                    itemData?.strikeThroughPriceText?.let { put("strike_through_price_text", it) }
                    itemData?.percentageText?.let { put("percentage_text", it) }
                }

                // An exception from building or sending the event is logged and swallowed, so a
                // tracking failure does not stop the callback below.
                Analytics.AnalyticsTracker.trackClick (
                    this@CourseListingAdapter.mContext,
                    absoluteAdapterPosition,
                    sectionIndex,
                    "course_listing_filter_sort_1_card",
                    null,
                    itemData?.deeplink,
                    paramSource,
                    null,
                    screenName,
                    properties
                )
            }catch (e:Exception){
                Logger2.logWarning(e)
            }

            // Runs on every row tap, whether or not navigation happened, with the card type's enum
            // name as the identifier.
            callback.onSortSelected(sourceName, AppConstants.CardType2.COURSE_LISTING_FILTER_SORT_1.name)
        }

    }

    inner class FooterViewHolder(itemView: View) : BaseViewHolder(itemView) {
        val viewAllButton: AppCompatButton = itemView.findViewById(R.id.viewAll)
    }

    abstract class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Dispatches on holder class rather than on position: a footer holder only gets its button
     * wired, and an item holder is filled from items[position].
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val footerViewHolder = holder as? FooterViewHolder
        val itemViewHolder = holder as? ItemViewHolder

        if (footerViewHolder != null) {
            footerViewHolder.viewAllButton.visibility = View.VISIBLE
            // The deeplink is looked up at tap time, not at bind time, so the tap uses the current
            // card; with no deeplink the tap does nothing.
            footerViewHolder.viewAllButton.setOnClickListener {
                val deeplinkObj = card?.viewAll?.deeplink
                if (deeplinkObj != null) {
                    DeeplinkNavigator.navigate(mContext, deeplinkObj, null)
                }
            }
        } else if (itemViewHolder != null) {
            // With items null, itemData is null and the row keeps whatever the recycled holder
            // last showed.
            val itemData = items?.get(position)

            if (itemData != null) {

                val drawableLeftLabel = Logger2.getDrawable(R.drawable.bg_left_label_triangle, mContext)

                with(itemViewHolder) {
                    emblemText.text = itemData.emblem?.text
                    subheading.text = itemData.subHeading
                    likeText.text = itemData.likeEmblem?.text
                    priceText.text = itemData.priceText
                    strikePriceText.text = itemData.strikeThroughPriceText
                    // Sets the paint flags to the strike-through flag alone, replacing any other
                    // flags the text view had.
                    strikePriceText.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG)
                    offPercentText.text = itemData.percentageText
                    leftLabelText.text = itemData.tag?.heading

                    heading.text = itemData.heading

                    // Alpha is changed only when faded is present: "1" dims the row to 0.7 and any
                    // other value restores 1.0. When faded is null or empty, the row is restored
                    // to 1.0 as well.
                    if (!itemData.faded.isNullOrEmpty()) {
                        if (itemData.faded.equals("1")) {
                            itemView.alpha = 0.7f
                        } else {
                            itemView.alpha = 1.0f
                        }
                    } else {
                        itemView.alpha = 1.0f
                    }

                    ViewUtils.loadImage(thumbnail, itemData.imageUrl, ResourceUtils.getDrawable(holder.itemView.context,R.drawable.course_placeholder),8f)
                    ViewUtils.loadIcon(likeIcon, itemData.likeEmblem?.icon)
                    ViewUtils.loadIcon(emblemIcon, itemData.emblem?.icon)
                    ViewUtils.loadIcon(subheadingIcon, itemData.subHeadingIcon)


                    // Visibility depends on the emblem text only; the icon is loaded above
                    // regardless, so an emblem with only an icon stays hidden.
                    if (itemData.emblem?.text.isNullOrEmpty()) {
                        emblemLayout.visibility = View.GONE
                    } else {
                        emblemLayout.visibility = View.VISIBLE
                        try {
                            // A missing or malformed color makes parseColor throw. The warning is
                            // logged and the text keeps its current color, which may come from an
                            // earlier bind of this recycled view.
                            emblemText.setTextColor(Color.parseColor(itemData.emblem!!.color))
                        } catch (e: Exception) {
                            Logger2.logWarning(e)
                        }
                    }

                    if (itemData.tag?.heading.isNullOrEmpty()) {
                        leftLabelLayout.visibility = View.GONE
                    } else {
                        leftLabelLayout.visibility = View.VISIBLE
                        // The triangle, the label background and the label text each take the
                        // tag's color, with a hard-coded hex string passed alongside it.
                        ViewUtils.setDrawableBackground(drawableLeftLabel, leftLabelTriangle, itemData.tag?.bgTriangleColor, "#000000")
                        ViewUtils.setBackgroundColor(leftLabelText, itemData.tag?.bgColor, "#FF5454")
                        ViewUtils.setTextColor(leftLabelText, itemData.tag?.color, "#FF5454")
                    }

                    // The like area is hidden only when both icon and text are empty; either one
                    // alone keeps it visible.
                    if (itemData.likeEmblem?.icon.isNullOrEmpty() && itemData.likeEmblem?.text.isNullOrEmpty()) {
                        likeStatusLayout.visibility = View.GONE
                    } else {
                        likeStatusLayout.visibility = View.VISIBLE
                    }

                    // The emblem background is set on every bind, even when the emblem layout was
                    // hidden above.
                    val drawable = Logger2.getShapeDrawable(R.drawable.shape_rectangle_filled_white_radius_2, mContext)
                    ViewUtils.setDrawableBackground(drawable, emblemLayout, itemData.emblem?.bgColor,"#ffffff")

                    if (itemData.priceText.isNullOrEmpty()) {
                        priceLayout.visibility = View.GONE
                    } else {
                        priceLayout.visibility = View.VISIBLE
                    }

                    // The status area is shown only for non-empty text; an empty string hides it
                    // just as null does.
                    if (itemData.status?.text != null && itemData.status?.text.isNullOrEmpty().not()) {
                        statusLayout.visibility = View.VISIBLE
                        statusText.text = itemData.status?.text
                        // A deeplink counts as usable only when its screen is non-empty; a
                        // deeplink with an empty screen is treated like no deeplink.
                        if (itemData.status?.deeplink == null || itemData.status?.deeplink?.screen.isNullOrEmpty()) {
                            // Returning here leaves the rest of the bind with nothing to do; the
                            // status click listener set by an earlier bind of this recycled holder
                            // is cleared first.
                            statusLayout.setOnClickListener(null)
                            return
                        }
                        // Captures this bind's itemData, so a recycled holder that is bound again
                        // gets a fresh listener here or a cleared one above.
                        statusLayout.setOnClickListener { onStatusClick(itemData, this@CourseListingAdapter, it) }
                    } else {
                        statusLayout.visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * The listener is attached only after status.text was found non-empty, so status was non-null
     * at bind time. Navigation uses the context of the adapter passed in.
     */
    private fun onStatusClick(itemData: CourseListingItemModel, adapter: CourseListingAdapter, it: View?) {
        val deeplink = itemData.status!!.deeplink
        if (deeplink != null) {
            DeeplinkNavigator.navigate(adapter.mContext, deeplink, null)
        }
    }

    /**
     * Any view type other than TYPE_FOOTER inflates an item row. attachToRoot is false because
     * RecyclerView adds the view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return when (viewType) {
            TYPE_FOOTER -> {
                val footerView = LayoutInflater.from(parent.context).inflate(R.layout.course_listing_footer, parent, false)
                FooterViewHolder(footerView)
            }
            else -> {
                val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_course_listing, parent, false)
                ItemViewHolder(itemView)
            }
        }
    }

    /**
     * Example: three items with a view-all deeplink give 4 rows, and without the deeplink 3. A
     * null items list counts as 0 before the footer is added.
     */
    override fun getItemCount(): Int {
        return if (this.card?.viewAll?.deeplink != null) {
            (this.items?.size ?: 0) + 1
        } else {
            this.items?.size?:0
        }
    }

    /**
     * The footer sits at index items.size, one past the last item. Other positions get the default
     * view type 0, which onCreateViewHolder maps to item rows.
     */
    override fun getItemViewType(position: Int): Int {
        if (this.card?.viewAll?.deeplink != null && position == this.items?.size) {
            return TYPE_FOOTER
        }
        return super.getItemViewType(position)
    }

}
