/*
 * Shows a CarouselEventsModel as a horizontal carousel of event cards. Init adds 8dp spacing and a
 * horizontal layout once. Each bindCard sets the title and view-all, then installs a new
 * CarouselEventAdapter that gets the cacheKey as its source and this holder's adapter position as
 * its sourceType. It also replaces the view-all click listener. The companion click handler
 * records an analytics event, then opens the view-all deeplink.
 */
package wellenia.holders

import android.content.Context
import android.view.View
import app.cards.CarouselEventAdapter
import cards.DynamicCardViewHolder
import app.util.DeeplinkNavigator
import app.util.Logger2
import analytics.Analytics
import co.classplus.app.data.model.wellenia.CarouselEvents.CarouselEventsModel
import co.classplus.app.data.model.wellenia.cards.WelleNiaModel
import co.thor.irjez.R
import decoration.SpacingItemDecoration

class CarouselEventsViewHolder(
    itemView: View,
    viewType: Int,
    context: Context
) : DynamicCardViewHolder(itemView, viewType, context) {

    init {
        val itemDecoration = SpacingItemDecoration(
            context.resources.getDimension(R.dimen.ayp_8dp).toInt(),
            0
        )

        recyclerView?.addItemDecoration(itemDecoration)
        recyclerView?.layoutManager = getHorizontalLinearLayoutManager(context)
    }

    override fun bindCard(option: WelleNiaModel) {
        val model = option.data?.data as CarouselEventsModel?

        setTitle(model?.title)
        bindViewAll(model?.viewAll)

        // sourceType is the position at bind time. For the third card in the outer list it is 2,
        // and it stays 2 until the card is bound again.
        val adapter = CarouselEventAdapter(
            mContext = mContext,
            cards = model?.cards,
            source = option.cacheKey,
            sourceType = absoluteAdapterPosition
        )

        recyclerView?.adapter = adapter
        adapter.setTitle(model?.title)

        // The listener is set again on each bind, so it captures this bind's model and option. A
        // reused holder therefore reports and opens the current card.
        viewAll?.setOnClickListener {
            onCarouselClick(this, model, option, it)
        }
    }

    companion object {
        // Tracks the "view all" click, then opens the card's deeplink if it has one.
        private fun onCarouselClick(
            holder: CarouselEventsViewHolder,
            model: CarouselEventsModel?,
            option: WelleNiaModel,
            view: View
        ) {
            // A failure while tracking is logged and swallowed, so the deeplink navigation below
            // still runs.
            try {
                val properties = HashMap<String, Any>()
                // The position is read at click time here, unlike the sourceType value that was
                // captured at bind.
                Analytics.trackEvent(
                    holder.mContext, -1, holder.absoluteAdapterPosition,
                    "carousel_events_card",
                    null, null, null,
                    model?.title, option.cacheKey, properties
                )
            } catch (e: Exception) {
                Logger2.logException(e)
            }

            // When viewAll or its deeplink is missing, the click only records the event.
            model?.viewAll?.deeplink?.let {
                DeeplinkNavigator.navigate(holder.mContext, it, null)
            }
        }
    }
}
