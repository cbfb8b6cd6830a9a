/*
 * Binds one CardResponseModel into an ItemCardBinding row: heading, description, an optional CTA,
 * an image, two emblems and an optional deeplink on the image. Colors are applied through
 * ViewUtils, and each call is passed a fallback value. Click listeners are set again on each bind.
 * They forward to companion functions, which open a DeeplinkModel through DeeplinkNavigator using
 * the binding's root context. Because holders are reused, the CTA, the second emblem and the image
 * click are reset or hidden whenever a card lacks them.
 */
package wellenia.holders

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemCardBinding
import app.util.DeeplinkNavigator
import app.util.ViewUtils
import co.classplus.app.data.model.common.deeplink.DeeplinkModel
import co.classplus.app.data.model.wellenia.CTAModel
import co.classplus.app.data.model.wellenia.CardResponseModel
import co.thor.irjez.R
import app.extensions.hasValue
import app.extensions.toVisibility

class CardViewHolder2(val binding: ItemCardBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(card: CardResponseModel) {
        with(binding) {
            tvHeading.text = card.heading
            // The third argument, "black", is passed as the fallback for the heading color, in the
            // same way that "grey" is passed for the description.
            ViewUtils.setTextColor(tvHeading, card.headingColor, "black")

            tvDescription.text = card.description
            ViewUtils.setTextColor(tvDescription, card.descriptionColor, "grey")

            // The CTA text and listener are cleared first, so a reused holder shows none for a card without a CTA.
            tvCta.text = null
            tvCta.setOnClickListener(null)
            card.cta?.let { cta ->
                tvCta.text = cta.text
                tvCta.setOnClickListener {
                    onCtaClick(cta, this@CardViewHolder2, it)
                }
                ViewUtils.setTextColor(
                    tvCta,
                    cta.color,
                    ViewUtils.getColorHex(binding.root.context, R.color.colorPrimary)
                )
                ViewUtils.setBgColor(tvCta, cta.bgColor, "white")
            }
            card.imageUrl?.let {
                ViewUtils.loadImage(ivImage, it)
            }

            // The second emblem shows only when emblem2 is non-null. Otherwise it is set to GONE,
            // so a reused row does not keep the previous card's emblem.
            card.emblem2?.let { emblem ->
                tvEmblem2.visibility = View.VISIBLE
                tvEmblem2.text = emblem.text
                ViewUtils.setTextColor(tvEmblem2, emblem.color, "white")
            } ?: run {
                tvEmblem2.visibility = View.GONE
            }

            // The visibility depends on whether emblem1's icon hasValue. The load call still runs
            // when the icon is null, and the play-video drawable is passed as the placeholder.
            ivEmblem1.visibility = card.emblem1?.icon.hasValue().toVisibility()
            ViewUtils.loadImageWithPlaceholder(
                ivEmblem1,
                card.emblem1?.icon,
                R.drawable.ic_play_video_free_content
            )

            // Any earlier image click listener from a recycled binding is cleared first, so a
            // card without a deeplink has none.
            binding.ivImage.setOnClickListener(null)
            card.deeplink?.let { deeplink ->
                binding.ivImage.setOnClickListener {
                    onDeeplinkClick(binding, deeplink, it)
                }
            }

        }
    }

    companion object {

        /**
         * A CTA without a deeplink leaves the click as a no-op, so the CTA text can show without
         * navigating anywhere.
         */
        private fun onCtaClick(
            model: CTAModel,
            holder: CardViewHolder2,
            v: View
        ) {
            model.deeplink?.let { deeplink ->
                DeeplinkNavigator.navigate(holder.binding.root.context, deeplink)
            }
        }

        /**
         * Opens the card-level deeplink captured when the image listener was set during bind.
         */
        private fun onDeeplinkClick(
            binding: ItemCardBinding,
            deeplink: DeeplinkModel,
            v: View
        ) {
            DeeplinkNavigator.navigate(binding.root.context, deeplink)
        }

    }
}
