/*
 * Shows live class records as pages in a ViewPager. Each page gets a heading, a thumbnail, one
 * plain label and up to three emblems, and a click on the page logs analytics and then follows the
 * record's deeplink. instantiateItem inflates and binds a page, adds it to the container and
 * returns the view itself as the page key. isViewFromObject matches by identity and destroyItem
 * removes that same view, so these three methods must stay in step. When a label has no text, its
 * container is hidden, and any exception thrown while binding a label is logged and swallowed.
 */
package app.cards

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.viewpager.widget.PagerAdapter

import app.dynamic.cards.CardListener

import analytics.Analytics

import co.classplus.app.data.model.wellenia.LiveClassResponse
import co.classplus.app.data.model.videostore.course.Label
import co.thor.irjez.R

import app.util.DateUtils
import app.util.DeeplinkNavigator
import app.util.Logger2
import app.util.ViewUtils

/**
 * The class list is read by page position and gives the page count. source and sourceId are not
 * used for display; they are passed unchanged to Analytics.trackCardClick on each click.
 */
class LiveClassesPagerAdapter(
    private val context: Context,
    private val classes: ArrayList<LiveClassResponse>?,
    private val listener: CardListener?,
    private val source: String?,
    private val sourceId: Int
) : PagerAdapter() {

    private var title: String? = null

    /**
     * Does nothing when listData is null. Otherwise it records the click first and only then
     * navigates, so a card with no deeplink is still tracked.
     */
    private fun onCardClicked(listData: LiveClassResponse?, position: Int, itemView: View?) {
        listData?.also { classResponse ->
            val metadata = HashMap<String, Any>()
            // The heading is added to the metadata only when it is non-null, so the map can reach
            // analytics empty.
            classResponse.heading?.also { heading ->
                metadata["heading"] = heading
            }
            Analytics.trackCardClick(
                context,
                position,
                sourceId,
                "live_session_card",
                null,
                classResponse.deeplink,
                null,
                null,
                source,
                metadata
            )
            // Navigation happens only when the record has a deeplink; without one the click only
            // produces the analytics event.
            classResponse.deeplink?.also { deeplinkModel ->
                DeeplinkNavigator.navigate(context, deeplinkModel, null)
            }
        }
    }

    fun setTitle(title: String?) {
        this.title = title
    }

    /**
     * Binds a plain text badge with no icon and no date handling. A null label, or a label with
     * null or empty text, hides the container and leaves the TextView as it was.
     */
    private fun bindLabel(label: Label?, container: LinearLayout, textView: TextView) {
        try {
            if (label == null || label.text.isNullOrEmpty()) {
                container.visibility = View.GONE
                return
            }
            container.visibility = View.VISIBLE
            container.apply {
                // Color.parseColor throws on a malformed bgColor; the catch below logs it, and the
                // text step is skipped.
                ViewUtils.setDrawableColor(background, Color.parseColor(label.bgColor))
            }

            // Update text details
            textView.apply {
                text = label.text
                ViewUtils.setTextColor(this, label.color, "#FFFFFF")
            }
        } catch (ex: Exception) {
            Logger2.logException(ex)
        }
    }

    /**
     * Works like bindLabel but also handles an optional icon and a date range. label.text decides
     * whether the emblem is shown, even when the date path below sets different text.
     */
    private fun bindEmblem(label: Label?, container: LinearLayout, textView: TextView, imageView: ImageView?) {
        try {
            if (label == null || label.text.isNullOrEmpty()) {
                container.visibility = View.GONE
                return
            }
            // An empty icon URL hides only the icon; the emblem text and background are still
            // shown.
            if (label.iconUrl.isNullOrEmpty()) {
                imageView!!.visibility = View.GONE
            } else {
                imageView?.visibility = View.VISIBLE
                ViewUtils.loadIcon(imageView, label.iconUrl, null)
            }
            container.visibility = View.VISIBLE
            container.apply {
                ViewUtils.setDrawableColor(background, Color.parseColor(label.bgColor))
            }

            // Update text details
            textView.apply {
                val epoch1 = label.epoch1
                val epoch2 = label.epoch2
                // When either epoch is present, the text is built from label.txt and the epochs,
                // and label.text is not displayed. For example, text "Live", txt "Starts " and
                // only epoch1 set shows "Starts " followed by epoch1's formatted date and time.
                if (epoch1 != null || epoch2 != null) {
                    bindDateLabel(textView, label.txt, epoch1, epoch2)
                } else {
                    text = label.text
                }
                ViewUtils.setTextColor(this, label.color, "#DE000000")
            }
        } catch (ex: Exception) {
            Logger2.logException(ex)
        }
    }

    override fun destroyItem(collection: ViewGroup, position: Int, view: Any) {
        collection.removeView(view as View)
    }

    /**
     * Appends the optional prefix, then epoch1 formatted through the date-time resource (date as
     * the first argument, time as the second), then " - " with epoch2 formatted the same way. If
     * only epoch2 is set, the result is the prefix, then " - ", then the formatted epoch2.
     */
    private fun bindDateLabel(textView: TextView, textPrefix: String?, epoch1: Long?, epoch2: Long?) {
        val key = buildString {
            textPrefix?.also { prefix ->
                append(prefix)
            }
            epoch1?.also { timeMillis ->
                append(
                    String.format(
                        textView.context.getString(R.string.comma_separated_full_date_time),
                        DateUtils.formatMillis(timeMillis, DateUtils.DATE_FORMAT),
                        DateUtils.formatMillis(timeMillis, DateUtils.TIME_FORMAT)
                    )
                )
            }
            epoch2?.also { timeMillis ->
                append(
                    " - " + String.format(
                        textView.context.getString(R.string.comma_separated_full_date_time),
                        DateUtils.formatMillis(timeMillis, DateUtils.DATE_FORMAT),
                        DateUtils.formatMillis(timeMillis, DateUtils.TIME_FORMAT)
                    )
                )
            }
        }
        textView.text = key
    }

    override fun getCount(): Int {
        // A null list yields zero pages, so instantiateItem is never called for it.
        return classes?.size ?: 0
    }

    override fun instantiateItem(collection: ViewGroup, position: Int): Any {
        // The layout is inflated with attachToRoot false because the view is added explicitly
        // further down, after binding.
        val itemView = LayoutInflater.from(context).inflate(R.layout.item_live_classes, collection, false) as ViewGroup
        // If the entry at this position is null, the inflated layout is still added and returned,
        // with nothing bound and no click listener.
        val listData = classes?.get(position)
        listData?.also { classResponse ->
            // Update heading
            itemView.findViewById<TextView>(R.id.heading).apply {
                text = classResponse.heading
            }

            // Update image
            itemView.findViewById<ImageView>(R.id.iv_thumbnail).apply {
                ViewUtils.loadImage(this, classResponse.imageUrl, null)
            }

            // Label card
            classResponse.emblem1.also { label ->
                val container = itemView.findViewById<LinearLayout>(R.id.llLabel)
                val textView: TextView = itemView.findViewById(R.id.tv_label)
                // emblem1 fills the plain label slot (llLabel). emblem2 to emblem4 fill llEmblem1
                // to llEmblem3 through bindEmblem, so each slot number is one less than the field
                // number.
                bindLabel(label, container, textView)
            }

            // Emblem card 1
            classResponse.emblem2.also { label ->
                val container = itemView.findViewById<LinearLayout>(R.id.llEmblem1)
                val textView: TextView = itemView.findViewById(R.id.tv_emblem1)
                val imageView = itemView.findViewById<ImageView>(R.id.iv_emblem1)
                bindEmblem(label, container, textView, imageView)
            }

            // Emblem card 2
            classResponse.emblem3.also { label ->
                val container = itemView.findViewById<LinearLayout>(R.id.llEmblem2)
                val textView: TextView = itemView.findViewById(R.id.tv_emblem2)
                val imageView = itemView.findViewById<ImageView>(R.id.iv_emblem2)
                bindEmblem(label, container, textView, imageView)
            }

            // Emblem card 3
            classResponse.emblem4.also { label ->
                val container = itemView.findViewById<LinearLayout>(R.id.llEmblem3)
                val textView = itemView.findViewById<TextView>(R.id.tv_emblem3)
                val imageView = itemView.findViewById<ImageView>(R.id.iv_emblem3)
                bindEmblem(label, container, textView, imageView)
            }

            // The listener keeps the position from bind time; it is passed to analytics as the
            // card's position.
            itemView.setOnClickListener { view ->
                onCardClicked(classResponse, position, view)
            }
        }
        // The page view is returned as the key object; isViewFromObject and destroyItem both rely
        // on it being the view itself.
        collection.addView(itemView)
        return itemView
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view === `object`
    }
}
