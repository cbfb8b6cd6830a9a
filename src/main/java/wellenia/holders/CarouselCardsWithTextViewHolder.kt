/*
 * Binds a horizontally scrolling carousel of cards with a heading and description. The constructor
 * sets a horizontal layout and spacing once. Each bind builds a new CarouselWithTextThreeAdapter
 * from the card data. The adapter reports taps through a callback that stores the position in
 * selectedPosition, and the next bind passes that value back in.
 */
package wellenia.holders

import app.cards.CarouselWithTextThreeAdapter
import android.content.Context
import android.view.View
import cards.DynamicCardViewHolder
import co.classplus.app.data.model.wellenia.CarouselCardsWithText.CarouselCardsWithTextModel
import co.classplus.app.data.model.wellenia.cards.WelleNiaModel
import co.thor.irjez.R
import decoration.SpacingItemDecoration

class CarouselCardsWithTextViewHolder(itemView: View, viewType: Int, mContext: Context) : DynamicCardViewHolder(itemView, viewType, mContext) {
    /**
     * This belongs to the holder, not to the card, and bindCard never resets it, so a recycled
     * holder passes its last selection to the next card it binds.
     */
    var selectedPosition = 0

    init {
        recyclerView?.layoutManager = getHorizontalLinearLayoutManager(mContext)
        val decoration = SpacingItemDecoration(mContext.resources.getDimension(R.dimen.ayp_8dp).toInt(), 0)
        recyclerView?.addItemDecoration(decoration)
    }

    override fun bindCard(option: WelleNiaModel) {
        val data = option.data?.data as CarouselCardsWithTextModel?
        setTitle(data?.title)
        bindViewAll(data?.viewAll)
        heading?.text = data?.heading
        description?.text = data?.description
        val adapter = CarouselWithTextThreeAdapter(mContext, data?.cards, { position: Int -> selectedPosition = position }, selectedPosition, option.cacheKey, absoluteAdapterPosition)
        recyclerView?.adapter = adapter
        adapter.sourceName = data?.title
    }
}
