/*
 * Shows store tabs in a ViewPager with a tab strip, with one search-results page per tab, plus an
 * inline error panel. The injected presenter is attached in onCreateView and detached in
 * onDestroyView. initViews decides whether to load and calls onPermissionsDenied. That method
 * either shows tabs the presenter already holds or gives the presenter the TAB_QUERY argument.
 * showTabs rebuilds the pager, loads the first page and selects the tab named by PARAM_TAB_ID.
 * onDialogResult fills the error panel, and its retry button hands the same bundle and tag back to
 * presenter.retry.
 */
package store

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import tabs.TabsPagerAdapter
import analytics.Analytics
import app.databinding.FragmentStoreBinding
import app.dynamic.cards.SearchResultsFragment
import app.util.ViewUtils
import app.ui.permission.PermissionFragment
import app.util.AppConstants.ServerErrorType
import co.classplus.app.data.model.dynamicStore.DynamicStoreTabsModel
import co.classplus.app.ui.common.offline.download.OfflineDownloadActivity
import co.thor.irjez.R
import java.util.Locale
import javax.inject.Inject

class StoreFragment : PermissionFragment(), StoreView {
    /**
     * Filled by getPermissionComponent()?.inject in setupPresenter, which must run before
     * attachView.
     */
    @Inject
    lateinit var presenter: StorePresenter<StoreView>

