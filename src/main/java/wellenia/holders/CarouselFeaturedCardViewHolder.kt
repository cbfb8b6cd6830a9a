/*
 * Shows a CarouselFeaturedCardModel as a horizontal carousel of featured images. Init sets a
 * horizontal layout and 3.5dp spacing once per holder. Each bindCard builds a new
 * FeaturedCoursesAdapter from the images, the cacheKey, and the sourceId and adapterCallback held
 * from the constructor. It then sets the adapter's sourceTag to the card title.
 */
package wellenia.holders

import android.content.Context
import android.view.View
import app.cards.FeaturedCoursesAdapter
import app.dynamic.cards.AdapterCallback
import cards.DynamicCardViewHolder
import co.classplus.app.data.model.wellenia.CarouselFeaturedCard.CarouselFeaturedCardModel
import co.classplus.app.data.model.wellenia.cards.WelleNiaModel
import co.thor.irjez.R
import decoration.SpacingItemDecoration

class CarouselFeaturedCardViewHolder(
    itemView: View,
    viewType: Int,
    context: Context,
    val sourceId:String?,
    val adapterCallback: AdapterCallback
) : DynamicCardViewHolder(itemView, viewType, context) {

    init {
        recyclerView?.layoutManager = getHorizontalLinearLayoutManager(context)
        val itemDecoration = SpacingItemDecoration(
            context.resources.getDimension(R.dimen.ayp_3_5dp).toInt(),
            0
        )

        recyclerView?.addItemDecoration(itemDecoration)
    }

    override fun bindCard(option: WelleNiaModel) {
        val hm = option.data?.data as CarouselFeaturedCardModel?
        setTitle(hm?.title)
        bindViewAll(hm?.viewAll)

        // The bind-time absoluteAdapterPosition is passed for two separate parameters. Both keep
        // that value until the next bind.
        val adapter = FeaturedCoursesAdapter(
            mContext, hm?.images,
            absoluteAdapterPosition, option.cacheKey, sourceId, adapterCallback,
            absoluteAdapterPosition
        )

        recyclerView?.adapter = adapter
        // sourceTag is set after the adapter is attached, from the same title given to setTitle.
        adapter.sourceTag = hm?.title
    }

}
