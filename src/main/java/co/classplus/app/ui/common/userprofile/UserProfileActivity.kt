package co.classplus.app.ui.common.userprofile

import android.os.Bundle
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import app.payments.instalments.PaymentsFragment
import app.payments.instalments.PaymentsView
import app.student.courses.CoursesView
import app.student.courses.StudentCoursesFragment
import app.util.DeeplinkRoutes
import base.BaseFragment
import co.classplus.app.ClassplusApplication
import co.classplus.app.data.model.studentprofile.MetaData
import co.classplus.app.data.model.studentprofile.Tab
import co.classplus.app.data.model.studentprofile.UserProfileResponse
import co.classplus.app.ui.base.BaseActivity
import co.thor.irjez.R
import com.google.android.material.tabs.TabLayout
import tabs.TabsPagerAdapter

/**
 * The user profile: the tabs the server names for the user, each one of the profile tab fragments
 * made with newInstance(MetaData, Tab). Opened for "EXTRA_USER_ID", for a USER_PROFILE deeplink
 * (PARAM_ONE the user, PARAM_TWO the tab to show) or, with neither, for the signed-in user.
 */
class UserProfileActivity : BaseActivity(), UserProfileView,
    batchlist.BatchListFragment.OnFragmentInteractionListener,
    studentprofile.InfoFragment.OnValueChangeListener {

    lateinit var presenter: UserProfilePresenter
    private lateinit var viewPager: ViewPager
    private lateinit var tabLayout: TabLayout
    private lateinit var adapter: TabsPagerAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_profile)
        viewPager = findViewById(R.id.view_pager)
        tabLayout = findViewById(R.id.tab_layout)
        tabLayout.setupWithViewPager(viewPager)
        // The pager resumes only the shown tab: a tab loads its data when it is first resumed, and
        // again once the pager has destroyed its views (a tab two away from the shown one).
        supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentResumed(fm: FragmentManager, f: Fragment) = loadTab(f)

            // Only this activity's own fragments are watched (not recursive). Resetting the flag
            // makes loadTab fetch again once the tab is resumed with a new view.
            override fun onFragmentViewDestroyed(fm: FragmentManager, f: Fragment) {
                (f as? BaseFragment)?.isDataLoaded = false
            }
        }, false)
        presenter = ClassplusApplication.instance.getInjector().get(UserProfilePresenter::class.java)
        presenter.attachView(this)
        // EXTRA_USER_ID wins over the deeplink id. A missing or non-numeric id, e.g. "abc", falls
        // back to the signed-in user.
        val userId = (intent.getStringExtra("EXTRA_USER_ID") ?: intent.getStringExtra(DeeplinkRoutes.EXTRA_PARAM_ONE))
            ?.toIntOrNull() ?: presenter.dataManager.userId
        presenter.fetchProfile(userId)
    }

    override fun onDestroy() {
        presenter.detachView()
        super.onDestroy()
    }

    override fun showProfile(data: UserProfileResponse.Data) {
        findViewById<TextView>(R.id.tv_name).text = data.metaData?.name
        // A new adapter on each call, so a second response replaces the tabs instead of adding to
        // them.
        adapter = TabsPagerAdapter(supportFragmentManager)
        // Unknown tabs, and a performance tab without sub-tabs, are dropped; the server's order is
        // kept.
        val tabs = data.tabs.orEmpty().mapNotNull { tab -> tabFragment(data.metaData, tab)?.let { tab to it } }
        tabs.forEach { (tab, fragment) -> adapter.addFragment(fragment, tab.tabName) }
        viewPager.adapter = adapter
        // Index among the kept tabs. No match gives -1, and tab 0 is already current, so only an
        // index above 0 moves. Tabs without a category were dropped, so a missing tab extra never
        // matches.
        val wanted = tabs.indexOfFirst { it.first.tabCategory == intent.getStringExtra(DeeplinkRoutes.EXTRA_PARAM_TWO) }
        if (wanted > 0) viewPager.currentItem = wanted
    }

    /** The fragment of a tab the app knows, or null for one it doesn't. */
    private fun tabFragment(metaData: MetaData?, tab: Tab): Fragment? = when (tab.tabCategory) {
        "courses" -> StudentCoursesFragment.newInstance(metaData, tab)
        "payments" -> PaymentsFragment.newInstance(metaData, tab)
        "batches" -> batchlist.BatchListFragment.newInstance(metaData, tab)
        "performance" -> tab.subTabs?.firstOrNull()?.let { app.student.performance.PerformanceFilterFragment.newInstance(metaData, tab, it) }
        "homework" -> app.studentprofile.adapter.AssignmentListFragment.newInstance(metaData, tab)
        "info" -> studentprofile.InfoFragment.newInstance(metaData, tab)
        else -> null
    }

    /** Loads the shown tab's data once. */
    fun loadTab(fragment: Fragment) {
        // A fragment that is not a BaseFragment is loaded on every resume.
        if ((fragment as? BaseFragment)?.isDataLoaded == true) return
        // The first matching view wins. A fragment matching none of them gets no call here.
        when (fragment) {
            is CoursesView -> fragment.fetchCourses()
            is PaymentsView -> fragment.fetchPayments()
            is batchlist.BatchListView -> fragment.fetchBatches()
            is studentprofile.InfoActionListener -> fragment.loadInfo()
        }
    }

    /** The batches tab shows the header's loading bar while it has no batch to show. */
    override fun setLoadingVisible(visible: Boolean) {
        // Does nothing when the layout has no loading bar.
        findViewById<android.view.View>(R.id.pb_profile_loading)?.visibility =
            if (visible) android.view.View.VISIBLE else android.view.View.GONE
    }

    /** The info tab shows the user's name (as edited): the header follows it. */
    override fun onValueChanged(value: String) {
        findViewById<TextView>(R.id.tv_name).text = value
    }
}
