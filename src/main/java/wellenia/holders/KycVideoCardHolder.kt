/*
 * Binds a video card made of an optional header, a list of videos and an optional call-to-action.
 * Each bindCard looks up its views, shows or hides the header from showHeader and picks the
 * orientation and item layout from type. It then builds a KycVideoAdapter over the contents. The
 * header emblem and the call-to-action get new click listeners on each bind, which capture that
 * bind's model. The view-all listener is set once and reads its model from optionsList.
 */
package wellenia.holders

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.cards.KycVideoAdapter
import cards.DynamicCardViewHolder
import app.util.DeeplinkNavigator
import app.util.ViewUtils
import co.classplus.app.data.model.wellenia.cards.WelleNiaModel
import co.classplus.app.data.model.wellenia.gamesListing.GamesModel
import co.classplus.app.data.model.wellenia.kycVideos.KycVideoModel
import co.thor.irjez.R
import java.util.ArrayList

class KycVideoCardHolder(itemView: View, viewType: Int, mContext: Context, optionsList: ArrayList<WelleNiaModel>): DynamicCardViewHolder(itemView, viewType, mContext) {

    init {
        viewAll?.setOnClickListener {
            // The position is read at click time, so the handler follows whichever item the reused
            // holder now shows. A position of -1 or one past the end drops the click.
            val item = optionsList.getOrNull(absoluteAdapterPosition) ?: return@setOnClickListener
            val kycVideoData = item.data?.data as KycVideoModel?
            kycVideoData?.let{
                val token = it.viewAll?.deeplink
                token?.let{ deepLink ->
                    DeeplinkNavigator.openDeeplink(mContext, deepLink)
                }
            }
        }
    }

    override fun bindCard(option: WelleNiaModel) {
        val kycVideoData = option.data?.data as KycVideoModel?
        setTitle(kycVideoData?.title)
        bindViewAll(kycVideoData?.viewAll)

        val llChange = itemView.findViewById<LinearLayout>(R.id.ll_change)
        val tvChange = itemView.findViewById<TextView>(R.id.tv_change)
        val ivHeading = itemView.findViewById<ImageView>(R.id.iv_heading)
        val tvEmblem = itemView.findViewById<TextView>(R.id.tv_emblem)
        val llEmblem = itemView.findViewById<LinearLayout>(R.id.ll_emblem)
        val rvVideos = itemView.findViewById<RecyclerView>(R.id.rv_videos)
        val llHeader = itemView.findViewById<LinearLayout>(R.id.ll_header)

        // Only the value 1 shows the header; any other value or a null model hides it. Inside the
        // header, the emblem row shows only when its text is non-empty.
        if (kycVideoData?.showHeader == 1) {
            heading?.text = kycVideoData.heading
            subheading?.text = kycVideoData.subHeading
            ViewUtils.loadImageFromUrl(ivHeading, kycVideoData.imageUrl, null)

            if (!TextUtils.isEmpty(kycVideoData.emblem1?.text)) {
                llChange.visibility = View.VISIBLE
                tvChange.text = kycVideoData.emblem1?.text
                ViewUtils.setTextColorOrDefault(tvChange, kycVideoData.emblem1?.color, "#009AE0")
            } else {
                llChange.visibility = View.GONE
            }

            llHeader.visibility = View.VISIBLE
        } else {
            llHeader.visibility = View.GONE
        }

        llChange.setOnClickListener {
            kycVideoData?.emblem1?.deeplink?.let { deeplink ->
                DeeplinkNavigator.openDeeplink(mContext, deeplink)
            }
        }

        // A type of 1 selects a horizontal list, and any other value or null selects vertical. The
        // adapter below uses the same test, so the orientation and the item layout always match.
        val layoutManager = androidx.recyclerview.widget.LinearLayoutManager(
            mContext,
            if (kycVideoData?.type == 1) androidx.recyclerview.widget.LinearLayoutManager.HORIZONTAL
            else androidx.recyclerview.widget.LinearLayoutManager.VERTICAL,
            false
        )
        rvVideos.layoutManager = layoutManager

        // A null model or null contents gives an empty list, so a reused holder shows none of its
        // earlier videos.
        val videoAdapter = KycVideoAdapter(
            mContext,
            kycVideoData?.contents ?: arrayListOf(),
            if (kycVideoData?.type == 1) R.layout.item_kyc_video_horizontal else R.layout.item_kyc_video_vertical
        )
        rvVideos.adapter = videoAdapter

        // The call-to-action row is shown only when cta exists and its text is non-empty; in every
        // other case it is hidden.
        if (kycVideoData?.cta != null) {
            if (!TextUtils.isEmpty(kycVideoData.cta?.text)) {
                llEmblem.visibility = View.VISIBLE
                tvEmblem.text = kycVideoData.cta?.text
            } else {
                llEmblem.visibility = View.GONE
            }
        } else {
            llEmblem.visibility = View.GONE
        }

        llEmblem.setOnClickListener {
            kycVideoData?.cta?.deeplink?.let { deeplink ->
                DeeplinkNavigator.openDeeplink(mContext, deeplink, null)
            }
        }
    }
}
