/*
 * Shows a carousel card: a horizontal list of images under the card title and a view-all link,
 * with item clicks handed to the AdapterCallback and screen name given at construction. The
 * constructor sets up the list once per holder, and each bindCard call builds a fresh
 * CarouselAdapter from the card's data.
 */
package wellenia.holders

import android.content.Context
import android.view.View
import app.cards.CarouselAdapter
import app.dynamic.cards.AdapterCallback
import cards.DynamicCardViewHolder
import decoration.SpacingItemDecoration
import co.classplus.app.data.model.wellenia.CarouselFeaturedCard.CarouselFeaturedCardModel
import co.classplus.app.data.model.wellenia.cards.WelleNiaModel
import co.thor.irjez.R

class CarouselViewHolder : DynamicCardViewHolder {


    private val screenName: String?
    private val callback: AdapterCallback


    constructor(
        view: View,
        recyclerViewId: Int,
        mContext: Context,
        screenName: String?,
        callback: AdapterCallback,
    ) : super(view, recyclerViewId, mContext) {
        this.screenName = screenName
        this.callback = callback


        // Layout manager and spacing decoration are set here rather than in bindCard, so rebinding
        // the same holder does not add another decoration each time.
        recyclerView?.layoutManager = getHorizontalLinearLayoutManager(mContext)


        // Add item decoration for spacing between items
        val horizontalSpacing = mContext.resources.getDimension(R.dimen.ayp_3_5dp).toInt()
        val spacingDecoration = SpacingItemDecoration(horizontalSpacing, 0)
        recyclerView?.addItemDecoration(spacingDecoration)
    }

    override fun bindCard(option: WelleNiaModel) {
        // Null data gives a null model, so the title and images are null; data of another type
        // throws here because the cast uses as rather than as?.
        val innerCardModel = option.data?.data as CarouselFeaturedCardModel?
        setTitle(innerCardModel?.title)
        bindViewAll(innerCardModel?.viewAll)

        val carouselCardAdapter = CarouselAdapter(
            mContext,
            innerCardModel?.images,
            null,
            option.cacheKey,
            screenName,
            callback,
            absoluteAdapterPosition
        )
        recyclerView?.adapter = carouselCardAdapter
        carouselCardAdapter.setCardTitle(title = innerCardModel?.title)
    }
}
