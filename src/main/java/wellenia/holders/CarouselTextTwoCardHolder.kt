/*
 * Binds the second carousel design: the common card data sets the title and view-all row, and a
 * pager adapter built on each bind, tagged with the card's title as its source name, drives the
 * pager and the dots.
 */
package wellenia.holders

import android.content.Context
import android.view.View
import app.cards.CarouselWithTextTwoPagerAdapter
import co.classplus.app.data.model.wellenia.revampModels.DynamicCardCommonDataModel
import cards.DynamicCardViewHolder
import co.classplus.app.data.model.wellenia.cards.WelleNiaModel

/**
 * Carousel with text (second design): a pager of cards with a heading and a description.
 */
class CarouselTextTwoCardHolder(
    itemView: View,
    viewType: Int,
    mContext: Context
) : DynamicCardViewHolder(itemView, viewType, mContext) {

    override fun bindCard(model: WelleNiaModel) {
        // A safe cast: a payload of another type gives null, and every field below is then read as
        // null.
        val data = model.data?.data as? DynamicCardCommonDataModel
        setTitle(data?.title)
        bindViewAll(data?.viewAll)
        val adapter = CarouselWithTextTwoPagerAdapter(mContext, data?.cards, model.cacheKey, absoluteAdapterPosition)
        adapter.sourceName = data?.title
        viewPager?.adapter = adapter
        updateDotsLayout(adapter.count)
        dotsLayout?.setupWithViewPager(viewPager, true)
    }
}
