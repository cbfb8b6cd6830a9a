/*
 * Binds a focus content card with a heading, subheading, background image and video icon, and
 * opens the card's deeplink when the thumbnail is tapped. The click listener is set once in init.
 * At tap time it looks up the model in the shared optionsList by the holder's
 * absoluteAdapterPosition, rather than using the option passed to bindCard. For that reason
 * optionsList must stay in the adapter's order. onThumbnailClicked logs an analytics click with
 * heading, sub_heading and type, and then navigates.
 */
package wellenia.holders

import analytics.Analytics
import android.content.Context
import android.view.View
import cards.DynamicCardViewHolder
import co.classplus.app.data.model.wellenia.FocusContent.FocusContentModel
import co.classplus.app.data.model.wellenia.cards.WelleNiaModel
import co.thor.irjez.R
import app.util.DeeplinkNavigator
import app.util.Logger2
import app.util.ViewUtils

class FocusContentViewHolder(itemView: View, viewType: Int, mContext: Context, optionsList: ArrayList<WelleNiaModel>) : DynamicCardViewHolder(itemView, viewType, mContext) {

    companion object {
        fun onThumbnailClicked(optionsList:ArrayList<WelleNiaModel>, viewHolder:FocusContentViewHolder, mContext:Context, view:View){
            // getOrNull gives null for NO_POSITION (-1) or an index past the end, which leaves
            // model null and skips navigation.
            val model = optionsList.getOrNull(viewHolder.absoluteAdapterPosition)?.data?.data as FocusContentModel?
            try {
                viewHolder.apply {
                    val map: HashMap<String, Any> = hashMapOf()
                    model?.heading?.let { map["heading"] = it }
                    model?.subHeading?.let { map["sub_heading"] = it }
                    model?.type?.let { map["type"] = it }
                    Analytics.logCardClick(
                        mContext,
                        -1,
                        viewHolder.absoluteAdapterPosition,
                        "focus_content_card",
                        null,
                        model?.deeplink,
                        null,
                        model?.title,
                        optionsList[viewHolder.absoluteAdapterPosition].cacheKey,
                        map
                    )
                }
            } catch (e:Exception){
                Logger2.w(e)
            }
            model?.deeplink?.let {
                DeeplinkNavigator.openDeeplink(mContext, it, null)
            }
        }
    }

    init {
        // There is no null check here, so the item layout must contain rl_thumbnail or
        // construction fails.
        itemView.findViewById<View>(R.id.rl_thumbnail).setOnClickListener { onThumbnailClicked(optionsList, this@FocusContentViewHolder, mContext, it) }
    }

    override fun bindCard(option: WelleNiaModel) {
        val data = option.data?.data as FocusContentModel?
        heading?.text = data?.heading
        subheading?.text = data?.subHeading
        // The icon is shown for video cards and hidden otherwise, so a recycled holder does not keep
        // it on non-video cards.
        if(data?.type.equals("VIDEO"))
            videoIcon?.visibility =View.VISIBLE
        else
            videoIcon?.visibility =View.GONE
        ViewUtils.loadImage(mediaImage, data?.bgImageUrl, null)
    }
}
