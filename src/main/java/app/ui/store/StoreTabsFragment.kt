/*
 * Hosts the store's tab pager: it shows the tabs the presenter delivers, or an empty or error
 * state, plus optional help-video buttons and a search box. onAttach reads whether to load at
 * once, onCreateView inflates the binding and injects and attaches the presenter, and initViews
 * binds help videos and may call onPermissionsDenied to fetch tabs. The presenter answers through
 * showTabs or showError, and setupTabs builds the pager, wires page changes and search, and
 * selects the tab named in the arguments. Search text is forwarded only to the CourseListFragment
 * on the current page.
 */
package app.ui.store

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import app.course.ui.CourseListFragment
import app.databinding.StoreTabsBinding
import tabs.TabsPagerAdapter
import app.ui.permission.PermissionFragment
import app.util.AppConstants
import app.util.DeeplinkNavigator
import app.util.Logger
import co.classplus.app.data.model.jwplayer.HelpVideoData
import co.classplus.app.data.model.videostore.storetabs.TabModel
import co.thor.irjez.R
import javax.inject.Inject

class StoreTabsFragment : PermissionFragment(), StoreTabsView {
    @Inject
    lateinit var presenter: Presenter<StoreTabsView>
    /**
     * Created anew on each setupTabs call; stays null until the first non-empty tab list arrives.
     */
    var adapter: TabsPagerAdapter? = null
    lateinit var binding: StoreTabsBinding
    /**
     * Set by bindHelpVideos from the presenter's help videos; read by the click handlers.
     */
    var bottomVideo: HelpVideoData? = null
    var centerVideo: HelpVideoData? = null
    var searchLayout: LinearLayout? = null
    /**
     * Read from PARAM_TAB_ID in setupTabs to choose the initial page.
     */
    var tabId: String? = null

    /**
     * Serves as the load trigger: fetches tabs and marks the permission as pending, which stops
     * initViews from firing the fetch again. The guard skips everything before onCreateView has
     * injected the presenter, since reading an unset lateinit throws.
     */
    override fun onPermissionsDenied() {
        if (::presenter.isInitialized) {
            presenter.fetchStoreTabs()
            setPermissionPending(true)
        }
    }

    /**
     * Needs binding and presenter, so it must run after onCreateView.
     */
    override fun initViews(view: View?) {
        val layout = view?.findViewById<LinearLayout>(R.id.layout_search)
        searchLayout = layout
        layout?.setOnClickListener { view -> onSearchLayoutClick(view) }
        bindHelpVideos()
        if (presenter.shouldShowHelp()) {
            // 0 is View.VISIBLE and 8 is View.GONE here and throughout.
            binding.helpLayout.setVisibility(0)
        } else {
            binding.helpLayout.setVisibility(8)
        }

        // Load the tabs now if requested and not loaded yet
        if (toPerformApiWork && !isPermissionPending()) {
            onPermissionsDenied()
        }
    }

    /**
     * A list with at least one tab shows the pager and tab strip; null or an empty list shows the
     * empty layout instead, and both cases hide the error view.
     */
    override fun showTabs(list: ArrayList<TabModel>?) {
        if (list != null && list.size >= 1) {
            binding.emptyLayout.setVisibility(8)
            binding.errorLayout.errorContainer.setVisibility(8)
            binding.tabLayout.setVisibility(0)
            binding.viewPager.setVisibility(0)
            setupTabs(list)
            return
        }
        binding.emptyLayout.setVisibility(0)
        binding.errorLayout.errorContainer.setVisibility(8)
        binding.tabLayout.setVisibility(8)
        binding.viewPager.setVisibility(8)
    }

    /**
     * Hides tabs and pager, so an error replaces any tabs shown earlier.
     */
    override fun showError(message: String) {
        binding.errorLayout.errorContainer.setVisibility(0)
        binding.errorLayout.errorMessage.setText(message)
        binding.emptyLayout.setVisibility(8)
        binding.tabLayout.setVisibility(8)
        binding.viewPager.setVisibility(8)
    }

