package app.dynamic.cards

import co.classplus.app.data.model.common.deeplink.DeeplinkModel
import co.classplus.app.data.model.wellenia.revampModels.YourScheduleCardsDataModel
import data.DataManager

/**
 * What the card feed's host does for the cards: opens the links, course and payment screens a card
 * asks for, records card clicks for analytics and runs the schedule card's timer.
 */
interface AdapterCallback {
    /** The session store, for the schedule card's per-user state. */
    val dataManager: DataManager?

    /** A card of [cardType] was tapped from the section [source]. */
    fun onCardClicked(source: String?, cardType: String)

    /** A banner card of [cardType] was tapped from the section [source]. */
    fun onCardTypeClick(source: String?, cardType: String)

    /** A tab of a tabbed course card ([type]) was tapped. */
    fun onDynamicCardClicked(type: String?, cardType: String)

    /** The sort of a course listing named [sourceName] was asked for. */
    fun onSortSelected(sourceName: String?, cardType: String)

    /** Opens [deeplink]; [props] go with the click's analytics event. */
    fun openDeeplink(deeplink: DeeplinkModel, props: HashMap<String, Any>?)

    /** Buy now: opens the checkout the card's buy link names ([checkout]); [course] is the course's own link. */
    fun openPaymentCheckout(course: DeeplinkModel?, checkout: DeeplinkModel?)

    /** Opens the payment screen of [paymentType] for a card of [cardType]. */
    fun openPaymentScreen(paymentType: String?, cardType: String)

    /** A schedule card reached (or is before, [isBefore]) its start [time] in milliseconds. */
    fun onTimeReached(time: Long, isBefore: Boolean)

    /** The schedule card's tab [cardPosition] was chosen. */
    fun onCardClick(cardPosition: Int, card: YourScheduleCardsDataModel?)

    /** A category card's view-all was tapped: opens [deeplink]. */
    fun onViewAllClick(deeplink: DeeplinkModel?)

    /** A subcategory was chosen ([isSelected] when it was already the chosen one): opens [deeplink]. */
    fun onSubcategoryClick(deeplink: DeeplinkModel?, isSelected: Boolean)

    /**
     * This starts the host's timer for the schedule card.
     */
    fun startTimer()

    /**
     * This stops the timer that startTimer began.
     */
    fun stopTimer()
}
