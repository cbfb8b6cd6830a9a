/*
 * Binds an action carousel as a plain horizontal list. Spacing and layout are set once at
 * construction. Each bindCard sets the heading and installs a new ActionCarouselAdapter, with no
 * arrows, image or scroll listener.
 */
package wellenia.holders

import android.content.Context
import android.view.View
import app.cards.ActionCarouselAdapter
import cards.DynamicCardViewHolder
import co.classplus.app.data.model.wellenia.ActionCarousel.ActionCarouselModel
import co.classplus.app.data.model.wellenia.cards.WelleNiaModel
import co.thor.irjez.R
import decoration.SpacingItemDecoration

class ActionCarouselListHolder(itemView: View,
                               viewType: Int,
                               mContext: Context,
                               private val sourceTag: String?) : DynamicCardViewHolder(itemView, viewType, mContext) {

    init{
        val itemDecorator = SpacingItemDecoration(mContext.resources.getDimension(R.dimen.ayp_8dp).toInt(), 0)
        recyclerView?.addItemDecoration(itemDecorator)
        recyclerView?.layoutManager = getHorizontalLinearLayoutManager(mContext)
    }

    override fun bindCard(option: WelleNiaModel) {
        val actionCarouselObj = option.data?.data as ActionCarouselModel?
        bindHeading(actionCarouselObj?.heading, actionCarouselObj?.headingColor)
        // When the payload is null the adapter is null as well, so the assignment below clears a
        // reused holder's old items.
        val courseAdapter = actionCarouselObj?.let {
            ActionCarouselAdapter(
                mContext,
                actionCarouselObj,
                sourceTag,
                option.cacheKey,
                absoluteAdapterPosition
            )
        }
        recyclerView?.adapter = courseAdapter
    }
}
