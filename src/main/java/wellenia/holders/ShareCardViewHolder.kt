/*
 * Binds a share card: title, view-all link, heading, subheading, background image and a share
 * button built from emblem1. The button's icon, text, text colour and background tint all come
 * from emblem1. The button hides when emblem1 has neither icon nor text. A click reports the card
 * to Analytics and then opens emblem1's deeplink if there is one.
 */
package wellenia.holders

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import analytics.Analytics
import cards.DynamicCardViewHolder
import app.util.DeeplinkNavigator
import app.util.ViewUtils
import co.classplus.app.data.model.wellenia.ShareCard.ShareCardModel
import co.classplus.app.data.model.wellenia.cards.WelleNiaModel
import co.thor.irjez.R
import java.util.ArrayList
import java.util.HashMap

class ShareCardViewHolder : DynamicCardViewHolder {

    constructor(view: View, recyclerViewId: Int, mContext: Context, optionsList: ArrayList<WelleNiaModel>)
            : super(view, recyclerViewId, mContext) {

    }

    override fun bindCard(option: WelleNiaModel) {
        val innerCardModel = option.data?.data as ShareCardModel?
        setTitle(innerCardModel?.title)
        bindViewAll(innerCardModel?.viewAll)
        heading?.text = innerCardModel?.heading
        subheading?.text = innerCardModel?.subHeading

        innerCardModel?.bgImageUrl?.let { imageUrl ->
            ViewUtils.loadImage(image, imageUrl, null)
        }

        // These views are looked up on every bind rather than held as fields.
        val shareBtn = itemView.findViewById<LinearLayout>(R.id.ll_Share)
        val shareIcon = itemView.findViewById<ImageView>(R.id.iv_share)
        val shareText = itemView.findViewById<TextView>(R.id.tv_share)


        // The icon goes to loadImage without a null check, unlike the background image above.
        ViewUtils.loadImage(shareIcon, innerCardModel?.emblem1?.icon, null)
        if (!TextUtils.isEmpty(innerCardModel?.emblem1?.text)) {
            shareText.visibility = View.VISIBLE
            shareText.text = innerCardModel?.emblem1?.text
            // #FFFFFF is the fallback colour passed to applyTextColor.
            ViewUtils.applyTextColor(shareText, innerCardModel?.emblem1?.color, "#FFFFFF")

            val background = shareBtn.background
            // Color.parseColor throws on a null or malformed bgColor; such a colour leaves the
            // background's tint as it was.
            try {
                ViewUtils.tintDrawable(background, Color.parseColor(innerCardModel?.emblem1?.bgColor))
            } catch (e: Exception) {
            }
        } else {
            shareText.visibility = View.GONE
        }
        // Text visibility was set above; this hides the whole button only when both icon and text
        // are empty, so an icon with no text keeps the button but hides its text.
        if (TextUtils.isEmpty(innerCardModel?.emblem1?.icon) && TextUtils.isEmpty(innerCardModel?.emblem1?.text)) {
            shareBtn.visibility = View.GONE
        } else shareBtn.visibility = View.VISIBLE


        shareBtn.setOnClickListener {
            // A new map is built on each click, so nothing carries over from earlier clicks; null
            // fields are left out.
            val props = HashMap<String, Any>()
            innerCardModel?.heading?.let { props["heading"] = it }
            innerCardModel?.subHeading?.let { props["sub_heading"] = it }
            innerCardModel?.bgImageUrl?.let { props["image_url"] = it }
            innerCardModel?.emblem1?.text?.let { props["cta_text"] = it }

            // Tracking runs even when the deeplink is null; navigation below happens only when it
            // is present.
            Analytics.trackCardClick(
                mContext,
                -1,
                absoluteAdapterPosition,
                "share_new_card",
                null,
                innerCardModel?.emblem1?.deeplink,
                null,
                innerCardModel?.title,
                option.cacheKey,
                props
            )
            innerCardModel?.emblem1?.deeplink?.let {
                DeeplinkNavigator.navigate(mContext, it)
            }
        }
    }
}
