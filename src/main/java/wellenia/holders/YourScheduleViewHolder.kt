/*
 * Shows a schedule card: a horizontal row of schedule tabs and, for the selected tab, a shimmer,
 * an empty message, or a pager of items with dots. bindCard builds the tab adapter once and
 * refreshes it. When no tab is selected (index -1), it selects the first tab and reports it
 * through adapterCallback.onCardClick. updateCardState then picks the view state from the selected
 * card's responseStatus. Unread dots per tab are tracked in a JSON map persisted in
 * dataManager.yourScheduleDotHashMap. Tab clicks arrive through ScheduleCallback.onCardClick and
 * are forwarded unchanged.
 */
package wellenia.holders

import android.content.Context
import android.view.View
import app.cards.ScheduleCardPagerAdapter
import app.cards.YourScheduleAdapter
import app.dynamic.cards.AdapterCallback
import cards.DynamicCardViewHolder
import app.dynamic.cards.ScheduleCallback
import app.extensions.isNotNullOrEmpty
import app.extensions.isTimerEnabled
import app.extensions.isTrue
import app.extensions.toVisibility
import co.classplus.app.data.model.wellenia.cards.WelleNiaModel
import co.classplus.app.data.model.wellenia.revampModels.DynamicMyScheduleCardDataModel
import co.classplus.app.data.model.wellenia.revampModels.YourScheduleCardsDataModel
import co.thor.irjez.R
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class YourScheduleViewHolder(
    itemView: View,
    viewType: Int,
    mContext: Context,
    private val adapterCallback: AdapterCallback
) : DynamicCardViewHolder(itemView, viewType, mContext), ScheduleCallback {

    /**
     * Created on the first bind and kept for the holder's lifetime, later binds push new data
     * through updateCards.
     */
    private lateinit var subcategoryAdapter: YourScheduleAdapter

    init {
        recyclerView?.layoutManager = getHorizontalLinearLayoutManager(mContext)
        dotsLayoutNew?.setupWithViewPager(adjustableViewPager, true)
    }

    //show data of the selected card
    private fun updateCardState(index: Int?, cards: ArrayList<YourScheduleCardsDataModel>?) {
        // A null index or list, or -1 for no selection, leaves the views unchanged, and any other
        // index must be within cards or the lookup throws.
        if (index == null || cards == null) return
        if (index == -1) return
        val card = cards[index]

        // A selected card with no cardData changes nothing, not even the dots or the CTA.
        card.cardData?.let {
            updateDotStates(index, cards)
            // Status -1 shows only the shimmer, and the CTA is still bound below.
            if (card.cardData?.responseStatus == -1) {
                subShimmer?.visibility = View.VISIBLE
                rootContainer?.visibility = View.GONE
                emptyCard?.visibility = View.GONE
            } else if (card.cardData?.responseStatus == 1) {
                // Status 1 shows the empty card with a no-data message and returns early, so
                // bindCta is skipped.
                subShimmer?.visibility = View.GONE
                rootContainer?.visibility = View.GONE
                emptyCard?.visibility = View.VISIBLE
                description?.text = mContext.getString(R.string.your_schedule_no_data, card.emblem?.text)
                return
            } else {
                subShimmer?.visibility = View.GONE
                // For any other status, the empty card and the content container swap, depending
                // on whether cardData.data is null.
                emptyCard?.visibility = (card.cardData?.data == null).toVisibility()
                rootContainer?.visibility = (card.cardData?.data != null).toVisibility()

                val timerEnabled = card.isTimer.isTimerEnabled()

                // The shared timer follows the selected card's isTimer flag.
                if (timerEnabled)
                    adapterCallback.startTimer() else adapterCallback.stopTimer()

                if (card.cardData?.data != null) {
                    // Each state update builds a fresh pager adapter, and the dots are resized to
                    // its item count before it is attached.
                    val adapter = ScheduleCardPagerAdapter(mContext, card.cardData?.data, adapterCallback)
                    val viewPagerSize = card.cardData?.data?.size ?: 0
                    updateDotsLayoutNew(viewPagerSize)
                    adjustableViewPager?.adapter = adapter
                } else {
                    // The empty card is visible in this branch, so the message shows there.
                    description?.text = mContext.getString(R.string.no_available, card.emblem?.text)
                }
            }
            bindCta(card.cta)
        }
    }

    private fun updateDotStates(selectedPosition: Int, cards: ArrayList<YourScheduleCardsDataModel>) {
        // The stored map goes from card type to the last seen cardHashKey. For example, if it
        // holds "3"→"abc" and a type-3 card now has hash "abd", that card gets a dot, unless it is
        // the selected one, which clears its dot and stores "abd".
        val gson = Gson()
        val typeToken = object : TypeToken<HashMap<String?, String?>?>() {}.type
        // An empty or missing stored string starts an empty map.
        val viewedCardHashMap: HashMap<String?, String?> = if (adapterCallback.dataManager?.yourScheduleDotHashMap.isNullOrEmpty()) {
            HashMap<String?, String?>()
        } else {
            gson.fromJson(
                adapterCallback.dataManager?.yourScheduleDotHashMap,
                typeToken
            )
        }
        cards.forEachIndexed { index, currentCard ->
            val responseDifference = currentCard.responseDifference
            // Cards without responseDifference keep their current showDotLocal.
            responseDifference?.let { responseDifferenceData ->
                val currentKey = currentCard.cardType.toString()
                val currentValue = responseDifferenceData.cardHashKey.toString()
                // A card type seen for the first time is recorded and shows no dot.
                if (!viewedCardHashMap.containsKey(currentKey)) {
                    viewedCardHashMap[currentKey] = currentValue
                    // The map is saved right after each change, so the stored state stays current
                    // even if a later card throws.
                    adapterCallback.dataManager?.yourScheduleDotHashMap = gson.toJson(viewedCardHashMap)
                    currentCard.showDotLocal = false
                } else {
                    // The hashes are compared ignoring case.
                    currentCard.showDotLocal =
                        !viewedCardHashMap[currentKey].equals(currentValue, true)

                    if (selectedPosition == index) {
                        currentCard.showDotLocal = false

                        viewedCardHashMap[currentKey] = currentValue
                        adapterCallback.dataManager?.yourScheduleDotHashMap = gson.toJson(viewedCardHashMap)
                    }

                }
            }
        }
    }

    override fun onCardClick(cardPosition: Int, card: YourScheduleCardsDataModel?) {
        adapterCallback.onCardClick(cardPosition, card)
    }

    override fun bindCard(option: WelleNiaModel) {
        // A payload of another type returns early and leaves the views as they were.
        val cardData = (option.data?.data as? DynamicMyScheduleCardDataModel) ?: return

        heading?.visibility = cardData.heading.isNotNullOrEmpty().toVisibility()
        heading?.text = cardData.heading

        // The adapter is created only once, on the first bind.
        if (!::subcategoryAdapter.isInitialized) {
            subcategoryAdapter =
                YourScheduleAdapter(cardData.yourScheduleCards ?: listOf(), this, cardData.index)
            recyclerView?.adapter = subcategoryAdapter
        }

        subcategoryAdapter.updateCards(cardData.yourScheduleCards.orEmpty(), cardData.index)

        if (cardData.index == -1) {
            if (isTrue(cardData.yourScheduleCards?.isNotEmpty())) {
                // The model's index is changed to 0, so later binds of the same model skip this
                // auto-selection.
                cardData.index = 0
                adapterCallback.onCardClick(
                    0,
                    cardData.yourScheduleCards?.getOrNull(0)
                )
            }
        }

        // This runs after any auto-selection, so the first tab's content shows on first bind.
        updateCardState(cardData.index, cardData.yourScheduleCards)
    }
}
