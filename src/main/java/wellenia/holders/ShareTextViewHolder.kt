/*
 * Binds a share-text card: heading, an optional subheading, a background image and a share text
 * button that opens emblem1's deeplink on click. The subheading and the button are hidden when
 * their text is empty.
 */
package wellenia.holders

import android.content.Context
import android.view.View
import common.CommonUtils
import cards.DynamicCardViewHolder
import app.util.DeeplinkNavigator
import app.util.ViewUtils
import co.classplus.app.data.model.wellenia.ShareCard.ShareCardModel
import co.classplus.app.data.model.wellenia.cards.WelleNiaModel
import co.thor.irjez.R

class ShareTextViewHolder : DynamicCardViewHolder {

    companion object {
        /**
         * Does nothing when the model, emblem1 or its deeplink is null; navigation uses the
         * holder's context.
         */
        private fun onDeeplinkClick(model: ShareCardModel?, holder: ShareTextViewHolder, view: View) {
            model?.emblem1?.deeplink?.let {
                DeeplinkNavigator.navigate(holder.mContext, it)
            }
        }
    }

    constructor(view: View, recyclerViewId: Int, mContext: Context) : super(view, recyclerViewId, mContext) {

    }

    override fun bindCard(option: WelleNiaModel) {
        // The as? cast turns data of another type into null instead of throwing, so every view
        // below gets null values.
        val innerCardModel = option.data?.data as? ShareCardModel
        heading?.text = innerCardModel?.heading
        subheading?.visibility = CommonUtils.toVisibility(CommonUtils.isNotEmpty(innerCardModel?.subHeading))
        subheading?.text = innerCardModel?.subHeading

        innerCardModel?.bgImageUrl?.let {
            ViewUtils.loadImage(image, it, null)
        }
        val shareBtn = itemView.findViewById<android.widget.TextView>(R.id.tv_share)

        shareBtn.visibility = CommonUtils.toVisibility(CommonUtils.isNotEmpty(innerCardModel?.emblem1?.text))
        shareBtn.text = innerCardModel?.emblem1?.text
        // Falls back to the hex of color_3C4852 when emblem1 gives no colour.
        ViewUtils.applyTextColor(shareBtn, innerCardModel?.emblem1?.color, ViewUtils.getColorHex(mContext, R.color.color_3C4852))

        shareBtn.setOnClickListener {
            onDeeplinkClick(innerCardModel, this, it)
        }
    }

}
