/*
 * Binds the upcoming live classes card: the UpcomingLiveClassesModel payload gives the title and
 * view-all link. Its classes go into a new UpcomingLivePagerAdapter on the holder's pager, and the
 * dots indicator is sized to the page count and then linked to the pager.
 */
package wellenia.holders

import android.content.Context
import android.view.View
import app.cards.UpcomingLivePagerAdapter
import co.classplus.app.data.model.wellenia.UpcomingLiveClasses.UpcomingLiveClassesModel
import cards.DynamicCardViewHolder
import co.classplus.app.data.model.wellenia.cards.WelleNiaModel

/**
 * Upcoming live classes card: a pager of the classes about to start, each with its countdown.
 */
class UpcomingLiveClassesCardHolder(
    itemView: View,
    viewType: Int,
    mContext: Context
) : DynamicCardViewHolder(itemView, viewType, mContext) {

    override fun bindCard(model: WelleNiaModel) {
        val data = model.data?.data as? UpcomingLiveClassesModel
        setTitle(data?.title)
        bindViewAll(data?.viewAll)
        // Comparing with true turns a null showFacultyName or isTrial into false.
        val adapter = UpcomingLivePagerAdapter(mContext, data?.classes, data?.showFacultyName == true, data?.isTrial == true, model.cacheKey, absoluteAdapterPosition)
        viewPager?.adapter = adapter
        // Runs after the adapter is set, so the dots are sized from the new card's page count.
        updateDotsLayout(adapter.count)
        dotsLayout?.setupWithViewPager(viewPager, true)
    }
}
