/*
 * Binds a stats tiles card as a horizontal row: the layout manager is fixed at construction, and
 * each bind hands a new tiles adapter a copy of the card's items.
 */
package wellenia.holders

import android.content.Context
import android.view.View
import app.cards.StatsTilesAdapter3
import co.classplus.app.data.model.wellenia.statsTilesCards.StatsTiles.StatsTilesModel
import cards.DynamicCardViewHolder
import co.classplus.app.data.model.wellenia.cards.WelleNiaModel

/**
 * Horizontal stats tiles card: a row of tiles; a tile opens its deeplink.
 */
class FreeContentCardHolder(
    itemView: View,
    viewType: Int,
    mContext: Context
) : DynamicCardViewHolder(itemView, viewType, mContext) {

    init {
        recyclerView?.layoutManager = getHorizontalLinearLayoutManager(mContext)
    }

    override fun bindCard(model: WelleNiaModel) {
        val data = model.data?.data as? StatsTilesModel
        setTitle(data?.title)
        bindViewAll(data?.viewAll)
        // The items are copied into a new ArrayList of nullable tiles, the type the adapter takes;
        // with no items, null is passed instead.
        val adapter = StatsTilesAdapter3(mContext, data?.items?.let { ArrayList<co.classplus.app.data.model.wellenia.statsTilesCards.StatsTilesItem?>(it) }, model.cacheKey, absoluteAdapterPosition)
        adapter.sourceTag = data?.title
        recyclerView?.adapter = adapter
    }
}
