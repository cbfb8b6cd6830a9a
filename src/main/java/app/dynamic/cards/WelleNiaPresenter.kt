package app.dynamic.cards

import co.classplus.app.data.model.wellenia.cards.DynamicCardData
import co.classplus.app.data.model.wellenia.cards.WelleNiaModel
import co.classplus.app.data.network.retrofit.RetrofitException
import co.classplus.app.ui.base.BasePresenter
import co.classplus.app.ui.base.MvpView
import data.DataManager
import io.reactivex.disposables.CompositeDisposable
import schedulers.SchedulerProvider
import javax.inject.Inject

/**
 * Loads a screen's card feed: first the list of cards, then each card's data when the card first
 * shows. A card whose data can't be had is marked in error; loading the feed again retries it.
 */
class WelleNiaPresenter @Inject constructor(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) : BasePresenter<WelleNiaPresenter.FeedView>(dataManager, schedulerProvider, compositeDisposable) {

    interface FeedView : MvpView {
        fun showCards(cards: ArrayList<WelleNiaModel>)

        /** The card at [position] got its data, or failed to. */
        fun onCardFetched(position: Int)
    }

    /** Cards whose data was asked for since the feed was last loaded. */
    private val requested = HashSet<WelleNiaModel>()

    fun fetchCards(screen: String?) {
        // Clearing first lets every card, including failed ones, ask for its data again under the
        // new feed.
        requested.clear()
        mvpView?.showLoading()
        compositeDisposable.add(dataManager.getHomeCards(dataManager.accessToken, screen)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({ response ->
                if (!isViewAttached) return@subscribe
                // Results that arrive after the view detached are dropped.
                mvpView.hideLoading()
                // A response with no data object or no cards array shows an empty feed.
                val list = response.getAsJsonObject("data")?.getAsJsonArray("cards")
                mvpView.showCards(WelleNiaCards.cards(list))
            }) { throwable ->
                if (!isViewAttached) return@subscribe
                mvpView.hideLoading()
                handleApiError(throwable as? RetrofitException, null, API_CARDS)
            })
    }

    /** Fetches the data of [card] at [position], once per load of the feed. */
    fun fetchCardData(position: Int, card: WelleNiaModel) {
        // A card already asked for since the last feed load is skipped. A failed card stays in the
        // set, so only a reload retries it.
        if (!requested.add(card)) return
        compositeDisposable.add(dataManager.getHomeCardData(dataManager.accessToken, card.cacheKey)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({ response ->
                card.data = DynamicCardData(WelleNiaCards.payload(card.type, response.get("data")))
                // The card model is updated even when the view has gone; only the notification
                // depends on it.
                card.isLoading = false
                card.hasError = false
                if (isViewAttached) mvpView.onCardFetched(position)
            }) {
                // On failure the card stops loading and is marked in error, keeping whatever data
                // it had.
                card.isLoading = false
                card.hasError = true
                if (isViewAttached) mvpView.onCardFetched(position)
            })
    }

    companion object {
        const val API_CARDS = "API_CARDS"
    }
}
