/*
 * Shows the card feed and connects a RecyclerView adapter to WelleNiaPresenter. The presenter
 * loads the card list into showCards. As each card first shows, the adapter calls onCardLoading,
 * and that asks the presenter for the card's data. The presenter then calls back through
 * onCardFetched to redraw that row. A main-thread Handler carries the once-a-minute schedule tick
 * and the start-time redraws from onTimeReached, and onDestroyView clears both along with the
 * presenter link.
 */
package app.dynamic.cards

import analytics.Analytics
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.WelleNiaBinding
import app.util.AppConstants
import app.util.DeeplinkNavigator
import base.BaseFragment
import co.classplus.app.data.model.common.deeplink.DeeplinkModel
import co.classplus.app.data.model.wellenia.cards.WelleNiaModel
import co.classplus.app.data.model.wellenia.revampModels.DynamicMyScheduleCardDataModel
import co.classplus.app.data.model.wellenia.revampModels.YourScheduleCardsDataModel
import data.DataManager
import javax.inject.Inject

/**
 * A screen's dynamic card feed (the home's content): the cards the server lists for the screen,
 * each loading its own data as it first shows. A pull reloads the feed, which also retries cards
 * whose data failed. Card taps open their deeplinks; buy now opens the checkout the card names.
 */
class WelleNiaFragment : BaseFragment(), WelleNiaView, AdapterCallback, WelleNiaPresenter.FeedView {

    /**
     * Injected in onCreateView before attachView; dataManager checks isInitialized because the
     * adapter can read it before that.
     */
    @Inject
    lateinit var presenter: WelleNiaPresenter

    private var binding: WelleNiaBinding? = null
    /**
     * The list given to the adapter; onCardLoading, onCardClick and notifyCards all index into it
     * by adapter position.
     */
    private val cards = ArrayList<WelleNiaModel>()
    private var adapter: WelleNiaAdapter? = null
    /**
     * Every delayed redraw is posted here, so one removeCallbacksAndMessages(null) in
     * onDestroyView drops them all.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Reposts itself after each run, so it goes on every minute until stopTimer or onDestroyView
     * removes it.
     */
    private val scheduleTick = object : Runnable {
        override fun run() {
            notifyCards { it.type == AppConstants.CardType2.MYSCHEDULE_CARD }
            handler.postDelayed(this, TICK_MILLIS)
        }
    }

