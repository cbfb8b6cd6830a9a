/*
 * Shows an announcements section as a swipeable pager: each bind reads the card's data, fills the
 * title and view-all row, and builds a fresh pager adapter whose page count then sizes the dots.
 */
package wellenia.holders

import android.content.Context
import android.view.View
import app.cards.AnnouncementCardAdapter
import co.classplus.app.data.model.wellenia.revampModels.DynamicCardCommonDataModel
import cards.DynamicCardViewHolder
import co.classplus.app.data.model.wellenia.cards.WelleNiaModel

/**
 * Announcements card: a pager of the announcements.
 */
class AnnouncementsCardHolder(
    itemView: View,
    viewType: Int,
    mContext: Context
) : DynamicCardViewHolder(itemView, viewType, mContext) {

    override fun bindCard(model: WelleNiaModel) {
        val data = model.data?.data as? DynamicCardCommonDataModel
        setTitle(data?.title)
        bindViewAll(data?.viewAll)
        // A new adapter on every bind, so a recycled holder never keeps the previous card's
        // announcements.
        val adapter = AnnouncementCardAdapter(mContext, data?.cards, model.cacheKey, absoluteAdapterPosition)
        adapter.setSourceTag(data?.title)
        viewPager?.adapter = adapter
        updateDotsLayout(adapter.count)
        dotsLayout?.setupWithViewPager(viewPager, true)
    }
}
