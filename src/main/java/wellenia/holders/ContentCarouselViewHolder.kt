/*
 * Shows a horizontal carousel of advertisement images and scrolls it automatically when the
 * payload's autoScroll is 1. Each bind first clears the holder's Handler and builds a fresh
 * AdvertisementCardAdapter. It then posts a Runnable that reposts itself and moves one item every
 * scrollDelay. The Handler is created once in init and shared by every bind of this holder, so
 * clearing it at the start of bindCard stops the previous card's scrolling.
 */
package wellenia.holders

import app.cards.AdvertisementCardAdapter
import android.content.Context
import android.os.Handler
import android.view.View
import app.dynamic.cards.AdapterCallback
import cards.DynamicCardViewHolder
import co.classplus.app.data.model.wellenia.ContentCarousel.ContentCarouselModel
import co.classplus.app.data.model.wellenia.cards.WelleNiaModel
import co.thor.irjez.R
import decorations.HorizontalSpacingDecoration
import app.util.Logger2

/**
 * cacheKey comes from the creator of the holder and is passed to the adapter alongside the
 * option's own cacheKey.
 */
class ContentCarouselViewHolder(itemView: View, viewType: Int, mContext: Context, private val cacheKey: String?, private val adapterCallback: AdapterCallback) : DynamicCardViewHolder(itemView, viewType, mContext) {
    /**
     * This is in milliseconds; it is used both before the first scroll and between the later
     * steps.
     */
    private val scrollDelay = 2400L
    private var scrollHandler: Handler? = null

    init {
        recyclerView?.layoutManager = getHorizontalLinearLayoutManager(mContext)
        val decoration = HorizontalSpacingDecoration(mContext.resources.getDimension(R.dimen.aya_4sp).toInt(), mContext)
        recyclerView?.addItemDecoration(decoration)
        // Handler() with no argument uses the Looper of the thread that constructs the holder, so
        // the scroll runnables run on that thread.
        scrollHandler = Handler()
    }

    override fun bindCard(option: WelleNiaModel) {
        // A null token removes every pending callback and message on this Handler, not just the
        // scroll runnable.
        scrollHandler?.removeCallbacksAndMessages(null)
        val data = option.data?.data as ContentCarouselModel?
        val adapter = AdvertisementCardAdapter(mContext, data?.images, data?.title, option.cacheKey, cacheKey, adapterCallback, absoluteAdapterPosition)
        setTitle(data?.title)
        bindViewAll(data?.viewAll)
        recyclerView?.adapter = adapter

        if (data?.autoScroll == 1) {
            try {
                // Scrolls forward to the last item, then back to the first, and repeats
                scrollHandler?.postDelayed(object : Runnable {
                    // Each bind posts its own runnable with its own position; earlier
                    // runnables are removed when the card is bound again.
                    var position = 0
                    var forward = true
                    override fun run() {
                        // When the RecyclerView has no adapter, the runnable neither scrolls nor
                        // reposts itself, so the loop ends.
                        recyclerView?.adapter?.let { adapter ->
                            if (position < adapter.itemCount) {
                                // With 3 items the position goes 1, 2, 1, 0, 1 and so on; with a single
                                // item the position 0 moves forward to 1, which ends the loop.
                                if (position == 0) {
                                    forward = true
                                } else if (position == adapter.itemCount - 1) {
                                    forward = false
                                }
                                position = if (forward) position + 1 else position - 1
                                recyclerView?.smoothScrollToPosition(position)
                                scrollHandler?.postDelayed(this, scrollDelay)
                            }
                        }
                    }
                }, scrollDelay)
            } catch (e: Exception) {
                Logger2.w(e)
            }
        }
    }
}