    /**
     * Does nothing if the search view is already expanded; otherwise hides the header so the
     * search field takes its place.
     */
    fun expandSearchView() {
        if (binding.searchView.isIconified()) {
            binding.headerLayout.setVisibility(8)
            binding.searchView.setIconified(false)
        }
    }

    /**
     * The query goes only to the page currently in view. With no adapter the type check is false
     * and nothing happens, and any exception is logged rather than thrown.
     */
    fun searchTabs(query: String) {
        try {
            val i = binding.viewPager.getCurrentItem()
            var fragment: Fragment? = null
            // Only CourseListFragment pages receive the query; other page types ignore it.
            if (adapter?.getItem(i) is CourseListFragment) {
                fragment = adapter?.getItem(i)
                (fragment as CourseListFragment).onSearchQuery(query)
            }
        } catch (e: Exception) {
            Logger.logException(e)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val arguments = arguments
        // Missing arguments or a missing key both give false, so fragments from newInstance do not
        // load on their own.
        toPerformApiWork = arguments?.getBoolean("TO_PERFORM_API_WORK", false) ?: false
    }

    override fun onCreateView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?
    ): View? {
        binding = StoreTabsBinding.inflate(layoutInflater, viewGroup, false)
        // Injection and presenter attachment happen here, before initViews can use the presenter.
        setupPresenter(binding.getRoot())
        return binding.getRoot()
    }

    override fun onDestroy() {
        if (::presenter.isInitialized) {
            presenter.detachView()
        }
        super.onDestroy()
    }

    fun setupPresenter(view: View?) {
        // Injection must come before attachView, or the lateinit presenter is unset.
        getPermissionComponent().inject(this)
        presenter.attachView(this)
        setParentView(view as ViewGroup?)
    }

    /**
     * If the presenter returns no list, visibility and click listeners are left as they are. When
     * several entries share a type, the last one wins, and null entries are skipped.
     */
    fun bindHelpVideos() {
        val helpVideos = presenter.getHelpVideos()
        if (helpVideos != null) {
            for (helpVideoData in helpVideos) {
                if (helpVideoData?.type == AppConstants.HelpVideoType.STORE_BOTTOM.value) {
                    bottomVideo = helpVideoData
                }
                if (helpVideoData?.type == AppConstants.HelpVideoType.STORE_CENTER.value) {
                    centerVideo = helpVideoData
                }
            }
            // Each button shows only when its video exists and help is enabled.
            if (bottomVideo == null || !presenter.shouldShowHelp()) {
                binding.bottomHelpVideo.getRoot().setVisibility(8)
            } else {
                binding.bottomHelpVideo.getRoot().setVisibility(0)
                binding.bottomHelpVideo.helpText.setText(bottomVideo?.buttonText)
            }
            if (centerVideo == null || !presenter.shouldShowHelp()) {
                binding.centerHelpVideo.getRoot().setVisibility(8)
            } else {
                binding.centerHelpVideo.getRoot().setVisibility(0)
                binding.centerHelpVideo.helpText.setText(centerVideo?.buttonText)
            }
            // Listeners are attached even to hidden buttons, and the handlers check for a null
            // video.
            binding.centerHelpVideo.getRoot().setOnClickListener({ view -> onCenterVideoClicked(view) })
            binding.bottomHelpVideo.getRoot().setOnClickListener({ view -> onBottomVideoClicked(view) })
        }
    }

    /**
     * Does nothing when no center video is set or the fragment has no activity.
     */
    private fun onCenterVideoClicked(view: View) {
        centerVideo?.let {
            activity?.let { it1 ->
               DeeplinkNavigator.openHelpVideo(
                  it1,
                  it
               )
            }
        }
    }

    private fun onBottomVideoClicked(view: View) {
        bottomVideo?.let { activity?.let { it1 ->  DeeplinkNavigator.openHelpVideo(
           it1, it) } }
    }

    private fun onSearchClick(view: View) {
        binding.headerLayout.setVisibility(8)
    }

    /**
     * Returning false keeps SearchView's default close behaviour after the header is shown again.
     */
    private fun onSearchClose(): Boolean {
        binding.headerLayout.setVisibility(0)
        return false
    }

    private fun onSearchLayoutClick(view: View) {
        expandSearchView()
    }

