/*
 * Shows a ContentCarouselModel as a horizontal image carousel. Init adds 8dp spacing and a
 * horizontal layout once, so rebinding does not stack decorations. Each bindCard sets the title
 * and view-all, then attaches a new ContentCarouselAdapter built from the images, the cacheKey and
 * the bind-time position. The adapter's page source is set from the card title.
 */
package wellenia.holders

import android.content.Context
import android.view.View
import app.cards.ContentCarouselAdapter
import cards.DynamicCardViewHolder
import co.classplus.app.data.model.wellenia.ContentCarousel.ContentCarouselModel
import co.classplus.app.data.model.wellenia.cards.WelleNiaModel
import co.thor.irjez.R
import decoration.SpacingItemDecoration

class ContentCarouselViewHolder2(
    itemView: View,
    viewType: Int,
    context: Context
) : DynamicCardViewHolder(itemView, viewType, context) {

    init {
        val itemDecoration = SpacingItemDecoration(
            context.resources.getDimension(R.dimen.ayp_8dp).toInt(),
            0
        )

        recyclerView?.addItemDecoration(itemDecoration)
        recyclerView?.layoutManager = getHorizontalLinearLayoutManager(context)
    }

    override fun bindCard(option: WelleNiaModel) {
        // A null payload leaves hm null, and the adapter then receives null images.
        val hm = option.data?.data as ContentCarouselModel?

        setTitle(hm?.title)
        bindViewAll(hm?.viewAll)

        // absoluteAdapterPosition is captured at bind time and passed for two parameters.
        val adapter = ContentCarouselAdapter(
            mContext, hm?.images,
            absoluteAdapterPosition, option.cacheKey,
            absoluteAdapterPosition
        )
        adapter.setPageSource(hm?.title)

        recyclerView?.adapter = adapter

        adapter.setPageSource(hm?.title)
    }
}