    private lateinit var binding: FragmentStoreBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = FragmentStoreBinding.inflate(inflater, container, false)
        setupPresenter(binding.root)
        return binding.root
    }

    override fun onDestroyView() {
        presenter.detachView()
        super.onDestroyView()
    }

    private fun setupPresenter(view: View) {
        getPermissionComponent()?.inject(this)
        presenter.attachView(this)
        setParentView2(view as ViewGroup)
    }

    override fun initViews(view: View) {
        // permissionPending is used as an "already loading" flag: loading starts when the screen
        // should do API work or is visible and nothing is pending. TO_REFRESH forces a load even
        // if something is pending.
        if ((toPerformApiWork || isVisible) && !permissionPending) onPermissionsDenied()
        if (arguments?.getBoolean("TO_REFRESH", false) == true) {
            onPermissionsDenied()
        }
    }

    override fun onPermissionsDenied() {
        // Tabs already held by the presenter are shown directly. Otherwise the tab query goes to
        // the presenter. Without a TAB_QUERY argument nothing happens and permissionPending stays
        // false, so a later initViews call tries again.
        if (presenter.storeData.tabs != null) {
            permissionPending = true
            showTabs(presenter.storeData.tabs)
        } else {
            arguments?.getString("TAB_QUERY")?.let {
                presenter.setTabQuery(it)
                permissionPending = true
            }
        }
    }

    override fun showTabs(tabs: ArrayList<DynamicStoreTabsModel>?) {
        tabs?.apply {
            // Every existing child fragment is removed, and executePendingTransactions applies
            // those removals now, before the new adapter is built.
            for (fragment in childFragmentManager.fragments) {
                childFragmentManager.beginTransaction().remove(fragment).commit()
            }
            childFragmentManager.executePendingTransactions()

            val fragmentManager = childFragmentManager
            val tabsPagerAdapter = TabsPagerAdapter(fragmentManager)
            // selectedTabId sits in the companion object, so it is shared by all StoreFragment
            // instances. It becomes null when the argument is missing.
            selectedTabId = arguments?.getString("PARAM_TAB_ID")

            // The tab strip shows only with two or more tabs. For example, one tab gives GONE.
            binding.tabs.visibility = if (tabs.size > 1) View.VISIBLE else View.GONE
            for (tab in tabs) {
                // Reuse a tab fragment the fragment manager still holds, if any
                val fragment = TabsPagerAdapter.findFragment(
                    childFragmentManager,
                    binding.vpContent.id,
                    tabsPagerAdapter.makeTag(tab.name?.lowercase(Locale.getDefault()))
                ) as? SearchResultsFragment

                // Each page is a reused fragment found by its lower-cased tab name, or a new
                // SearchResultsFragment. That fragment gets showSearch as 1 or 0 and the tab's
                // category id.
                tabsPagerAdapter.addFragment(
                    fragment ?: SearchResultsFragment.newInstance(
                        tab.query, null,
                        if (tab.showSearch) 1 else 0,
                        tab.tabCategoryId, false,
                        "SCREEN_STORE"
                    ), tab.name
                )
            }

            binding.vpContent.adapter = tabsPagerAdapter
            // The limit equals the tab count, so every page is kept alive. With 4 tabs the limit
            // is 4.
            binding.vpContent.offscreenPageLimit = tabs.size
            binding.tabs.setupWithViewPager(binding.vpContent)
            binding.vpContent.addOnPageChangeListener(TabPageChangeListener(tabsPagerAdapter, this@StoreFragment))

            tabsPagerAdapter.run {
                // Page 0 is loaded here unless it already has a pending load.
                if (count > 0) {
                    when (val fragment = getItem(0)) {
                        is PermissionFragment -> {
                            if (!fragment.permissionPending)
                                fragment.onPermissionsDenied()
                        }
                    }
                }
            }

            // Matching is case-sensitive. If several tabs match, the last one wins; with no match
            // the pager stays on its current page.
            tabs.forEachIndexed { index, dynamicStore ->
                if (dynamicStore.tabCategoryId.equals(selectedTabId, ignoreCase = false)) {
                    binding.vpContent.currentItem = index
                }
            }
        }
    }

    companion object {
        var selectedTabId: String? = null
        fun newInstance(tabQuery: String?, tabId: String?, toRefresh: Boolean): StoreFragment {
            val args = Bundle().apply {
                putString("TAB_QUERY", tabQuery)
                putString("PARAM_TAB_ID", tabId)
                putBoolean("TO_REFRESH", toRefresh)
            }

            val fragment = StoreFragment()
            fragment.arguments = args
            return fragment
        }

        /**
         * Leaves out PARAM_TAB_ID, so showTabs sets selectedTabId to null.
         */
        fun newInstance(tabQuery: String?, toRefresh: Boolean): StoreFragment {
            val args = Bundle().apply {
                putString("TAB_QUERY", tabQuery)
                putBoolean("TO_REFRESH", toRefresh)
            }

            val fragment = StoreFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onDialogResult(
        bundle: Bundle?,
        tag: String?,
        errorType: String?,
    ) {
        // Defaults cover any error that matches no branch below. The first true branch wins, so a
        // detached view shows the connection message whatever errorType is.
        var title = getString(R.string.something_went_wrong_exclamation)
        var description = getString(R.string.sorry_this_page_cannot_be_loaded_properly)
        var icon = R.drawable.ic_no_connection
        when {
            !isViewAttached() -> {
                title = getString(R.string.connection_problem)
                description = getString(R.string.looks_like_your_internet_connection_is_down)
                icon = R.drawable.ic_connection_error
            }

            errorType == ServerErrorType.UPDATE_MODE.value -> {
                title = getString(R.string.update_mode_on)
                description =
                    getString(R.string.we_are_currently_working_to_make_your_app_bigger_and_better)
                icon = R.drawable.ic_update_mode
            }

            errorType == ServerErrorType.INTERRUPTION.value -> {
                title = getString(R.string.pardon_the_interruption)
                description =
                    getString(R.string.your_app_is_under_repair_rest_assured_our_team_is_working)
                icon = R.drawable.ic_pardon_interruption
            }
        }

        binding.vNoNetwork.btnOfflineDownloads.visibility =
            ViewUtils.getVisibility(presenter.hasOfflineContent())
        binding.vNoNetwork.root.visibility = View.VISIBLE
        binding.vNoNetwork.ivDialogError.setImageResource(icon)
        binding.vNoNetwork.tvDialogError.text = title
        binding.vNoNetwork.tvDialogErrorDescription.text = description
        // Retry reuses the bundle and tag that came with this error, so the presenter can repeat
        // the failed request.
        binding.vNoNetwork.btnTryAgain.setOnClickListener { v ->
            onRetryClick(bundle, tag, v)
        }

        binding.vNoNetwork.btnOfflineDownloads.setOnClickListener { v -> openOfflineDownloads(v) }
    }

    private fun openOfflineDownloads(view: View) {
        startActivity(Intent(requireContext(), OfflineDownloadActivity::class.java))
    }

    private fun onRetryClick(bundle: Bundle?, tag: String?, view: View?) {
        // llNoNetwork is hidden before the presenter retries.
        binding.vNoNetwork.llNoNetwork.visibility = View.GONE
        presenter.retry(bundle, tag)
    }

    override fun onDetach() {
        super.onDetach()
        // Sent on every detach, with the event name store_screen_backpress.
        Analytics.trackEvent(
            "${"store_screen"}_backpress",
            hashMapOf("screen_name" to "store"),
            requireContext()
        )
    }
}
