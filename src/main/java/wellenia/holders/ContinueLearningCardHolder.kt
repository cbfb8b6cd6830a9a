/*
 * Binds the continue learning card: its own model type supplies the title, the view-all row and
 * the started contents, which a new pager adapter turns into pages; the adapter's count then sets
 * the number of dots.
 */
package wellenia.holders

import android.content.Context
import android.view.View
import app.cards.ContinueLearningPagerAdapter
import co.classplus.app.data.model.wellenia.ContinueLearning.ContinueLearningModel
import cards.DynamicCardViewHolder
import co.classplus.app.data.model.wellenia.cards.WelleNiaModel

/**
 * Continue learning card: a pager of the contents the learner started; a content opens where it was left.
 */
class ContinueLearningCardHolder(
    itemView: View,
    viewType: Int,
    mContext: Context
) : DynamicCardViewHolder(itemView, viewType, mContext) {

    override fun bindCard(model: WelleNiaModel) {
        val data = model.data?.data as? ContinueLearningModel
        setTitle(data?.title)
        bindViewAll(data?.viewAll)
        // The cache key and the holder's current position go to the adapter with the contents; a
        // null list is passed through as it is.
        val adapter = ContinueLearningPagerAdapter(mContext, data?.contents, model.cacheKey, absoluteAdapterPosition)
        adapter.sourceTag = data?.title
        viewPager?.adapter = adapter
        updateDotsLayout(adapter.count)
        dotsLayout?.setupWithViewPager(viewPager, true)
    }
}
