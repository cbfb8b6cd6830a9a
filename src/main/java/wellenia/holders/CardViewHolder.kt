/*
 * Fills one horizontal content tile from a card model: the heading and its color, an optional
 * call-to-action button, a preview image, an optional text badge and an optional icon badge. Each
 * badge is shown or hidden depending on whether the model supplies it. Taps on the button or on
 * the preview image open the card's deeplinks through DeeplinkNavigator. Holders are reused, so
 * bind clears the old button text and click listeners before setting new ones and must run for
 * every position.
 */
package wellenia.holders

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.databinding.FreeContentsHorizontalBinding
import app.dynamic.cards.AdapterCallback
import app.util.DeeplinkNavigator
import app.util.ViewUtils
import co.classplus.app.data.model.wellenia.CardResponseModel
import co.thor.irjez.R

class CardViewHolder(private val binding: FreeContentsHorizontalBinding, private val adapterCallback: AdapterCallback) : RecyclerView.ViewHolder(binding.root) {

    companion object


    fun bind(
        card: CardResponseModel
    ) {
        binding.tvContentTitle.text = card.heading
        ViewUtils.setTextColor(binding.tvContentTitle, card.headingColor, "black")

        //cta data
        binding.tvShowContent.text = ""
        // Clearing the listener first stops a recycled holder from firing the previous card's
        // action when this card has no CTA.
        binding.tvShowContent.setOnClickListener(null)
        card.cta?.let { cta->
            binding.tvShowContent.text = cta.text
            binding.tvShowContent.setOnClickListener {
                // A CTA without a deeplink still shows its text, but tapping it does nothing.
                cta.deeplink?.let { deeplink ->
                    DeeplinkNavigator.deepLinkAction(binding.root.context, deeplink)
                }
            }
            // The third argument is the fallback color, resolved from the theme's primary color
            // resource.
            ViewUtils.setTextColorWithDefault(binding.tvShowContent, cta.color,
                ViewUtils.getColor(binding.root.context, R.color.colorPrimary)
            )
            ViewUtils.setBackgroundColor(binding.tvShowContent, cta.bgColor, "white")
        }

        //image preview
        card.imageUrl?.let {
            ViewUtils.loadImage(binding.ivContentPreview, it)
        }

        //emblem 2 (text+textColor)
        val emblem2 = card.emblem2
        // Both branches set visibility, so a reused holder never keeps the previous card's badge.
        if (emblem2 != null) {
            binding.tvDuration.visibility = View.VISIBLE
            binding.tvDuration.text = emblem2.text
            ViewUtils.setTextColor(binding.tvDuration, emblem2.color, "white")
        } else {
            binding.tvDuration.visibility = View.GONE
        }

        //emblem 1 (icon)
        val icon = card.emblem1?.icon
        // An emblem1 with a null icon hides the icon, just like a missing emblem1.
        if (icon != null) {
            binding.ivPlayIcon.visibility = View.VISIBLE
            ViewUtils.loadImage(binding.ivPlayIcon, icon)

        } else {
            binding.ivPlayIcon.visibility = View.GONE
        }

        // deeplink data
        binding.ivContentPreview.setOnClickListener(null)
        // The listener was cleared above, so a card without a deeplink leaves the preview image
        // with no click action.
        card.deeplink?.let {deeplink->
            binding.ivContentPreview.setOnClickListener {
                DeeplinkNavigator.deepLinkAction(binding.root.context, deeplink)
            }
        }

    }
}
