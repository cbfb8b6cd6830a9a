/*
 * Binds the live classes card: the title and view-all row come from the live classes model, and a
 * new pager adapter built from its sessions, the WelleNiaView given to the holder and the card's
 * cache key fills the pager, whose count sizes the dots.
 */
package wellenia.holders

import android.content.Context
import android.view.View
import app.cards.LiveClassesPagerAdapter
import app.dynamic.cards.WelleNiaView
import co.classplus.app.data.model.wellenia.LiveClasses.LiveClassesModel
import cards.DynamicCardViewHolder
import co.classplus.app.data.model.wellenia.cards.WelleNiaModel

/**
 * Live classes card: a pager of the live sessions; a session opens its deeplink.
 */
class LiveClassesCardHolder(
    itemView: View,
    viewType: Int,
    mContext: Context,
    private val welleNiaView: WelleNiaView?
) : DynamicCardViewHolder(itemView, viewType, mContext) {

    override fun bindCard(model: WelleNiaModel) {
        val data = model.data?.data as? LiveClassesModel
        setTitle(data?.title)
        bindViewAll(data?.viewAll)
        val adapter = LiveClassesPagerAdapter(mContext, data?.classes, welleNiaView, model.cacheKey, absoluteAdapterPosition)
        // The title goes to the adapter before the adapter is attached to the pager.
        adapter.setTitle(data?.title)
        viewPager?.adapter = adapter
        updateDotsLayout(adapter.count)
        dotsLayout?.setupWithViewPager(viewPager, true)
    }
}
