/*
 * Binds one course card from a CardResponseModel into a view-binding layout and handles taps on
 * it. bindCard fills the heading and image, then goes through the optional emblem, cta, emblem2,
 * emblem3 (shown as the price), emblem4, emblem1 and tag sections. Each section sets its
 * visibility from whether that part is present before filling it. A tap is routed to the
 * companion's onCardClick, which logs analytics, opens the cta deeplink and then notifies the
 * AdapterCallback with the holder's source, passing cacheKey to analytics along the way.
 */
package wellenia.holders

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.cards.EmblemListAdapter
import app.databinding.CourseCardBinding
import app.dynamic.cards.AdapterCallback
import app.util.AppConstants
import app.util.DeeplinkNavigator
import app.util.Logger2
import app.util.PriceStrikeHelper
import app.util.ViewUtils
import analytics.Analytics
import co.classplus.app.data.model.wellenia.CardResponseModel
import co.thor.irjez.R
import app.extensions.isNotNullAndNotEmpty
import app.extensions.orFalse
import app.extensions.isTrue
import app.extensions.toViewVisibility
import app.extensions.toVisibility

/**
 * cacheKey is only read on click, where it is handed to analytics; callback is told of every click
 * after any navigation has run.
 */
class CourseCarouselViewHolder(val binding: CourseCardBinding, val callback: AdapterCallback,
                               val cacheKey: String?) : RecyclerView.ViewHolder(binding.root) {

    // Falls back to the card type when no source has been set
    var source:String? = AppConstants.CardType2.COURSE_IMAGE_CAROUSEL_V2.name
        get() {
            if(field.isNullOrEmpty()){
                return AppConstants.CardType2.COURSE_IMAGE_CAROUSEL_V2.name
            }
            return field
        }

    /**
     * Runs on every bind of a recycled holder. Each optional section sets its own visibility, so a
     * part missing from this card is hidden even if an earlier card filled the same view.
     */
    fun bindCard(cardResponseModel: CardResponseModel) {
        binding.tvHeading.text = cardResponseModel.heading
        ViewUtils.loadImage(
            binding.ivCourse, cardResponseModel.imageUrl,
            R.drawable.course_placeholder
        )

        val emblemMain = cardResponseModel.emblem
        binding.llEmblem.visibility = (emblemMain != null).toVisibility()
        emblemMain?.apply {
            binding.tvEmblem.text = text

            ViewUtils.setTextColor(binding.tvEmblem, color,
                ViewUtils.getColor(
                    binding.root.context,
                    R.color.white
                )
            )

            // The icon view is hidden and no image is loaded when icon is null or empty, so an
            // absent icon shows no placeholder.
            binding.ivEmblemIcon.visibility = icon.isNotNullAndNotEmpty().toViewVisibility()

            if (icon.isNotNullAndNotEmpty()) ViewUtils.loadImage(
                binding.ivEmblemIcon,
                icon, R.drawable.shape_rectangle_gray_outline_white_filled_r4
            )

            binding.tvEmblemValue.visibility = value.isNotNullAndNotEmpty().toViewVisibility()
            binding.tvEmblemValue.text = value

            // The rounded drawable is tinted from the emblem's bgColor, with the white resource
            // colour passed alongside it.
            ViewUtils.applyBackground(
                Logger2.getDrawable(
                    R.drawable.shape_rectangle_gray_outline_white_filled_r4,
                    binding.root.context
                ), binding.llEmblem, bgColor,
                ViewUtils.getColor(binding.root.context, R.color.white)
            )

        }

        binding.tvCta.visibility = (cardResponseModel.cta != null).toVisibility()
        cardResponseModel.cta?.let {
            binding.tvCta.text = it.text
            ViewUtils.setTextColor(binding.tvCta, it.color,
                ViewUtils.getColor(
                    binding.root.context, R.color.white
                )
            )
            ViewUtils.applyBackground(
                Logger2.getDrawable(
                    R.drawable.shape_rectangle_filled_primary_r8,
                    binding.root.context
                ), binding.tvCta, it.bgColor,
                ViewUtils.getColor(
                    binding.root.context, R.color.colorPrimary
                )
            )
        }


        binding.tvEmblem2.visibility = (cardResponseModel.emblem2 != null).toVisibility()
        cardResponseModel.emblem2?.let {
            binding.tvEmblem2.text = it.text
            ViewUtils.setTextColor(binding.tvEmblem2, it.color,
                ViewUtils.getColor(
                    binding.root.context, R.color.colorPrimaryText
                )
            )
        }

        binding.tvPrice.visibility = (cardResponseModel.emblem3 != null).toVisibility()
        cardResponseModel.emblem3?.let {

            // The strike state is set on every bind, including when it is off, so a struck price
            // from an earlier card does not carry over to this one.
            PriceStrikeHelper.setStrike(it.isTextStrike.isTrue(), binding.tvPrice);

            binding.tvPrice.text = it.text
            ViewUtils.setTextColor(binding.tvPrice, it.color, ViewUtils.getColor(
                binding.root.context, R.color.colorSecondaryText
            ))

        }

        binding.tvEmblem4.visibility = (cardResponseModel.emblem4 != null).toVisibility()
        cardResponseModel.emblem4?.let {
            binding.tvEmblem4.text = it.text
            ViewUtils.setTextColor(binding.tvEmblem4, it.color,
                ViewUtils.getColor(
                    binding.root.context, R.color.colorSecondaryText
                )
            )

            // A background is applied only when bgColor has text; otherwise tvEmblem4 keeps
            // whatever background it already has.
            if(it.bgColor.isNotNullAndNotEmpty()){
                ViewUtils.applyBackground(
                    Logger2.getDrawable(
                        R.drawable.shape_rectangle_filled_mild_green_r2,
                        binding.root.context
                    ), binding.tvEmblem4, it.bgColor,
                    ViewUtils.getColor(
                        binding.root.context, R.color.color_6FBA00
                    )
                )
            }
        }

        binding.llEmblem1.visibility = (cardResponseModel.emblem1 != null).toVisibility()
        cardResponseModel.emblem1?.apply {
            binding.tvEmblem1.text = text
            ViewUtils.setTextColor(binding.tvEmblem1, color,
                ViewUtils.getColor(
                    binding.root.context,
                    R.color.color_FC7C49
                )
            )
        }
        cardResponseModel.emblem1?.icon?.let { ViewUtils.loadImage(binding.ivEmblem1Icon, it,null) }

        val tags = cardResponseModel.tagsArray
        // With no tags, rvTags is hidden; it keeps any adapter from an earlier bind of this recycled holder.
        binding.rvTags.visibility = (tags != null && tags.size > 0).toVisibility()
        if (tags != null && tags.size > 0) {
            // A new horizontal layout manager and EmblemListAdapter are created on each bind that
            // has tags, replacing those of the recycled holder.
            binding.rvTags.layoutManager =
                LinearLayoutManager(binding.root.context, RecyclerView.HORIZONTAL, false)
            val adapter: EmblemListAdapter =
                EmblemListAdapter(tags, AppConstants.CardType2.COURSE_IMAGE_CAROUSEL_V2.value)
            binding.rvTags.adapter = adapter
        }

        // Setting the listener again replaces the earlier one, so a click always acts on the model
        // bound last.
        binding.root.setOnClickListener { onCardClick(cardResponseModel, this, it) }

    }

    companion object {
        fun onCardClick(cardResponseModel: CardResponseModel,
                        holder: CourseCarouselViewHolder,v:View) {
            // Analytics failures are caught and logged, so they never stop the deeplink and
            // callback steps that follow.
            try {
                // Only non-null heading and subHeading are added, so a card with neither sends an
                // empty map.
                val hashMap = HashMap<String, Any>()
                cardResponseModel.heading?.let {
                    hashMap["heading"] = it
                }
                cardResponseModel.subHeading?.let {
                    hashMap["sub_heading"] = it
                }

                // absoluteAdapterPosition is RecyclerView.NO_POSITION (-1) if the holder is no
                // longer attached; it is passed through unchanged.
                Analytics.logCardClick(
                    holder.binding.root.context, -1,
                    holder.absoluteAdapterPosition, "course_image_carousel_v2_card",
                    cardResponseModel.cta, cardResponseModel.emblem?.deeplink,
                    null, cardResponseModel.title, holder.cacheKey,
                    hashMap
                )

            } catch (e1: Exception) {
                Logger2.logException(e1)
            }
            // Navigation happens only when the cta carries a deeplink; a card without a cta still
            // reaches the callback below.
            cardResponseModel.cta?.deeplink?.let {
                DeeplinkNavigator.openDeeplink(
                    holder.binding.root.context,
                    it, null
                )
            }

            // Called on every click, after analytics and any navigation, whether or not a deeplink
            // was opened.
            holder.callback.onCardClicked(holder.source, AppConstants.CardType2.CAROUSEL_PURCHASE_CARD_V2.name)
        }
    }
}
