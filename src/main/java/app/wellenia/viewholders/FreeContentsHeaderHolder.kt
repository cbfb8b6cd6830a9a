/*
 * Binds the same heading part as FreeContentsFooterHolder (title, heading, description, view-all,
 * image and call to action), then lists the card's contents in a horizontal RecyclerView. The
 * layout manager is set once per holder in init. Each bindCard builds a fresh adapter over that
 * model's cards, so a recycled holder never shows another card's items.
 */
package app.wellenia.viewholders

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.FreeContentsHorizontalBinding
import app.dynamic.cards.AdapterCallback
import app.extensions.toVisibility
import app.util.DeeplinkNavigator
import app.util.ViewUtils
import co.classplus.app.data.model.wellenia.revampModels.DynamicCardCommonDataModel
import cards.DynamicCardViewHolder
import co.classplus.app.data.model.wellenia.cards.WelleNiaModel
import wellenia.holders.CardViewHolder

/**
 * Free contents card: the heading of the free contents, its picture and the view-all action, and
 * its contents side by side, one [CardViewHolder] each.
 */
class FreeContentsHeaderHolder(
    itemView: View,
    viewType: Int,
    mContext: Context,
    private val adapterCallback: AdapterCallback
) : DynamicCardViewHolder(itemView, viewType, mContext) {

    init {
        recyclerView?.layoutManager = getHorizontalLinearLayoutManager(mContext)
    }

    override fun bindCard(model: WelleNiaModel) {
        val data = model.data?.data as? DynamicCardCommonDataModel
        setTitle(data?.title)
        bindHeading(data?.heading, data?.headingColor)
        bindDescription(data?.description, data?.descriptionColor)
        bindViewAll(data?.viewAll)
        image?.let { ViewUtils.loadImage(it, data?.imageUrl) }
        cta?.visibility = (data?.cta?.text != null).toVisibility()
        cta?.text = data?.cta?.text
        cta?.setOnClickListener {
            data?.cta?.deeplink?.let { DeeplinkNavigator.openDeeplink(mContext, it, null) }
        }
        // Null cards become an empty list, so the row shows no items.
        val contents = data?.cards.orEmpty()
        recyclerView?.adapter = object : RecyclerView.Adapter<CardViewHolder>() {
            // Each child inflates FreeContentsHorizontalBinding without attaching it, because
            // RecyclerView adds the view itself; every child shares adapterCallback.
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = CardViewHolder(
                FreeContentsHorizontalBinding.inflate(LayoutInflater.from(parent.context), parent, false), adapterCallback)

            // position is always below getItemCount, so contents[position] stays in range.
            override fun onBindViewHolder(holder: CardViewHolder, position: Int) = holder.bind(contents[position])

            override fun getItemCount() = contents.size
        }
    }
}
