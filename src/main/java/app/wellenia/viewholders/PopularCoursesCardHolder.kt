/*
 * Binds a horizontal carousel card: the title and view-all from the payload, then a
 * CourseCarouselAdapter over its cards together with the model's cacheKey.
 */
package app.wellenia.viewholders

import android.content.Context
import android.view.View
import app.cards.CourseCarouselAdapter
import app.dynamic.cards.AdapterCallback
import co.classplus.app.data.model.wellenia.revampModels.DynamicCardCommonDataModel
import cards.DynamicCardViewHolder
import co.classplus.app.data.model.wellenia.cards.WelleNiaModel

/**
 * Popular courses card: a list of the courses on sale; a course opens its details.
 */
class PopularCoursesCardHolder(
    itemView: View,
    viewType: Int,
    mContext: Context,
    private val adapterCallback: AdapterCallback
) : DynamicCardViewHolder(itemView, viewType, mContext) {

    /**
     * Set once per holder; only the adapter changes on each bind.
     */
    init {
        recyclerView?.layoutManager = getHorizontalLinearLayoutManager(mContext)
    }

    override fun bindCard(model: WelleNiaModel) {
        val data = model.data?.data as? DynamicCardCommonDataModel
        setTitle(data?.title)
        bindViewAll(data?.viewAll)
        // A new adapter is made on every bind; data?.cards may be null and is passed as it is.
        recyclerView?.adapter = CourseCarouselAdapter(data?.cards, adapterCallback, model.cacheKey)
    }
}
