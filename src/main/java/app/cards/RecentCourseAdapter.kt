/*
 * Binds a nullable list of CardResponseModel into recently-added-course rows through view binding.
 * bind sets the title and a rounded image, then fills four emblem slots: emblem1 as a coupon chip
 * with icon, emblem3 as a price, emblem4 as a price that may be struck through, and emblem5 as a
 * discount. It also attaches a horizontal tag list and hides the bottom divider on the last row. A
 * row click first reports to AdapterCallback with the source from resolveSource, then opens the
 * card's deeplink.
 */
package app.cards

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.RecentlyAddedCourseBinding
import app.dynamic.cards.AdapterCallback
import app.util.AppConstants
import app.util.DeeplinkNavigator
import app.util.Logger2 as DrawableUtils
import app.util.ImageLoader
import app.util.PriceStrikeHelper
import co.classplus.app.data.model.wellenia.CardResponseModel
import co.thor.irjez.R
import app.util.ViewUtils
import resources.ResourceUtils

class RecentCourseAdapter(
    private val context: Context,
    private val cards: ArrayList<CardResponseModel>?,
    private val callback: AdapterCallback
) : RecyclerView.Adapter<RecentCourseAdapter.RecentCourseViewHolder>() {

    /**
     * Read only when a row is clicked, through resolveSource, so a value set at any time applies
     * to the next click.
     */
    private var sourceTag: String? = null

    fun setSourceTag(tag: String?) {
        sourceTag = tag
    }

    /**
     * Returns [sourceTag] when it is set, otherwise the name of the
     * RECENTLY_ADDED_COURSE_DESIGN_CARD_NEW card type.
     */
    fun resolveSource(): String {
        // An empty tag counts as unset, the same as null.
        return if (!sourceTag.isNullOrEmpty()) sourceTag!!
        else AppConstants.CardType2.RECENTLY_ADDED_COURSE_DESIGN_CARD_NEW.name
    }

    override fun onBindViewHolder(holder: RecentCourseViewHolder, position: Int) {
        // A null list passes a null card, and bind tolerates it through safe calls.
        holder.bind(cards?.get(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecentCourseViewHolder {
        val binding =
            RecentlyAddedCourseBinding.inflate(LayoutInflater.from(context), parent, false)

        return RecentCourseViewHolder(binding)
    }

    override fun getItemCount() = cards?.size ?: 0

    /**
     * Declared inner to reach cards, callback, context and resolveSource.
     */
    inner class RecentCourseViewHolder(val binding: RecentlyAddedCourseBinding) :
        RecyclerView.ViewHolder(binding.root) {

        init {
            // The callback fires on every click, even when no card or deeplink exists at the
            // clicked position; navigation is skipped in that case.
            itemView.setOnClickListener {
                callback.onCardClicked(resolveSource(), AppConstants.CardType2.RECENTLY_ADDED_COURSE_DESIGN_CARD_NEW.name)
                cards?.getOrNull(absoluteAdapterPosition)?.deeplink?.let {
                    DeeplinkNavigator.navigate(context, it, null)
                }
            }
        }

        fun bind(card: CardResponseModel?) {
            with(binding) {
                tvCourseTitle.text = card?.heading

                ImageLoader.loadRoundedImage(
                    ivCourseImage,
                    card?.imageUrl,
                    ResourceUtils.getDrawable(itemView.context, R.drawable.course_placeholder),
                    4f
                )

                val couponDiscount = card?.emblem1
                // The coupon chip shows only when emblem1 is non-null, so a recycled row cannot
                // keep a previous card's chip.
                llCouponDiscount.visibility = ViewUtils.visibleOrGone(couponDiscount != null)
                couponDiscount?.apply {
                    tvCouponDiscount.text = text
                    // The icon's visibility depends on ViewUtils.isUrl for the icon value, while
                    // the load below is issued either way.
                    ivCouponIcon.visibility = ViewUtils.visibleOrGone(icon?.let { ViewUtils.isUrl(it) })
                    ImageLoader.loadImage(ivCouponIcon, icon, R.drawable.ic_list)
                    ImageLoader.setTextColorOrDefault(
                        tvCouponDiscount,
                        color,
                        ImageLoader.getColor(context, R.color.white)
                    )
                    ImageLoader.tintBackgroundOrDefault(
                        DrawableUtils.getShapeDrawable(R.drawable.shape_rectangle_filled_orange_r2, context),
                        llCouponDiscount,
                        bgColor, ImageLoader.getColor(context, R.color.color_FC7C49)
                    )
                }

                // Each price and discount view follows the same rule: it is visible exactly when
                // its emblem is non-null, and only then filled.
                tvDiscPrice.visibility = ViewUtils.visibleOrGone(card?.emblem3 != null)
                card?.emblem3?.apply {
                    tvDiscPrice.text = text
                    ImageLoader.setTextColorOrDefault(
                        tvDiscPrice,
                        color,
                        ImageLoader.getColor(context, R.color.colorPrimaryText)
                    )
                }

                tvPrice.visibility = ViewUtils.visibleOrGone(card?.emblem4 != null)
                card?.emblem4?.apply {
                    tvPrice.text = text
                    // The strike state is set on every bind, both on and off, so a recycled price
                    // view does not keep a strike from another card.
                    PriceStrikeHelper.setStrike(ViewUtils.isTrue(isTextStrike), tvPrice)
                    ImageLoader.setTextColorOrDefault(
                        tvPrice,
                        color,
                        ImageLoader.getColor(context, R.color.colorSecondaryText)
                    )
                }

                tvDiscount.visibility = ViewUtils.visibleOrGone(card?.emblem5 != null)
                card?.emblem5?.apply {
                    tvDiscount.text = text
                    ImageLoader.setTextColorOrDefault(
                        tvDiscount,
                        color,
                        ImageLoader.getColor(context, R.color.colorSecondaryText)
                    )
                    // The tint is applied only when ViewUtils.isUrl accepts bgColor; otherwise the
                    // view keeps its existing background.
                    if (ViewUtils.isUrl(bgColor)) {
                        ImageLoader.tintBackgroundOrDefault(
                            DrawableUtils.getShapeDrawable(R.drawable.shape_rectangle_filled_mild_green_r2, context),
                            tvDiscount,
                            bgColor,
                            ImageLoader.getColor(context, R.color.color_6FBA00)
                        )
                    }
                }

                // The tag list gets its adapter only when it is non-empty. An empty or null list
                // leaves the list with no adapter.
                rvTags.adapter = null
                card?.tagsArray?.apply {
                    if (size > 0) {
                        // A new horizontal LinearLayoutManager is created on each bind that has
                        // tags.
                        rvTags.layoutManager =
                            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                        rvTags.adapter = EmblemListAdapter(
                            card.tagsArray,
                            AppConstants.CardType2.RECENTLY_ADDED_COURSE_DESIGN_CARD_NEW.value
                        )
                    }
                }

                // The divider is hidden only on the final row. For example, with 5 cards, position
                // 4 hides it and positions 0 to 3 show it; a null list always shows it.
                viewBottomDivider.visibility =
                    ViewUtils.visibleIf(!(cards != null && absoluteAdapterPosition == (cards.size - 1)))
            }
        }
    }
}
