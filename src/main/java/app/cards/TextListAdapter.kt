/*
 * Binds each course listing item to a row showing its heading, a sub line and an image, and
 * handles taps on rows. Each holder registers its click listener once when it is created. The
 * handler looks up the item by the holder's current position at click time, records an analytics
 * event and opens the item's deeplink.
 */
package app.cards

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import analytics.Analytics
import co.classplus.app.data.model.wellenia.CourseListingItemModel
import co.thor.irjez.R
import app.util.DateUtils3
import app.util.DeeplinkNavigator
import app.util.Logger2
import app.util.ViewUtils

class TextListAdapter(
    private val context: Context,
    private val items: ArrayList<CourseListingItemModel>?,
    private val screenName: String?,
    private val courseId:Int,
) : RecyclerView.Adapter<TextListAdapter.TextListViewHolder>() {

    private var filterText: String? = null

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    /**
     * For example, text1 "Starts ", a set epoch and text2 " onwards" produce "Starts " followed by
     * the formatted date and " onwards".
     */
    override fun onBindViewHolder(holder: TextListViewHolder, position: Int) {
        val model = items?.get(position)
        holder.testName.text = model?.heading
        // An epoch of -1 means no date is set, so the plain sub heading is shown instead
        holder.assigneeName.text =
            if (model != null && model.epoch != -1L) (model.text1 ?: "") + DateUtils3
                .formatMillisSeparatedDateTime(model.epoch) + (model.text2)
            else model?.subHeading
        // No placeholder is given, so the image load has no fallback drawable.
        ViewUtils.loadImage(holder.quoteImage, model?.imageUrl, null)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TextListViewHolder {
        return TextListViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_text_list,
                parent,
                false
            )
        )
    }

    inner class TextListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val testName: TextView = itemView.findViewById(R.id.tv_test_name)
        val assigneeName: TextView = itemView.findViewById(R.id.tv_assignee_name)
        val quoteImage: ImageView = itemView.findViewById(R.id.imgDoubleQuotes)

        init {
            // The listener is set once per holder rather than on every bind, so it must look up
            // the item when the click happens.
            itemView.setOnClickListener {
                onItemClicked(this, it)
            }
        }

    }

    private fun onItemClicked(holder: TextListViewHolder, view: View) {
        // absoluteAdapterPosition is NO_POSITION (-1) while the holder is not bound to a position,
        // and getOrNull then returns null, so the event is still sent with empty fields and no
        // navigation happens.
        val model = items?.getOrNull(holder.absoluteAdapterPosition)
        try {
            val meta = HashMap<String, Any>()
            model?.heading?.let { meta["heading"] = it }
            model?.subHeading?.let { meta["sub_heading"] = it }
            model?.subHeadingIcon?.let { meta["sub_heading_ICON"] = it }
            model?.imageUrl?.let { meta["image_url"] = it }
            model?.emblem?.text?.let { meta["text"] = it }
            // The event reports the emblem's deeplink, while the navigation below uses the item's
            // own deeplink.
            Analytics.trackCardClick(
                context, holder.absoluteAdapterPosition, courseId, "text_list_card",
                null, model?.emblem?.deeplink, null, null, screenName, meta
            )
        } catch (e: Exception) {
            Logger2.logError(e)
        }
        model?.deeplink?.let {
            DeeplinkNavigator
                .navigate(context, it, null)
        }
    }

    fun setFilterText(filterText: String?) {
        this.filterText = filterText
    }
}
