/*
 * Binds a vertical list of text rows with dividers, under a title and an optional view-all link.
 * The divider and layout manager are set once in init. Each bind attaches a new TextListAdapter
 * built from the card's items, cache key and position, and passes the title as the filter text.
 */
package wellenia.holders

import app.cards.TextListAdapter
import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import cards.DynamicCardViewHolder
import co.classplus.app.data.model.wellenia.TextList.TextListModel
import co.classplus.app.data.model.wellenia.cards.WelleNiaModel
import co.thor.irjez.R
import decorations.DividerDecoration

class TextListViewHolder(itemView: View, viewType: Int, mContext: Context) : DynamicCardViewHolder(itemView, viewType, mContext) {

    init {
        // The !! throws at construction if the divider drawable cannot be loaded.
        val divider = ContextCompat.getDrawable(mContext, R.drawable.divider)!!
        val dividerItemDecoration = DividerDecoration(divider)
        recyclerView?.addItemDecoration(dividerItemDecoration)
        recyclerView?.layoutManager = getVerticalLinearLayoutManager(mContext)
    }

    override fun bindCard(option: WelleNiaModel) {
        val list = option.data?.data as TextListModel?
        setTitle(list?.title)
        bindViewAll(list?.viewAll)
        val adapter = TextListAdapter(mContext, list?.items, option.cacheKey, absoluteAdapterPosition)
        recyclerView?.adapter = adapter
        adapter.setFilterText(list?.title)
    }
}
