package co.classplus.app.course

import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import app.course.ui.CourseListAdapter
import app.course.ui.CourseListFragment
import app.ui.store.StoreTabsFragment
import co.classplus.app.ClassplusApplication
import co.classplus.app.ui.base.BaseActivity2
import co.classplus.app.ui.common.videostore.batchdetail.OnlineBatchDetailActivity
import co.thor.irjez.R
import home.BaseHomeActivity
import com.google.gson.JsonObject
import android.view.View
import co.classplus.app.start.StartFlowTest
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import server.StandInServer

/** Signing in through the stand-in's OTP and waiting for the app's calls, as CoreFlowTest does. */
object CourseTestSupport {

    fun idleUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            if (System.currentTimeMillis() > end) fail("timed out")
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    private fun otpRequest(mobile: String): JsonObject = JsonObject().apply {
        add("contact", JsonObject().apply { addProperty("countryExt", "91"); addProperty("mobile", mobile) })
        addProperty("orgId", 1)
        addProperty("viaSms", 1)
    }

    fun signIn(server: StandInServer, mobile: String) {
        val dataManager = ClassplusApplication.instance.getDataManager()
        val sessionId = dataManager.generateOtp(otpRequest(mobile)).blockingFirst()
            .getAsJsonObject("data").get("sessionId").asLong
        val request = otpRequest(mobile).apply {
            addProperty("otp", server.auth.lastSentTo(mobile).otp)
            addProperty("sessionId", sessionId)
        }
        val data = dataManager.verifyRegistration(request).blockingFirst().data!!
        Robolectric.buildActivity(BaseActivity2::class.java).setup().get().setupUserSession(data)
    }

    /** Signs in, opens the home and taps its Store tab; answers the home and the store's "all" tab once it lists its courses. */
    fun openStore(server: StandInServer, mobile: String): Pair<BaseHomeActivity, CourseListFragment> {
        signIn(server, mobile)
        val home = Robolectric.buildActivity(BaseHomeActivity::class.java).setup().get()
        home.onPermissionAccepted()
        home.getBinding().bottomNavigation.selectedItemId =
            (0 until home.getPagerAdapter().count).first { home.getPagerAdapter().getPageTitle(it) == "Store" }
        idleUntil { home.supportFragmentManager.fragments.any { it is StoreTabsFragment && it.view != null } }
        val store = home.supportFragmentManager.fragments.first { it is StoreTabsFragment } as StoreTabsFragment
        idleUntil { store.childFragmentManager.fragments.any { it is CourseListFragment && it.tabModel?.tabCategory == "all" && it.view != null } }
        val tab = store.childFragmentManager.fragments.first { it is CourseListFragment && it.tabModel?.tabCategory == "all" } as CourseListFragment
        idleUntil { (tab.requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter?.itemCount ?: 0) > 0 }
        return home to tab
    }

    /** From the home's Store tab, taps the course named [name]; answers the course page it opens. */
    fun openCoursePage(server: StandInServer, mobile: String, name: String): OnlineBatchDetailActivity {
        val (home, tab) = openStore(server, mobile)
        val list = tab.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        val position = (list.adapter as CourseListAdapter).courseList.indexOfFirst { it.name == name }
        list.scrollToPosition(position)
        idleUntil { list.findViewHolderForAdapterPosition(position) != null }
        list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<android.view.View>(R.id.rv_main).performClick()
        return Robolectric.buildActivity(OnlineBatchDetailActivity::class.java, started(home, OnlineBatchDetailActivity::class.java)).setup().get()
    }

    /** The intent [activity] started for [screen] (other screens it started, such as a permission request, are passed over). */
    fun started(activity: android.app.Activity, screen: Class<*>): android.content.Intent =
        generateSequence { shadowOf(activity).nextStartedActivity }.first { it.component?.className == screen.name }

    /** From the home of [mobile]'s role by taps: the Store tab, then the row of the course [name]; answers its course page. */
    fun openCourseFromStore(server: StandInServer, mobile: String, name: String): OnlineBatchDetailActivity {
        val home = StartFlowTest.launchHome(StartFlowTest.signIn(server, mobile)).get()
        val tabs = home.getPagerAdapter()
        idleUntil { tabs.count > 0 }
        home.getBinding().bottomNavigation.selectedItemId = (0 until tabs.count).first { tabs.getPageTitle(it) == "Store" }
        idleUntil { home.supportFragmentManager.fragments.any { it is StoreTabsFragment && it.view != null } }
        val store = home.supportFragmentManager.fragments.first { it is StoreTabsFragment }
        val all = { store.childFragmentManager.fragments.firstOrNull { it is CourseListFragment && it.view != null && it.tabModel?.tabCategory == "all" } }
        idleUntil { all() != null }
        val list = all()!!.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        val position = { (list.adapter as? CourseListAdapter)?.courseList?.indexOfFirst { it.name == name } ?: -1 }
        idleUntil { position() >= 0 }
        list.scrollToPosition(position())
        idleUntil {
            list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 800, 2000)
            list.findViewHolderForAdapterPosition(position()) != null
        }
        list.findViewHolderForAdapterPosition(position())!!.itemView.findViewById<View>(R.id.rv_main).performClick()
        val opened = generateSequence { shadowOf(home).nextStartedActivity }
            .first { it.component?.className == OnlineBatchDetailActivity::class.java.name }
        return Robolectric.buildActivity(OnlineBatchDetailActivity::class.java, opened).setup().get()
    }
}
