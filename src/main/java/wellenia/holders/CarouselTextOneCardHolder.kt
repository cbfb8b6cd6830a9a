/*
 * Binds a carousel card: the payload, cast to the common card data, fills the title and view-all
 * row, then a new pager adapter carrying the card's label feeds the pager and its dots.
 */
package wellenia.holders

import android.content.Context
import android.view.View
import app.cards.CarouselCardsPagerAdapter
import co.classplus.app.data.model.wellenia.revampModels.DynamicCardCommonDataModel
import cards.DynamicCardViewHolder
import co.classplus.app.data.model.wellenia.cards.WelleNiaModel

/**
 * Carousel with text (first design): a pager of cards with a label and dates.
 */
class CarouselTextOneCardHolder(
    itemView: View,
    viewType: Int,
    mContext: Context
) : DynamicCardViewHolder(itemView, viewType, mContext) {

    override fun bindCard(model: WelleNiaModel) {
        val data = model.data?.data as? DynamicCardCommonDataModel
        setTitle(data?.title)
        bindViewAll(data?.viewAll)
        val adapter = CarouselCardsPagerAdapter(mContext, data?.cards, model.cacheKey, absoluteAdapterPosition)
        // The label is given before the adapter is attached, so the pages the pager builds on
        // attach already have it.
        adapter.setLabel(data?.text)
        viewPager?.adapter = adapter
        updateDotsLayout(adapter.count)
        dotsLayout?.setupWithViewPager(viewPager, true)
    }
}
