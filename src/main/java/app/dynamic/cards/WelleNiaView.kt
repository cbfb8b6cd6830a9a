package app.dynamic.cards

/** The card feed's screen: told when a card starts loading and when a card's data changed. */
interface WelleNiaView : CardListener {
    /**
     * The card at [position] needs its data; repeated calls are deduplicated by the presenter.
     */
    fun onCardLoading(position: Int)

    /**
     * The card at [position] changed and should be redrawn.
     */
    fun onCardDataUpdated(position: Int)
}
