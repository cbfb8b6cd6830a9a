/*
 * Shows a list of featured course cards in a RecyclerView, filling each row's title, price,
 * struck-through price, discount text, thumbnail, optional star icon and optional left label from
 * the item's footer and tag models. onCreateViewHolder inflates a row, and the view holder finds
 * its views once and installs a click listener; onBindViewHolder then fills those views each time
 * a row is shown. A click reads the item at the holder's current position, logs a card-click
 * analytics event, opens the item's deeplink if it has one, and then always notifies the adapter
 * callback with sourceTag. The owner may set sourceTag at any time, since it is read only when a
 * click happens.
 */
package app.cards

import analytics.Analytics
import android.content.Context
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.dynamic.cards.AdapterCallback
import co.classplus.app.data.model.common.deeplink.DeeplinkModel
import co.classplus.app.data.model.wellenia.CarouselFeaturedCardContentModel
import co.classplus.app.data.model.wellenia.CarouselTagModel
import co.classplus.app.data.model.wellenia.ContentPriceModel
import co.thor.irjez.R
import app.util.AppConstants
import app.util.DeeplinkNavigator
import app.util.Logger2
import app.util.ViewUtils
import java.util.HashMap

/**
 * items may be null, and getItemCount then reports zero rows. The list reference is stored as
 * given, so binding and clicks both read the caller's list. screenName and paramSource feed both
 * the analytics event and the deeplink click source, and sectionId goes to analytics.
 */
