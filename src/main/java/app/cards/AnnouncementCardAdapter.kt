/*
 * Builds a ViewPager page for each entry in cards, binding the image, title, quote icon,
 * description, time and label from the card model, and hiding each view when its value is empty.
 * instantiateItem inflates the page, binds it, adds it to the container and returns the root view
 * as the page key. isViewFromObject and destroyItem both treat that same view as the key, so the
 * three methods must stay in agreement. Tapping a page logs an analytics event and then opens the
 * card's CTA deeplink, if there is one. A null cards list gives zero pages.
 */
package app.cards

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import analytics.Analytics
import app.databinding.ItemAnnouncementBinding
import app.extensions.hasValue
import app.extensions.nonBlankOrNull
import app.extensions.toVisibility
import app.util.DateUtils
import app.util.DeeplinkNavigator
import app.util.ImageLoader
import app.util.logError
import co.classplus.app.data.model.wellenia.CardResponseModel
import co.thor.irjez.R

class AnnouncementCardAdapter(private val context: Context, private val cards: ArrayList<CardResponseModel>?, private val sourceScreen: String?, private val sectionId: Int) : PagerAdapter() {

    private var sourceTag: String? = null

    fun setSourceTag(sourceTag: String?) {
        this.sourceTag = sourceTag
    }

    /**
     * The page key is the root view that instantiateItem returned, so it can be removed from the
     * container directly.
     */
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View?)
    }

    override fun getCount(): Int {
        // When the list is null the count is 0, so instantiateItem is never called and never
        // indexes a null list.
        return cards?.size ?: 0
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val inflater = LayoutInflater.from(context)
        val binding = ItemAnnouncementBinding.inflate(inflater, container, false)
        // The pager only asks for positions from 0 until getCount, so this index lies inside the
        // list.
        val dataItem = cards?.let { cards[position] }
        with(binding) {
            // The thumbnail is checked only for null, while the other views are checked through
            // nonBlankOrNull.
            thumbnail.visibility = (dataItem?.imageUrl != null).toVisibility()
            ImageLoader.load(thumbnail, dataItem?.imageUrl)
            val emblem1 = dataItem?.emblem1
            title.visibility = emblem1?.text.nonBlankOrNull().hasValue().toVisibility()
            title.text = emblem1?.text
            // Black is passed as the fallback colour for when the emblem carries no colour.
            ImageLoader.applyTextColor(title, emblem1?.color, ImageLoader.getColor(context, R.color.black))
            quoteIcon.visibility = dataItem?.descriptionIcon.nonBlankOrNull().hasValue().toVisibility()
            ImageLoader.loadWithPlaceholder(quoteIcon, dataItem?.descriptionIcon, context.getDrawable(co.thor.irjez.R.drawable.ic_quotes_icon))
            description.visibility = dataItem?.description.nonBlankOrNull().hasValue().toVisibility()
            description.text = dataItem?.description
            ImageLoader.applyTextColor(description, dataItem?.descriptionColor, ImageLoader.getColor(context, R.color.black))
            val emblem2 = dataItem?.emblem2
            timeIcon.visibility = emblem2?.icon.nonBlankOrNull().hasValue().toVisibility()
            ImageLoader.loadWithPlaceholder(timeIcon, emblem2?.icon, context.getDrawable(co.thor.irjez.R.drawable.ic_clock))
            timeText.visibility = emblem2?.text.nonBlankOrNull().hasValue().toVisibility()
            // A null epoch falls back to the text in the same way; any other value, 0 included, is
            // formatted as a date.
            val epoch = emblem2?.epoch1
            // -1 marks a missing epoch; then the emblem's own text is shown
            timeText.text = if (epoch != null && epoch != -1L) DateUtils.instance.formatMillis(epoch, DateUtils.DATE_FORMAT).toString() else emblem2?.text
            ImageLoader.applyTextColor(timeText, emblem2?.color, ImageLoader.getColor(context, co.thor.irjez.R.color.color_B3333333))
            val emblem3 = dataItem?.emblem3
            labelText.visibility = emblem3?.text.nonBlankOrNull().hasValue().toVisibility()
            labelText.text = emblem3?.text
            ImageLoader.applyTextColor(labelText, emblem3?.color, ImageLoader.getColor(context, co.thor.irjez.R.color.color_B3333333))
            // The listener captures this page's position and dataItem when the page is created.
            root.setOnClickListener {
                // Any failure in analytics is caught and logged, so the deeplink navigation below
                // still runs.
                try {
                    val params = hashMapOf<String, Any>()
                    // Only non-null values are added, so params may end up empty.
                    dataItem?.heading?.run { params["heading"] = this }
                    dataItem?.imageUrl?.run { params["image_url"] = this }
                    dataItem?.description?.run { params["description"] = this }
                    Analytics.trackEvent(context, position, sectionId, "carousel_cards_with_text_4_announcement_card", null, null, null, dataItem?.title, sourceScreen, params)
                } catch (ex: Exception) {
                    ex.logError()
                }
                dataItem?.cta?.deeplink?.run {
                    DeeplinkNavigator.navigator(context, this, null)
                }
            }
            // The page has to be in the container before it is returned as the key.
            container.addView(root)
            return root
        }
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // Matches the view that instantiateItem returned for this page.
        return view == `object`
    }
}
