/*
 * Binds a dynamic card that pages through payment cards in a ViewPager with a dot indicator.
 * bindCard fills the heading, description and an optional background image. It then sizes the dots
 * to the card count and attaches a new BuyNowPaymentCardAdapter.
 */
package app.wellenia.viewholders

import android.content.Context
import android.view.View
import app.cards.BuyNowPaymentCardAdapter
import app.dynamic.cards.AdapterCallback
import cards.DynamicCardViewHolder
import app.extensions.isNotNullOrEmpty
import app.extensions.toVisibility
import app.util.ViewUtils
import co.classplus.app.data.model.wellenia.cards.WelleNiaModel
import co.classplus.app.data.model.wellenia.revampModels.DynamicCardCommonDataModel
import co.thor.irjez.R

class TabbedGroupCardViewHolder(
    itemView: View, viewType: Int, mContext: Context, val adapterCallback: AdapterCallback
) : DynamicCardViewHolder(itemView, viewType, mContext) {

    init {
        // The indicator is tied to the pager once here; each bind only replaces the pager's
        // adapter.
        dotsLayoutBold?.setupWithViewPager(viewPager, true)
    }

    override fun bindCard(option: WelleNiaModel) {
        val data = (option.data?.data as? DynamicCardCommonDataModel)
        bindHeading(data?.heading, data?.headingColor)
        bindDescription(data?.description, data?.descriptionColor)
        // The background view shows only when bgImage is non-empty, and the image is loaded only
        // when bgImage is non-null.
        clBackground?.visibility = data?.bgImage?.isNotNullOrEmpty().toVisibility()
        data?.bgImage?.let { ViewUtils.loadImage(clBackground, it, R.drawable.course_placeholder) }

        // The adapter receives the card's cache key and this holder's absolute position as they
        // are at bind time.
        val adapter =
            BuyNowPaymentCardAdapter(
                mContext,
                data?.cards,
                adapterCallback,
                option.cacheKey,
                absoluteAdapterPosition
            ).apply {
                paymentType = data?.heading
            }
        // Null data or null cards count as zero pages for the dots.
        updateDotsLayoutBold(data?.cards?.size ?: 0)
        viewPager?.adapter = adapter
    }
}