class FeaturedCoursesAdapter(
    mContext: Context,
    items: ArrayList<CarouselFeaturedCardContentModel?>?,
    private val sectionIndex: Int,
    private val screenName: String?,
    private val paramSource: String?,
    private val adapterCallback: AdapterCallback,
    private val sectionId: Int
) : RecyclerView.Adapter<FeaturedCoursesAdapter.FeaturedCourseViewHolder>() {

    private val context: Context = mContext
    private val items: ArrayList<CarouselFeaturedCardContentModel?>?
    private val inflater: LayoutInflater = LayoutInflater.from(mContext)

    // Passed to the adapter callback when a card is clicked
    var sourceTag: String? = null

    init {
        this.items = items
    }

    override fun onBindViewHolder(holder: FeaturedCourseViewHolder, position: Int) {
        // get is only reached for positions below getItemCount, which is zero for a null list. A
        // null element gives a null currentItem, and every later read uses ?. so the views simply
        // receive null values.
        val currentItem: CarouselFeaturedCardContentModel? = items?.get(position)
        val footer: ContentPriceModel? = currentItem?.getFooter()

        holder.title.setText(footer?.heading)
        holder.price.setText(footer?.priceText)
        ViewUtils.setTextColor(holder.price, footer?.priceTextColor, "#000000")

        // This check tests only for null, so an empty string makes the view visible here. The
        // isNullOrEmpty block below runs afterwards and hides it again, so that block decides the
        // final state.
        holder.strikeThroughPrice.setVisibility(if (footer?.strikeThroughPriceText != null) View.VISIBLE else View.GONE)
        holder.strikeThroughPrice.setText(footer?.strikeThroughPriceText)

        holder.discountPercentage.setVisibility(if (footer?.percentageText != null) View.VISIBLE else View.GONE)
        holder.discountPercentage.setText(footer?.percentageText)

        if (!footer?.strikeThroughPriceText.isNullOrEmpty()) {
            holder.strikeThroughPrice.setVisibility(View.VISIBLE)
            // setPaintFlags sets the flags to the strike-through flag alone, replacing any flags
            // already on the text paint.
            holder.strikeThroughPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG)
        } else {
            holder.strikeThroughPrice.setVisibility(View.GONE)
        }

        // course_placeholder is passed as the placeholder resource argument for the thumbnail
        // load.
        ViewUtils.loadImage(holder.thumbnail, currentItem?.getUrl(), R.drawable.course_placeholder)

        // The else branch matters on recycled rows, because it hides a star that was shown for an
        // earlier item.
        if (!currentItem?.getStarUrl().isNullOrEmpty()) {
            holder.starIcon.setVisibility(View.VISIBLE)
            ViewUtils.loadImageUrl(holder.starIcon, currentItem?.getStarUrl())
        } else {
            holder.starIcon.setVisibility(View.GONE)
        }

        val tag: CarouselTagModel? = currentItem?.getTag()
        // Only the heading decides whether the label appears, so an empty heading still shows it.
        // The triangle drawable is fetched on every bind and tinted with the tag's triangle
        // colour, with #FF5454 passed as the fallback argument, which is the same default used for
        // the label background.
        if (tag?.heading != null) {
            val triangle: Drawable? = Logger2.getDrawable(R.drawable.bg_left_label_triangle, context)

            ViewUtils.setTintedBackground(triangle, holder.leftLabelTriangle, tag.getBgTriangleColor(), "#FF5454")
            holder.leftLabelLayout.setVisibility(View.VISIBLE)
            holder.leftLabel.setText(tag.heading)

            ViewUtils.setTextColor(holder.leftLabel, tag.getColor(), "#ffffff")
            ViewUtils.setBackgroundColor(holder.leftLabel, tag.getBgColor(), "#FF5454")
        } else {
            // Hiding the outer layout removes both the label and its triangle for rows without a
            // tag heading.
            holder.leftLabelLayout.setVisibility(View.GONE)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeaturedCourseViewHolder {
        val view: View = inflater.inflate(R.layout.item_featured_courses, parent, false)
        return FeaturedCourseViewHolder(view)
    }

    override fun getItemCount(): Int {
        return if (items == null) 0 else items.size
    }

    /**
     * This is an inner class so the click listener can read the adapter's items, context,
     * analytics fields and callback.
     */
    inner class FeaturedCourseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView
        val price: TextView
        val strikeThroughPrice: TextView
        val discountPercentage: TextView
        val leftLabelLayout: LinearLayout
        val leftLabel: TextView
        val leftLabelTriangle: TextView
        var starIcon: ImageView
        val thumbnail: ImageView

        init {
            title = itemView.findViewById<TextView>(R.id.textView4)
            price = itemView.findViewById<TextView>(R.id.textView5)
            strikeThroughPrice = itemView.findViewById<TextView>(R.id.tv_striked_price_text)
            discountPercentage = itemView.findViewById<TextView>(R.id.textView7)
            leftLabelLayout = itemView.findViewById<LinearLayout>(R.id.ll_left_label)
            leftLabel = itemView.findViewById<TextView>(R.id.tv_left_label)
            leftLabelTriangle = itemView.findViewById<TextView>(R.id.iv_left_label_triangle)
            thumbnail = itemView.findViewById<ImageView>(R.id.iv_thumbnail)
            starIcon = itemView.findViewById<ImageView>(R.id.img_star_icon)

            itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    try {
                        // An out-of-range position, such as NO_POSITION (-1) while a row is being
                        // removed, makes get throw. The catch logs the exception and skips only
                        // the analytics event, while the deeplink and callback steps after the try
                        // still run.
                        val currentItem: CarouselFeaturedCardContentModel? = if (items != null) items.get(getAbsoluteAdapterPosition()) else null
                        val map: HashMap<String, Any> = HashMap<String, Any>()
                        // The heading is added only when it is non-null, because the map's value
                        // type Any does not accept null.
                        if (currentItem != null && currentItem.getFooter() != null) {
                            if (currentItem.getFooter().heading != null) {
                                map.put("heading", currentItem.getFooter().heading)
                            }
                        }
                        Analytics.logCardClick(v.getContext(), getAbsoluteAdapterPosition(), sectionId, "course_image_carousel_description_tag_card", null, currentItem?.getDeeplink(), paramSource, null, screenName, map)
                    } catch (e: Exception) {
                        Logger2.logException(e)
                    }

                    if (items != null) {
                        // This lookup is outside the try, so it uses getOrNull: an invalid position
                        // such as NO_POSITION gives a null item and nothing is opened.
                        val item: CarouselFeaturedCardContentModel? = items.getOrNull(getAbsoluteAdapterPosition())
                        if (item != null && item.getDeeplink() != null) {
                            val deeplink: DeeplinkModel = item.getDeeplink()
                            // The click source is built from paramSource and screenName. Both
                            // values are then set on the deeplink model held by the item before it
                            // is opened.
                            deeplink.setClickSource(ViewUtils.buildClickSource(paramSource, screenName))
                            deeplink.setParamSource(paramSource)
                            DeeplinkNavigator.openDeeplink(context, deeplink, null)
                        }
                    }
                    // This line runs on every click, whether or not the analytics call failed or a
                    // deeplink was found. It passes the enum constant's name as the card type.
                    adapterCallback.onCardClicked(sourceTag, AppConstants.CardType2.COURSE_IMAGE_CAROUSEL_DESCRIPTION_TAG.name)
                }
            })
        }
    }
}
