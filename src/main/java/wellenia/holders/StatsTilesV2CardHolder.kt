/*
 * Binds the second stats tiles design: the StatsTilesModel payload gives the title and view-all
 * link. Its items, the card's cacheKey and the holder's viewType are handed to a new
 * StatsTilesAdapter2 through setData.
 */
package wellenia.holders

import android.content.Context
import android.view.View
import app.cards.StatsTilesAdapter2
import co.classplus.app.data.model.wellenia.statsTilesCards.StatsTiles.StatsTilesModel
import cards.DynamicCardViewHolder
import co.classplus.app.data.model.wellenia.cards.WelleNiaModel

/**
 * Stats tiles card (second design): a list of tiles; a tile opens its deeplink.
 */
class StatsTilesV2CardHolder(
    itemView: View,
    viewType: Int,
    mContext: Context,
    private val source: String?
) : DynamicCardViewHolder(itemView, viewType, mContext) {

    init {
        // The two-column grid is set once, when the holder is created.
        recyclerView?.layoutManager = getGridLayoutManager(mContext, 2)
    }

    override fun bindCard(model: WelleNiaModel) {
        val data = model.data?.data as? StatsTilesModel
        setTitle(data?.title)
        bindViewAll(data?.viewAll)
        val adapter = StatsTilesAdapter2(mContext, source, absoluteAdapterPosition)
        adapter.setData(data?.items, model.cacheKey, viewType)
        // The card's title is tagged on the adapter before the adapter is attached to the list.
        adapter.setTag(data?.title)
        recyclerView?.adapter = adapter
    }
}
