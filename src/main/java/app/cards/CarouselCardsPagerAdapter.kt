/*
 * Builds ViewPager pages for a list of cards. Each page shows a heading, a subheading, a footer
 * line with either a date range or plain text, an optional second footer with an icon, and up to
 * two colored emblems. Pages are not recycled: instantiateItem inflates a fresh layout, binds it,
 * adds it to the pager and returns the view itself as the page key. isViewFromObject compares
 * against that key and destroyItem removes it. Tapping a page logs a card-click event and then
 * opens the card's deeplink, and formatDateRange turns epoch values into the footer text.
 */
package app.cards

import analytics.Analytics
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import co.classplus.app.data.model.wellenia.CardResponseModel
import co.thor.irjez.R
import app.util.DateUtils3
import app.util.DeeplinkNavigator
import app.util.Logger2
import app.util.ViewUtils

class CarouselCardsPagerAdapter(
    private val context: Context,
    private val cards: ArrayList<CardResponseModel>?,
    private val sourceName: String?,
    private val cardType: Int
) : PagerAdapter() {
    private var label: String? = null
    fun setLabel(label: String?) {
        this.label = label
    }

    /**
     * The object is the layout returned from instantiateItem, so removing it from the pager is all
     * that is needed.
     */
    override fun destroyItem(collection: ViewGroup, position: Int, view: Any) {
        collection.removeView(view as View?)
    }

    override fun getCount(): Int {
        return cards?.size ?: 0
    }

    override fun instantiateItem(collection: ViewGroup, position: Int): Any {
        val inflater: LayoutInflater = LayoutInflater.from(context)
        val layout: ViewGroup =
            inflater.inflate(R.layout.item_assignment_status, collection, false) as ViewGroup

        val card: CardResponseModel? = cards?.get(position)
        val card1: CardResponseModel? = cards?.get(position)

        val bg: Drawable =
            Logger2.getDrawable(
                R.drawable.shape_rectangle_filled_white_outline_gray_r17,
                context
            )
        val bg1: Drawable =
            Logger2.getDrawable(
                R.drawable.shape_rectangle_filled_white_outline_gray_r17,
                context
            )

        val header: TextView = layout.findViewById(R.id.tv_heading)
        val subHeader: TextView = layout.findViewById(R.id.tv_subheading)
        val emblem1: TextView = layout.findViewById(R.id.tvEmblem1)
        val emblem2: TextView = layout.findViewById(R.id.tvEmblem2)
        val heading3: TextView = layout.findViewById(R.id.tv_dateTime)
        val heading4: TextView = layout.findViewById(R.id.tv_heading2)
        val image: ImageView = layout.findViewById(R.id.image)
        val container3: ImageView = layout.findViewById(R.id.image2)

        header.setText(card?.heading)
        subHeader.setText(card?.subHeading)

        // Inside this branch card is known to be non-null, which lets the later arguments use
        // card.footer1 directly. When both epochs are null, the footer's plain heading is shown
        // instead.
        if (card?.footer1?.epoch1 != null || card?.footer1?.epoch2 != null) {
            formatDateRange(
                heading3,
                card?.footer1?.txt,
                card.footer1?.epoch1,
                card.footer1?.epoch2
            )
        } else {
            heading3.text = card?.footer1?.heading
        }
        ViewUtils.loadImage(image, card?.footer1?.icon, null)

        // Without a second-footer heading only the second icon is hidden. That icon is loaded only
        // when the heading is present.
        if (!card?.footer2?.heading.isNullOrEmpty()) {
            container3.visibility = View.VISIBLE
            ViewUtils.loadImage(container3, card?.footer2?.icon, null)
            heading4.text = card?.footer2?.heading
        } else {
            container3.visibility = View.GONE
        }

        // An emblem is shown only when its text is non-empty. Its background color is applied only
        // when bgColor is also non-empty; otherwise the layout's own background stays.
        if (!card?.emblem1?.text.isNullOrEmpty()) {
            emblem1.visibility = View.VISIBLE
            ViewUtils.setTextColor(emblem1, card?.emblem1?.color, "ffffff")
            emblem1.setText(card?.emblem1?.text)
            if (!card?.emblem1?.bgColor.isNullOrEmpty()) {
                ViewUtils.setBackgroundColor(bg, emblem1, card?.emblem1?.bgColor, "#F5A623")
            }
        } else {
            emblem1.visibility = View.GONE
        }

        if (!card?.emblem2?.text.isNullOrEmpty()) {
            emblem2.visibility = View.VISIBLE
            emblem2.setText(card?.emblem2?.text)
            ViewUtils.setTextColor(emblem2, card?.emblem2?.color, "ffffff")
            if (!card?.emblem2?.bgColor.isNullOrEmpty()) {
                ViewUtils.setBackgroundColor(bg1, emblem2, card?.emblem2?.bgColor, "#F5A623")
            }
        } else {
            emblem2.visibility = View.GONE
        }

        // The card and position are captured when the page is created, which fits because pages
        // are inflated anew rather than rebound.
        layout.setOnClickListener(View.OnClickListener { view: View? ->
            onCardClick(
                card,
                position,
                card1
            )
        })
        collection.addView(layout)
        return layout
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    private fun onCardClick(card: CardResponseModel?, position: Int, card1: CardResponseModel?) {
        // Analytics failures are logged and swallowed so the deeplink below still opens. No
        // section title is sent for this card type.
        try {
            val metaInfo: MutableMap<String, Any?> = HashMap<String, Any?>()
            card?.heading?.let { it1 ->
                metaInfo.put("heading", it1)
            }
            card?.subHeading?.let {
                metaInfo.put("sub_heading", it)
            }

            Analytics.trackCardClick(
                this.context,
                position,
                this.cardType,
                "carousel_cards_with_text_1_card",
                null,
                card1?.deeplink,
                null,
                card?.title,
                sourceName,
                metaInfo
            )
        } catch (e: Exception) {
            Logger2.logException(e)
        }
        card1?.deeplink?.let { DeeplinkNavigator.navigate(context, it, null) }
    }

    /**
     * Builds the prefix, then the start as date and time, then " - " and the end, skipping any
     * null part. With prefix "Due" and only endTime set, the text is "Due - " followed by the
     * formatted end. With no prefix and only startTime, it is just the formatted start.
     */
    fun formatDateRange(view: TextView, prefix: String?, startTime: Long?, endTime: Long?) {
        var text: String = ""
        if (prefix != null) {
            text += prefix
        }
        // Check if start_time is not null, format and append
        if (startTime != null) {
            // Date and time are formatted separately from the same millis and joined by the
            // comma_separated_full_date_time string resource.
            text += java.lang.String.format(
                view.context.getString(R.string.comma_separated_full_date_time),
                DateUtils3.formatMillis(startTime, DateUtils3.DATE_FORMAT),
                DateUtils3.formatMillis(startTime, DateUtils3.TIME_FORMAT)
            )
        }

        // Check if end_time is not null, format and append
        if (endTime != null) {
            text += " - " + java.lang.String.format(
                view.context.getString(R.string.comma_separated_full_date_time),
                DateUtils3.formatMillis(endTime, DateUtils3.DATE_FORMAT),
                DateUtils3.formatMillis(endTime, DateUtils3.TIME_FORMAT)
            )
        }

        // Set the concatenated text to the TextView
        view.text = text
    }
}
