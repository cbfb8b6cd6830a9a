/*
 * Binds a pager card: the title and view-all, then a PurchasedCoursesPagerAdapter over the cards,
 * with dots that follow the pages. Order matters in bindCard: the adapter is built and tagged, set
 * on viewPager, the dots are sized to its count, and only then are the dots linked to the pager.
 */
package app.wellenia.viewholders

import android.content.Context
import android.view.View
import app.cards.PurchasedCoursesPagerAdapter
import app.dynamic.cards.AdapterCallback
import co.classplus.app.data.model.wellenia.revampModels.DynamicCardCommonDataModel
import cards.DynamicCardViewHolder
import co.classplus.app.data.model.wellenia.cards.WelleNiaModel

/**
 * Purchased courses card: a pager of the courses bought; a course opens its details.
 */
class PurchasedCoursesCardHolder(
    itemView: View,
    viewType: Int,
    mContext: Context,
    private val adapterCallback: AdapterCallback
) : DynamicCardViewHolder(itemView, viewType, mContext) {

    override fun bindCard(model: WelleNiaModel) {
        val data = model.data?.data as? DynamicCardCommonDataModel
        setTitle(data?.title)
        bindViewAll(data?.viewAll)
        // absoluteAdapterPosition is this holder's position in the outer list at bind time; it is
        // passed along with the cache key.
        val adapter = PurchasedCoursesPagerAdapter(mContext, data?.cards, adapterCallback, model.cacheKey, absoluteAdapterPosition)
        // sourceTag comes from the card's title and is set before the pager receives the adapter.
        adapter.sourceTag = data?.title
        viewPager?.adapter = adapter
        updateDotsLayout(adapter.count)
        dotsLayout?.setupWithViewPager(viewPager, true)
    }
}
