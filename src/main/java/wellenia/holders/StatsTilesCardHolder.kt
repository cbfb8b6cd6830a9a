/*
 * Binds a stats tiles card: the payload, cast to StatsTilesModel, gives the title and the view-all
 * link, and its items go into a StatsTilesAdapter that is set on the holder's list.
 */
package wellenia.holders

import android.content.Context
import android.view.View
import app.cards.StatsTilesAdapter
import co.classplus.app.data.model.wellenia.statsTilesCards.StatsTiles.StatsTilesModel
import cards.DynamicCardViewHolder
import co.classplus.app.data.model.wellenia.cards.WelleNiaModel

/**
 * Stats tiles card: a grid of tiles; a tile opens its deeplink.
 */
class StatsTilesCardHolder(
    itemView: View,
    viewType: Int,
    mContext: Context,
    private val source: String?
) : DynamicCardViewHolder(itemView, viewType, mContext) {

    init {
        // The two-column layout manager is set once per holder, not on each bind, so a recycled
        // holder keeps it.
        recyclerView?.layoutManager = getGridLayoutManager(mContext, 2)
    }

    override fun bindCard(model: WelleNiaModel) {
        val data = model.data?.data as? StatsTilesModel
        setTitle(data?.title)
        bindViewAll(data?.viewAll)
        // A fresh adapter is built on every bind and carries the row's absoluteAdapterPosition and
        // the card's cacheKey along with its items.
        val adapter = StatsTilesAdapter(mContext, data?.items, source, absoluteAdapterPosition, model.cacheKey)
        adapter.sourceScreen = data?.title
        recyclerView?.adapter = adapter
    }
}