    fun setupSearchView() {
        val searchPlate = binding.searchView.findViewById<View?>(R.id.search_plate) as View
        searchPlate.setBackgroundColor(resources.getColor(R.color.white))
        binding.searchView.setOnSearchClickListener({ view -> onSearchClick(view) })
        binding.searchView.setOnCloseListener(SearchView.OnCloseListener { onSearchClose() })
        // Submit returns false so SearchView keeps its default handling. Text changes return true
        // to mark them handled.
        binding.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                return false
            }

            override fun onQueryTextChange(newText: String): Boolean {
                // Empty text is forwarded only once the view has width, which suppresses the clear
                // event before layout; non-empty text is always forwarded.
                if (TextUtils.isEmpty(newText)) {
                    if (binding.searchView.getWidth() > 0) {
                        searchTabs(newText)
                    }
                } else {
                    searchTabs(newText)
                }
                return true
            }
        })
    }

    /**
     * Reuses any CourseListFragment the child fragment manager already holds under the tab's tag,
     * so pages restored after recreation are not duplicated.
     */
    fun setupTabs(arrayList: ArrayList<TabModel>) {
        adapter = TabsPagerAdapter(childFragmentManager)
        tabId = getArguments()?.getString("PARAM_TAB_ID")
        for (tabModel in arrayList) {
            var coursesTabFragment =
                TabsPagerAdapter.findFragment(
                    getChildFragmentManager(),
                    binding.viewPager.getId(),
                    adapter!!.makeFragmentTag(tabModel.tabName)
                ) as CourseListFragment?
            if (coursesTabFragment == null) {
                coursesTabFragment =
                    CourseListFragment.newInstance(tabModel)
            }
            adapter!!.addFragment(coursesTabFragment, tabModel.tabName)
        }
        binding.viewPager.setAdapter(adapter)
        // Keeps every page alive; with 3 tabs the limit is 3.
        binding.viewPager.setOffscreenPageLimit(adapter!!.count)
        binding.tabLayout.setupWithViewPager(binding.viewPager)
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(i: Int) {}
            override fun onPageScrolled(i: Int, f: Float, i2: Int) {}
            // Starts loading a tab when it is selected, unless its permission is already marked
            // pending.
            override fun onPageSelected(i: Int) {
                var fragment: Fragment? = null
                if (adapter?.getItem(i) is CourseListFragment) {
                    fragment = adapter?.getItem(i)
                    val coursesTabFragment = fragment as CourseListFragment
                    if (!coursesTabFragment.isPermissionPending()) {
                        coursesTabFragment.onPermissionsDenied()
                    }
                }
            }
        })
        setupSearchView()
        // Selects the page whose category matches tabId, case-sensitively. For categories [a, b,
        // c] and tabId b, setCurrentItem(1) runs. If several match, the last one stays selected;
        // if none match, the pager is left on its current page.
        var i = 0
        for (tabModel in arrayList) {
            val i2 = i + 1
            if (tabModel.tabCategory.equals(tabId, false)) {
                binding.viewPager.setCurrentItem(i)
            }
            i = i2
        }
    }

    companion object {
        /**
         * @param tabCategoryId tabId
         * @return new Instance of StoreTabsFragment based on TabModel . If tabId is present then specified TabModel will be shown first
         */
        fun newInstance(tabCategoryId: String): StoreTabsFragment {
            // Sets only the tab id, so toPerformApiWork stays false for this instance.
            val bundle = Bundle()
            bundle.putString("PARAM_TAB_ID", tabCategoryId)
            val storeTabsFragment = StoreTabsFragment()
            storeTabsFragment.setArguments(bundle)
            return storeTabsFragment
        }

        fun newInstanceWithApiWork(performApiWork: Boolean): StoreTabsFragment {
            // Carries no tab id, so setupTabs reads null and no page is chosen by category.
            val bundle = Bundle()
            val storeTabsFragment = StoreTabsFragment()
            bundle.putBoolean("TO_PERFORM_API_WORK", performApiWork)
            storeTabsFragment.setArguments(bundle)
            return storeTabsFragment
        }
    }
}
