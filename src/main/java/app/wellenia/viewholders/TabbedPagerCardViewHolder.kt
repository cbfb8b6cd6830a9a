/*
 * Binds a dynamic card shown as a swipeable pager of cards with a bold dot indicator. bindCard
 * fills the heading, description and an optional background image. It then builds a
 * CardPagerAdapter typed by the heading and sizes the dots to the card count.
 */
package app.wellenia.viewholders

import android.content.Context
import android.view.View
import app.cards.CardPagerAdapter
import app.dynamic.cards.AdapterCallback
import cards.DynamicCardViewHolder
import app.extensions.isNotNullOrEmpty
import app.extensions.toVisibility
import app.util.ViewUtils
import co.classplus.app.data.model.wellenia.cards.WelleNiaModel
import co.classplus.app.data.model.wellenia.revampModels.DynamicCardCommonDataModel
import co.thor.irjez.R

class TabbedPagerCardViewHolder(
    itemView: View, viewType: Int, mContext: Context, val adapterCallback: AdapterCallback
) : DynamicCardViewHolder(itemView, viewType, mContext) {

    init {
        // The dots are linked to the pager only once, at construction; binds swap only the
        // adapter.
        dotsLayoutBold?.setupWithViewPager(viewPager, true)
    }

    override fun bindCard(option: WelleNiaModel) {
        val data = (option.data?.data as? DynamicCardCommonDataModel)
        bindHeading(data?.heading, data?.headingColor)
        bindDescription(data?.description, data?.descriptionColor)
        // The background is visible only for a non-empty bgImage, which is loaded when present.
        clBackground?.visibility = data?.bgImage?.isNotNullOrEmpty().toVisibility()
        data?.bgImage?.let { ViewUtils.loadImage(clBackground, it, R.drawable.course_placeholder) }

        // A fresh adapter each bind, given the cache key and the holder's absolute position at
        // that moment.
        val adapter =
            CardPagerAdapter(
                mContext,
                data?.cards,
                adapterCallback,
                option.cacheKey,
                absoluteAdapterPosition
            ).apply {
                // The heading is reused as the adapter's type.
                setType(data?.heading)
            }
        // The dot count falls back to zero when data or cards is null.
        updateDotsLayoutBold(data?.cards?.size ?: 0)
        viewPager?.adapter = adapter
    }
}
