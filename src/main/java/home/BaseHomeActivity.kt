package home

import android.os.Bundle
import android.view.View
import androidx.core.view.GravityCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import app.batches.StudentBatchesFragment
import app.databinding.ActivityHomeBinding
import app.ui.permission.HomeActivity
import app.ui.permission.ViewModelFactory
import app.ui.store.StoreTabsFragment
import app.util.AppConstants
import calsalor.CalsaLorFragment
import co.classplus.app.ClassplusApplication
import co.classplus.app.data.model.tabs.BottomTabs
import co.classplus.app.ui.common.loginV2.LoginLandingActivity
import co.thor.irjez.R
import viewmodel.BaseViewModel

/**
 * The home: the shared home shell with the side drawer, and the tabs of the signed-in role. Its
 * content shows once the user has accepted the organisation's permission declaration.
 */
class BaseHomeActivity : HomeActivity(), StudentBatchesFragment.Listener, app.timetable.presenter.TimetableFragment.OnFragmentInteractionListener {

    private lateinit var binding: ActivityHomeBinding

    /**
     * Lazy, so it is created on first use, once the activity exists.
     */
    override val viewModel: BaseViewModel by lazy {
        ViewModelProvider(this, ViewModelFactory(ClassplusApplication.instance.getInjector(), this))[BaseViewModel::class.java]
    }

    /**
     * The home's tabs for the signed-in role, one line a tab: its title, the screen it stands for and
     * its fragment. A tab joins here when its fragment enters the build.
     */
    private val homeTabs: List<HomeTab> by lazy {
        // The list order is the order of the pager pages and the bottom menu. The store tab is
        // open to every role, and the others only to the roles listed.
        listOf(
            HomeTab(getString(R.string.my_batches), "SCREEN_BATCHES", setOf(STUDENT, PARENT)) { StudentBatchesFragment.newInstanceWithApiWork(null, null, true) },
            HomeTab(getString(R.string.profilefees_dashboard), "SCREEN_DASHBOARD", setOf(AppConstants.UserRole.TUTOR.value)) { CalsaLorFragment.newInstanceWithApiWork(true) },
            HomeTab(getString(R.string.cards_tab_home), "HOME", setOf(STUDENT, PARENT, AppConstants.UserRole.TUTOR.value)) { app.dynamic.cards.WelleNiaFragment.newInstance("HOME") },
            HomeTab(getString(R.string.course_store_tab), "SCREEN_STORE",
                AppConstants.UserRole.values().map { it.value }.toSet()) { StoreTabsFragment.newInstanceWithApiWork(true) },
            HomeTab(getString(R.string.timetable_tab), "SCREEN_TIMETABLE", setOf(STUDENT, PARENT, AppConstants.UserRole.TUTOR.value)) { app.timetable.presenter.TimetableFragment.newInstanceWithApi(true) },
            HomeTab(getString(R.string.chats_tab), "SCREEN_CHATS", setOf(STUDENT, PARENT, AppConstants.UserRole.TUTOR.value)) { app.chat.ConversationsFragment() },
        ).filter { viewModel.userType() in it.roles }
    }

    /**
     * fragment is a factory: it is called only when the tabs are first added to the pager.
     */
    class HomeTab(val title: String, val screen: String, val roles: Set<Int>, val fragment: () -> Fragment)

    private companion object {
        val STUDENT = AppConstants.UserRole.STUDENT.value
        val PARENT = AppConstants.UserRole.PARENT.value
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHomeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A logout opens the sign-in landing screen.
        viewModel.logoutLiveData().observe(this) { loggedOut ->
            if (loggedOut == true) startActivity(LoginLandingActivity.createIntent(this))
        }
        setupViews()
    }

    override fun getBinding(): ActivityHomeBinding = binding

    /**
     * Titles and screens in the same order as homeTabs, for the shared shell.
     */
    override fun getTabs(): ArrayList<BottomTabs>? = ArrayList(homeTabs.map { tab ->
        BottomTabs().apply { name = tab.title; screen = tab.screen }
    })

    /** This home adds nothing to the shared drawer. */
    override fun setupDrawer2() {}

    /** The declaration is accepted (or none is asked): the tabs are shown. */
    override fun onPermissionAccepted() {
        // Once the pager has pages, or the role has no tabs, nothing is added again; this keeps a
        // repeated acceptance from doubling the tabs. With no tabs the bottom bar hides.
        if (getPagerAdapter().count > 0 || homeTabs.isEmpty()) {
            binding.bottomNavigation.visibility = if (homeTabs.isEmpty()) View.GONE else View.VISIBLE
            return
        }
        homeTabs.forEachIndexed { index, tab ->
            getPagerAdapter().addFragment(tab.fragment(), tab.title)
            // The menu item id is the tab's index, so a selection maps straight to a pager
            // position.
            binding.bottomNavigation.menu.add(0, index, index, tab.title)
        }
        // The adapter is set only after all fragments are in it.
        binding.viewPager.adapter = getPagerAdapter()
        // The home's search searches the tab on show: the store's courses.
        setSearchListener(object : SearchListener {
            // Only the store tab reacts; on any other tab the query is ignored.
            override fun onSearch(pageTitle: String, query: String) {
                (getPagerAdapter().getItem(binding.viewPager.currentItem) as? StoreTabsFragment)?.searchTabs(query)
            }
        })
        binding.bottomNavigation.setOnItemSelectedListener { item ->
            binding.viewPager.currentItem = item.itemId
            // Returning true marks the tapped item as selected.
            true
        }
        binding.viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) = showFabFor(position)
        })
        // The page listener does not fire for the page already shown, so the FAB is set once here.
        showFabFor(binding.viewPager.currentItem)
        binding.bottomNavigation.visibility = View.VISIBLE
    }

    /**
     * The FAB shows on the tabs where it does something of its own (see [onDrawerOpened]) and names it; elsewhere it
     * would only open the drawer, which the toolbar's button does, so it hides.
     */
    private fun showFabFor(position: Int) {
        val page = getPagerAdapter().getItem(position)
        val action = when {
            // Only a student gets the join action; a parent's batches tab hides the FAB.
            page is StudentBatchesFragment && viewModel.userType() == STUDENT -> R.string.layouts_fab_join_batch
            // The presenter is asked only once the timetable's view exists.
            page is app.timetable.presenter.TimetableFragment && page.view != null && page.presenter.canManageEvents() -> R.string.layouts_fab_add_event
            else -> null
        }
        if (action == null) binding.fabAction.hide() else binding.fabAction.show()
        action?.let { binding.fabAction.contentDescription = getString(it) }
    }

    /**
     * The FAB: on a student's batches tab it joins a batch by its code (a parent's would file the request for
     * himself); on the timetable tab, one who manages events adds one; elsewhere it opens the drawer.
     */
    override fun onDrawerOpened() {
        // With no tabs added there is no page, and the FAB opens the drawer.
        val page = if (getPagerAdapter().count > 0) getPagerAdapter().getItem(binding.viewPager.currentItem) else null
        when {
            page is StudentBatchesFragment && viewModel.userType() == STUDENT -> page.showDialog()
            page is app.timetable.presenter.TimetableFragment && page.presenter.canManageEvents() -> page.openCreateEvent()
            else -> binding.drawerLayout.openDrawer(GravityCompat.START)
        }
    }
}
