/*
 * Binds a generic card from a DynamicCardCommonDataModel: title, description, text colours, image,
 * background and an optional CTA icon, with resource colours given as defaults. A tap anywhere on
 * the item goes through the companion's onActionClicked. That method logs an analytics click and
 * then opens the CTA deeplink if there is one. A failure in logging is caught and logged as a
 * warning, so navigation still runs after it.
 */
package wellenia.holders

import analytics.Analytics
import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import cards.DynamicCardViewHolder
import co.classplus.app.data.model.wellenia.cards.WelleNiaModel
import co.classplus.app.data.model.wellenia.revampModels.DynamicCardCommonDataModel
import co.thor.irjez.R
import app.extensions.ExtensionUtils
import app.util.DeeplinkNavigator
import app.util.Logger2
import app.util.ViewUtils

class CommonCardViewHolder(itemView: View, viewType: Int, mContext: Context) : DynamicCardViewHolder(itemView, viewType, mContext) {

    companion object {
        /**
         * This is static, so the listener set in bindCard passes in the holder, and mContext and
         * absoluteAdapterPosition are read from that holder when the tap happens.
         */
        fun onActionClicked(holder: CommonCardViewHolder, model:DynamicCardCommonDataModel?, option: WelleNiaModel, it: View) {
            try {
                holder.apply {
                    Analytics.logCardClick(
                        mContext,
                        -1,
                        absoluteAdapterPosition,
                        "my_download_fixed_card",
                        model?.cta,
                        model?.cta?.deeplink,
                        null,
                        model?.title,
                        option.cacheKey,
                        hashMapOf<String, Any>()
                    )
                }
            } catch (e: Exception){
                Logger2.w(e)
            }
            model?.cta?.deeplink?.let {
                DeeplinkNavigator.openDeeplink(holder.mContext, it, null)
            }
        }
    }

    override fun bindCard(option: WelleNiaModel) {
        // The safe cast gives null for a payload of another type instead of throwing, and the
        // calls below then receive null values.
        val model = option.data?.data as? DynamicCardCommonDataModel
        heading?.text = model?.title
        description?.text = model?.description
        // toVisibility gets null when the description is null, and otherwise the Boolean from
        // isNotBlank.
        description?.visibility = ExtensionUtils.toVisibility(model?.description?.let { ExtensionUtils.isNotBlank(it) })
        heading?.let { ViewUtils.setTextColor(it, model?.color, ViewUtils.getColor(mContext, R.color.colorPrimaryText)) }
        description?.let { ViewUtils.setTextColor(it, model?.descriptionColor, ViewUtils.getColor(mContext, R.color.colorSecondaryText)) }
        ViewUtils.loadImageWithPlaceholder(image, model?.imageUrl, ContextCompat.getDrawable(mContext, R.drawable.ic_image))
        rootLayout?.let { ViewUtils.setBackgroundColor(it, model?.bgColor, ViewUtils.getColor(mContext, R.color.white)) }
        // The arrow's visibility follows whether the CTA icon is non-blank, and the icon image is
        // loaded only when the icon is non-null.
        rightArrowIcon?.visibility = ExtensionUtils.toVisibility(model?.cta?.icon?.let { ExtensionUtils.isNotBlank(it) })
        model?.cta?.icon?.let {
            ViewUtils.loadImageWithPlaceholder(rightArrowIcon, it, ContextCompat.getDrawable(mContext, R.drawable.ic_chevron_right_black))
        }
        // The listener is replaced on every bind, so it captures this card's model and option; the
        // position logged is read at tap time.
        itemView.setOnClickListener {
            onActionClicked(this, model, option, it)
        }
    }
}
