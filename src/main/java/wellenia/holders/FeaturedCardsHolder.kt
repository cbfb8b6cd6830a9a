/*
 * Binds a course listing card: a vertical list set up once in the constructor, then on each bind a
 * new listing adapter built from the card's items, the holder's source string and the callback
 * given to the holder.
 */
package wellenia.holders

import android.content.Context
import android.view.View
import app.cards.CourseListingAdapter
import app.dynamic.cards.AdapterCallback
import co.classplus.app.data.model.wellenia.CourseListingCard.CourseListingCardModel
import cards.DynamicCardViewHolder
import co.classplus.app.data.model.wellenia.cards.WelleNiaModel

/**
 * Course listing card: the courses of a listing with its sort; a course opens its details.
 */
class FeaturedCardsHolder(
    itemView: View,
    viewType: Int,
    mContext: Context,
    private val source: String?,
    private val adapterCallback: AdapterCallback
) : DynamicCardViewHolder(itemView, viewType, mContext) {

    /**
     * The layout manager is set once here, so binds only swap the adapter.
     */
    init {
        recyclerView?.layoutManager = getVerticalLinearLayoutManager(mContext)
    }

    override fun bindCard(model: WelleNiaModel) {
        val data = model.data?.data as? CourseListingCardModel
        setTitle(data?.title)
        bindViewAll(data?.viewAll)
        val adapter = CourseListingAdapter(mContext, data?.items, source, model.cacheKey, adapterCallback, absoluteAdapterPosition)
        // The whole card goes to the adapter besides its items, together with its title as the
        // source name.
        adapter.card = data
        adapter.sourceName = data?.title
        recyclerView?.adapter = adapter
    }
}
