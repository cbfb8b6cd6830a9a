package wellenia.holders

import android.content.Context
import android.view.View
import cards.DynamicCardViewHolder
import co.classplus.app.data.model.wellenia.cards.WelleNiaModel

/**
 * A card of a type this app does not know: it shows nothing.
 */
class NoneCardHolder(
    itemView: View,
    viewType: Int,
    mContext: Context
) : DynamicCardViewHolder(itemView, viewType, mContext) {

    override fun bindCard(model: WelleNiaModel) {
        // Nothing here sets it visible again, so this view stays gone while this holder binds it.
        itemView.visibility = View.GONE
    }
}
