/*
 * Fills an empty-state section from the common card data: the title, the heading and description
 * with their colours, the view-all row, a picture and an action button that opens the card's
 * deeplink.
 */
package wellenia.holders

import android.content.Context
import android.view.View
import app.extensions.toVisibility
import app.util.DeeplinkNavigator
import app.util.ViewUtils
import co.classplus.app.data.model.wellenia.revampModels.DynamicCardCommonDataModel
import cards.DynamicCardViewHolder
import co.classplus.app.data.model.wellenia.cards.WelleNiaModel

/**
 * A section with nothing to show yet: its heading and description.
 */
class EmptyCardHolder(
    itemView: View,
    viewType: Int,
    mContext: Context
) : DynamicCardViewHolder(itemView, viewType, mContext) {

    override fun bindCard(model: WelleNiaModel) {
        val data = model.data?.data as? DynamicCardCommonDataModel
        setTitle(data?.title)
        bindHeading(data?.heading, data?.headingColor)
        bindDescription(data?.description, data?.descriptionColor)
        bindViewAll(data?.viewAll)
        image?.let { ViewUtils.loadImage(it, data?.imageUrl) }
        // Only a null text hides the button; an empty text still counts as present.
        cta?.visibility = (data?.cta?.text != null).toVisibility()
        cta?.text = data?.cta?.text
        // The listener is replaced on each bind and captures this bind's data, so a recycled
        // holder opens the current card's link; with no deeplink a tap does nothing.
        cta?.setOnClickListener {
            data?.cta?.deeplink?.let { DeeplinkNavigator.openDeeplink(mContext, it, null) }
        }
    }
}
