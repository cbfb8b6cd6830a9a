/*
 * Binds a vertical list card of text rows with a divider between rows and a view-all link. The
 * rows come from a TextListAdapter that is built on every bind and given the card title as its
 * filter text. The view-all listener is set once in init and calls onViewAllClicked. That method
 * reads the card from the shared optionsList by adapter position, logs an analytics click with the
 * view-all heading and then opens the view-all deeplink.
 */
package wellenia.holders

import app.cards.TextListAdapter
import analytics.Analytics
import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import cards.DynamicCardViewHolder
import co.classplus.app.data.model.wellenia.ListingWithoutFilter.ListingWithoutFilterModel
import co.classplus.app.data.model.wellenia.cards.WelleNiaModel
import co.thor.irjez.R
import decorations.DividerDecoration
import app.util.DeeplinkNavigator

class ListingWithoutFilterViewHolder(itemView: View, viewType: Int, mContext: Context, optionsList: ArrayList<WelleNiaModel>) : DynamicCardViewHolder(itemView, viewType, mContext) {

    companion object {
        fun onViewAllClicked(optionsList: ArrayList<WelleNiaModel>, viewHolder:ListingWithoutFilterViewHolder, mContext: Context, view:View){
            // The adapter position indexes straight into optionsList, so the list must stay in
            // step with the adapter; a tap on a holder with no position is ignored.
            if (viewHolder.absoluteAdapterPosition == RecyclerView.NO_POSITION) return
            // The nullable cast gives null only for a null payload; a payload of another type
            // throws ClassCastException.
            val list = optionsList[viewHolder.absoluteAdapterPosition].data?.data as ListingWithoutFilterModel?
            viewHolder.apply {
                    val map: HashMap<String, Any> = hashMapOf()
                    // The heading is put in the analytics map only when it is non-null, so a
                    // missing heading leaves the map empty.
                    list?.viewAll?.heading?.let { map["heading"] = it }
                    Analytics.logCardClick(
                        mContext,
                        -1,
                        viewHolder.absoluteAdapterPosition,
                        "listing_without_filter_sort_card",
                        list?.viewAll,
                        list?.viewAll?.deeplink,
                        null,
                        list?.title,
                        optionsList[viewHolder.absoluteAdapterPosition].cacheKey,
                        map
                    )
                }
            list?.viewAll?.deeplink?.let {
                DeeplinkNavigator.openDeeplink(mContext, it)
            }
        }
    }

    init {
        // The !! throws at construction if the divider drawable cannot be loaded.
        val divider = ContextCompat.getDrawable(mContext, R.drawable.divider)!!
        val dividerItemDecoration = DividerDecoration(divider)
        recyclerView?.addItemDecoration(dividerItemDecoration)
        recyclerView?.layoutManager = getVerticalLinearLayoutManager(mContext)
        // The listener is set once for the holder's life; the card it acts on is resolved from the
        // position when the tap happens.
        viewAll?.setOnClickListener {
            onViewAllClicked(optionsList, this@ListingWithoutFilterViewHolder, mContext, it)
        }
    }

    override fun bindCard(option: WelleNiaModel) {
        val list = option.data?.data as ListingWithoutFilterModel?
        setTitle(list?.title)
        bindViewAll(list?.viewAll)
        // A new adapter is built on every bind, with absoluteAdapterPosition as it stands at bind
        // time.
        val adapter = TextListAdapter(mContext, list?.items, option.cacheKey, absoluteAdapterPosition)
        adapter.setFilterText(list?.title)
        recyclerView?.adapter = adapter
    }
}
