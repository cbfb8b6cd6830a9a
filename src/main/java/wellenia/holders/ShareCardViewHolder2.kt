/*
 * Fills a share card whose nested data is a ShareCardModel: title, view-all, heading texts,
 * heading icon and an optional change row built from emblem1. The change row's click listener is
 * set once in init and opens emblem1's deeplink for the item at the holder's current position.
 */
package wellenia.holders

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import cards.DynamicCardViewHolder
import co.classplus.app.data.model.wellenia.ShareCard.ShareCardModel
import co.classplus.app.data.model.wellenia.cards.WelleNiaModel
import co.thor.irjez.R
import app.util.DeeplinkNavigator
import app.util.ViewUtils

class ShareCardViewHolder2(
    itemView: View,
    viewType: Int,
    mContext: Context,
    optionsList: ArrayList<WelleNiaModel>
) : DynamicCardViewHolder(itemView, viewType, mContext) {

    init {
        // The position is read when the tap happens, not when the listener is set, so a recycled
        // holder opens the deeplink for the item it currently shows.
        itemView.findViewById<View>(R.id.ll_change).setOnClickListener {
            val data = optionsList.getOrNull(absoluteAdapterPosition)?.data?.data as ShareCardModel?
            data?.emblem1?.let { emblem1 ->
                emblem1.deeplink?.let {
                    DeeplinkNavigator.openDeeplink(
                        mContext, it
                    )
                }
            }
        }
    }

    override fun bindCard(option: WelleNiaModel) {
        // If the nested data is null the model is null, and every field below falls back to null.
        val model = option.data?.data as ShareCardModel?
        var llChange = itemView.findViewById<LinearLayout>(R.id.ll_change)
        var tvChange = itemView.findViewById<TextView>(R.id.tv_change)
        var ivHeadingIcon = itemView.findViewById<ImageView>(R.id.iv_heading)

        setTitle(model?.title)
        bindViewAll(model?.viewAll)

        heading?.text = model?.heading
        subheading?.text = model?.subHeading

        ViewUtils.loadImage(
            ivHeadingIcon, model?.imageUrl, null
        )

        val changeLabel = model?.emblem1?.text
        // isEmpty is true for both null and "", so the row is hidden when emblem1 or its text is
        // missing and shown for any non-empty label.
        if (!TextUtils.isEmpty(changeLabel)) {
            llChange.visibility = View.VISIBLE
            tvChange.text = model?.emblem1?.text
            // emblem1's colour is passed together with the fixed colour string "#009AE0".
            ViewUtils.setTextColor(
                tvChange, model?.emblem1?.color, "#009AE0"
            )
        } else {
            llChange.visibility = View.GONE
        }
    }


}