    /**
     * Null when the fragment was made without arguments; the value goes to the presenter, the
     * adapter and the click events.
     */
    private val screen: String? get() = arguments?.getString(ARG_SCREEN)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = WelleNiaBinding.inflate(inflater, container, false)
        this.binding = binding
        // Must run before attachView, since presenter is lateinit until injected.
        getComponent().inject(this)
        presenter.attachView(this)
        adapter = WelleNiaAdapter(requireContext(), cards, screen, this).also { it.setWelleNiaView(this) }
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        // fetchCards clears the presenter's requested set, so a refresh also retries cards whose
        // data failed.
        binding.swipeRefreshLayout.setOnRefreshListener { presenter.fetchCards(screen) }
        // Runs on every onCreateView, so a rebuilt view loads the feed again.
        presenter.fetchCards(screen)
        return binding.root
    }

    override fun onDestroyView() {
        handler.removeCallbacksAndMessages(null)
        // After this the presenter's isViewAttached checks skip all view callbacks.
        presenter.detachView()
        binding = null
        super.onDestroyView()
    }

    //region FeedView
    override fun showCards(cards: ArrayList<WelleNiaModel>) {
        // Clearing first makes a reload replace the feed rather than append to it.
        adapter?.clear()
        adapter?.addCards(cards)
    }

    override fun onCardFetched(position: Int) {
        adapter?.notifyItemChanged(position)
    }

    override fun showLoading() {
        binding?.swipeRefreshLayout?.isRefreshing = true
    }

    override fun hideLoading() {
        binding?.swipeRefreshLayout?.isRefreshing = false
    }

    override fun showMessage(message: String?) {
        showToast(message)
    }

    override fun showMessage(resId: Int) {
        showToast(resId)
    }

    override fun showToast(message: String?) {
        super<BaseFragment>.showToast(message)
    }
    //endregion

    //region WelleNiaView
    override fun onCardLoading(position: Int) {
        // getOrNull ignores a position past the list, e.g. position 5 of 3 cards; the presenter
        // fetches each card only once per load.
        cards.getOrNull(position)?.let { presenter.fetchCardData(position, it) }
    }

    override fun onCardDataUpdated(position: Int) {
        // Posting defers the change until the RecyclerView is not laying out or scrolling, when it
        // rejects adapter notifications.
        binding?.recyclerView?.post { adapter?.notifyItemChanged(position) }
    }
    //endregion

    //region AdapterCallback
    override val dataManager: DataManager?
        get() = if (::presenter.isInitialized) presenter.dataManager else null

    /**
     * These click callbacks, like openPaymentScreen, all log the same dynamic_card_click event.
     */
    override fun onCardClicked(source: String?, cardType: String) = trackCardClick(source, cardType)

    override fun onCardTypeClick(source: String?, cardType: String) = trackCardClick(source, cardType)

    override fun onDynamicCardClicked(type: String?, cardType: String) = trackCardClick(type, cardType)

    override fun onSortSelected(sourceName: String?, cardType: String) = trackCardClick(sourceName, cardType)

    override fun openDeeplink(deeplink: DeeplinkModel, props: HashMap<String, Any>?) {
        Analytics.trackEvent("dynamic_card_deeplink", props, context)
        DeeplinkNavigator.openDeeplink(requireContext(), deeplink)
    }

    override fun openPaymentCheckout(course: DeeplinkModel?, checkout: DeeplinkModel?) {
        // The checkout deeplink wins; when it is null the course deeplink is used.
        DeeplinkNavigator.navigate(requireContext(), checkout ?: course)
    }

    override fun openPaymentScreen(paymentType: String?, cardType: String) =
        trackCardClick(paymentType, cardType)

    override fun onTimeReached(time: Long, isBefore: Boolean) {
        // An upcoming schedule card is drawn again when its start time comes.
        if (isBefore) {
            // Example: a start 30 s from now waits 30000 ms; a start already past clamps to 0 and
            // redraws at once.
            handler.postDelayed({ notifyCards { it.type == AppConstants.CardType2.MYSCHEDULE_CARD } },
                (time - System.currentTimeMillis()).coerceAtLeast(0))
        }
    }

    override fun onCardClick(cardPosition: Int, card: YourScheduleCardsDataModel?) {
        // Only schedule cards that contain the tapped card and whose index differs are changed and
        // redrawn; contains compares with equals.
        cards.forEachIndexed { position, model ->
            val schedule = model.data?.data as? DynamicMyScheduleCardDataModel
            if (schedule?.yourScheduleCards?.contains(card) == true && schedule.index != cardPosition) {
                schedule.index = cardPosition
                onCardDataUpdated(position)
            }
        }
    }

    override fun onViewAllClick(deeplink: DeeplinkModel?) {
        // A null deeplink does nothing.
        deeplink?.let { DeeplinkNavigator.openDeeplink(requireContext(), it) }
    }

    override fun onSubcategoryClick(deeplink: DeeplinkModel?, isSelected: Boolean) {
        deeplink?.let { DeeplinkNavigator.openDeeplink(requireContext(), it) }
    }

    override fun startTimer() {
        // Removing first keeps repeated startTimer calls from stacking ticks; the first tick comes
        // a minute later.
        handler.removeCallbacks(scheduleTick)
        handler.postDelayed(scheduleTick, TICK_MILLIS)
    }

    override fun stopTimer() {
        handler.removeCallbacks(scheduleTick)
    }
    //endregion

    private fun trackCardClick(source: String?, cardType: String) {
        // screen may be null here when no argument was set.
        Analytics.trackEvent("dynamic_card_click", mapOf("source" to source, "card_type" to cardType, "screen" to screen), context)
    }

    private fun notifyCards(filter: (WelleNiaModel) -> Boolean) {
        // Goes through onCardDataUpdated so each redraw is posted, not run mid-layout.
        cards.forEachIndexed { position, model -> if (filter(model)) onCardDataUpdated(position) }
    }

    companion object {
        /**
         * Key read back by the screen getter.
         */
        const val ARG_SCREEN = "param_screen"
        /**
         * One minute between schedule-card redraws.
         */
        private const val TICK_MILLIS = 60_000L

        /** The card feed of [screen] (the home's is "HOME"). */
        @JvmStatic
        fun newInstance(screen: String): WelleNiaFragment =
            WelleNiaFragment().apply { arguments = Bundle().apply { putString(ARG_SCREEN, screen) } }
    }
}
