/*
 * Binds a stats card as a horizontal list. Spacing and layout are set once at construction. Each
 * bind builds a new StatsCardAdapter from the card's entries, passing the holder's viewType, cache
 * key and position.
 */
package wellenia.holders

import android.content.Context
import android.view.View
import app.cards.StatsCardAdapter
import cards.DynamicCardViewHolder
import co.classplus.app.data.model.wellenia.StatsCard.StatsCardModel
import co.classplus.app.data.model.wellenia.cards.WelleNiaModel
import co.thor.irjez.R
import decoration.SpacingItemDecoration

class StatsCardHolder(itemView: View, viewType: Int, mContext: Context): DynamicCardViewHolder(itemView, viewType, mContext) {

    init {
        val itemDecorator = SpacingItemDecoration(mContext.resources.getDimension(R.dimen.ayp_8dp).toInt(), 0)
        recyclerView?.addItemDecoration(itemDecorator)
        recyclerView?.layoutManager = getHorizontalLinearLayoutManager(mContext)
    }

    override fun bindCard(option: WelleNiaModel) {
        val statsObj = option.data?.data as StatsCardModel?
        setTitle(statsObj?.title)
        bindViewAll(statsObj?.viewAll)
        val statsCardAdapter = StatsCardAdapter(
            mContext,
            statsObj?.cards,
            viewType,
            option.cacheKey,
            absoluteAdapterPosition
        )
        recyclerView?.adapter = statsCardAdapter
        // The card title is passed to the adapter as its sourceTag; this happens after the adapter
        // is attached.
        statsCardAdapter.sourceTag = statsObj?.title
    }


}
