/*
 * Binds an action carousel card to a horizontal RecyclerView. The constructor sets spacing, layout
 * and the arrow handlers once; bindCard installs a new ActionCarouselAdapter on each bind. Cards
 * with a background image get side padding and no arrows. Other cards clear the padding and get a
 * CarouselScrollListener that replaces any listener left by the previous bind.
 */
package wellenia.holders

import android.content.Context
import android.view.View
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import app.cards.ActionCarouselAdapter
import cards.DynamicCardViewHolder
import app.util.ViewUtils
import co.classplus.app.data.model.wellenia.ActionCarousel.ActionCarouselModel
import co.classplus.app.data.model.wellenia.cards.WelleNiaModel
import co.thor.irjez.R
import decoration.SpacingItemDecoration

/*
* Horizontal carousel of actions, scrolled with the arrow buttons. */
class ActionCarouselCardHolder(itemView: View,
                               viewType: Int,
                               mContext: Context,
                               private val sourceTag: String?) : DynamicCardViewHolder(itemView, viewType, mContext) {
    /**
     * Value that LinearLayoutManager's visible-position queries return when no item passes the
     * check.
     */
    private val noPosition = -1
    private lateinit var layoutManager: LinearLayoutManager
    private lateinit var actionsCard: CardView
    /**
     * Holds the listener added by the last bindCard so the next bind can remove it. Stays null
     * after an image card, because that branch returns before adding one.
     */
    private var scrollListener: CarouselScrollListener? = null
    init {
        // Added here and not in bindCard, because each addItemDecoration call stacks another
        // decoration and a rebind would double the spacing.
        val itemDecorator =
            SpacingItemDecoration(mContext.resources.getDimension(R.dimen.ayp_8dp).toInt(), 0)
        recyclerView?.addItemDecoration(itemDecorator)
        layoutManager = getHorizontalLinearLayoutManager(mContext)
        recyclerView?.layoutManager = getHorizontalLinearLayoutManager(mContext)
        actionsCard = itemView.findViewById(R.id.cv_actions)
        leftArrow?.setOnClickListener { scrollCarouselLeft(this, it) }
        rightArrow?.setOnClickListener { scrollCarouselRight(this, it) }
    }

    override fun bindCard(option: WelleNiaModel) {
        val actionCarouselObj = option.data?.data as ActionCarouselModel?
        actionCarouselObj?.let {
            setTitle(actionCarouselObj.title)
            bindViewAll(actionCarouselObj.viewAll)
            val layoutManager = recyclerView?.layoutManager as LinearLayoutManager
            val actionCarouselAdapter = ActionCarouselAdapter(
                mContext,
                actionCarouselObj,
                sourceTag,
                option.cacheKey,
                absoluteAdapterPosition
            )
            recyclerView?.adapter = actionCarouselAdapter
            // Runs before the early return below, so a reused holder that switches to an image
            // card keeps no listener from its previous card.
            scrollListener?.let { old -> recyclerView?.removeOnScrollListener(old) }
            scrollListener = null

            // check if image has url
            if (!actionCarouselObj.imageUrl.isNullOrEmpty()) {

                val params16 = ViewUtils.dpToPx(16f)
                ViewUtils.loadImage(bgImage, actionCarouselObj.imageUrl)
                recyclerView?.setPadding(params16, 0, params16, 0)
                // handling arrows
                rightArrow?.visibility = View.GONE
                leftArrow?.visibility = View.GONE
                // Returning here skips the padding reset and the scroll listener, so image cards
                // have neither.
                return
            }
            recyclerView?.setPadding(0, 0, 0, 0)
            // showing right arrow
            if (layoutManager.findFirstCompletelyVisibleItemPosition() == noPosition && layoutManager.findLastCompletelyVisibleItemPosition() == noPosition) {
                rightArrow?.visibility = View.VISIBLE
                leftArrow?.visibility = View.INVISIBLE
            }
            // The listener from the previous bind is removed above, so only one stays attached
            // when the holder is reused.
            val listener = CarouselScrollListener(layoutManager, this, actionCarouselAdapter)
            recyclerView?.addOnScrollListener(listener)
            scrollListener = listener
        }

    }
    companion object {
        // handling arrows
        fun scrollCarouselLeft(holder: ActionCarouselCardHolder, view: View) {
            // Scrolls by a fixed 200 pixels; a negative dx moves toward the start.
            holder.recyclerView?.smoothScrollBy(-200, 0)
        }

        fun scrollCarouselRight(holder: ActionCarouselCardHolder, view: View) {
            holder.recyclerView?.smoothScrollBy(200, 0)
        }
    }
}
