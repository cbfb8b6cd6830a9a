/*
 * Shows a WelleNiaModel whose payload is a CarouselCardNew as a horizontal carousel. Layout and
 * spacing are set once in init. Each bindCard casts the payload, sets the title and view-all, and
 * attaches a new CarouselAdapter2 built from the content, the cacheKey (an empty string when null)
 * and the sourceId given to the constructor.
 */
package wellenia.holders

import android.content.Context
import android.view.View
import app.cards.CarouselAdapter2
import cards.DynamicCardViewHolder
import co.classplus.app.data.model.wellenia.cards.WelleNiaModel
import co.classplus.app.data.model.wellenia.carouselFeaturedNew.CarouselCardNew
import co.thor.irjez.R
import decoration.SpacingItemDecoration

class CarouselCardNewViewHolder(
    itemView: View,
    viewType: Int,
    context: Context,
    val sourceId:String?
) : DynamicCardViewHolder(itemView, viewType, context) {

    /**
     * The decoration is added in init and not in bindCard, because adding it on every rebind would
     * stack the spacing each time the holder is reused.
     */
    init {
        recyclerView?.layoutManager = getHorizontalLinearLayoutManager(context)
        val itemDecoration = SpacingItemDecoration(
            context.resources.getDimension(R.dimen.ayp_3_5dp).toInt(),
            0
        )

        recyclerView?.addItemDecoration(itemDecoration)
    }

    override fun bindCard(option: WelleNiaModel) {
        // A null payload gives null here. A non-null payload of another type makes this cast throw
        // a ClassCastException.
        val ccn = option.data?.data as CarouselCardNew?
        setTitle(ccn?.title)
        bindViewAll(ccn?.viewAll)

        val adapter = CarouselAdapter2(mContext,
            ccn?.content, option.cacheKey ?:"", sourceId
        )

        recyclerView?.adapter = adapter
        // The source tag is set on the new adapter right after it is attached, using the same
        // title shown in the header.
        adapter.setSourceTag(ccn?.title)
    }

}
