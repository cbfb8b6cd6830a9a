package app.dynamic.cards

import co.classplus.app.data.model.wellenia.revampModels.YourScheduleCardsDataModel

/** The schedule card's tabs: a tab chosen in the list is the card's click on that tab. */
interface ScheduleCallback {
    fun onCardClick(cardPosition: Int, card: YourScheduleCardsDataModel?)

    /**
     * By default this only forwards to onCardClick, so selecting a tab and clicking a card do the
     * same thing.
     */
    fun onCardSelected(cardPosition: Int, card: YourScheduleCardsDataModel?) = onCardClick(cardPosition, card)
}
