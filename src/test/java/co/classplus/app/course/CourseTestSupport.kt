package co.classplus.app.course

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.course.ui.CourseListFragment
import app.ui.store.StoreTabsFragment
import co.classplus.app.ClassplusApplication
import co.classplus.app.ui.base.BaseActivity2
import co.classplus.app.ui.common.videostore.batchdetail.OnlineBatchDetailActivity
import co.thor.irjez.R
import home.BaseHomeActivity
import com.google.gson.JsonObject
import co.classplus.app.start.StartFlowTest
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import server.StandInServer

/**
 * Signing in through the stand-in's OTP and waiting for the app's calls, as CoreFlowTest does; a
 * course's page reached from the home's Store tab.
 */
object CourseTestSupport {

    /**
     * Runs the main looper until [condition] holds, and fails after 30 000 ms. The condition is
     * checked first, so one that is already true returns without idling.
     */
    fun idleUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!condition()) {
            if (System.currentTimeMillis() > end) fail("timed out")
            shadowOf(Looper.getMainLooper()).idle()
            // The 10 ms sleep gives background calls time to post their results to the main
            // looper.
            Thread.sleep(10)
        }
    }

    /**
     * The same body serves both requesting the OTP and verifying it; verification adds otp and
     * sessionId.
     */
    private fun otpRequest(mobile: String): JsonObject = JsonObject().apply {
        add("contact", JsonObject().apply { addProperty("countryExt", "91"); addProperty("mobile", mobile) })
        addProperty("orgId", 1)
        addProperty("viaSms", 1)
    }

    fun signIn(server: StandInServer, mobile: String) {
        val dataManager = ClassplusApplication.instance.getDataManager()
        // blockingFirst waits on this thread for the server's reply.
        val sessionId = dataManager.generateOtp(otpRequest(mobile)).blockingFirst()
            .getAsJsonObject("data").get("sessionId").asLong
        val request = otpRequest(mobile).apply {
            // The OTP is read back from what the server recorded as sent to this number.
            addProperty("otp", server.auth.lastSentTo(mobile).otp)
            addProperty("sessionId", sessionId)
        }
        val data = dataManager.verifyRegistration(request).blockingFirst().data!!
        // A throwaway activity stores the session for the whole app.
        Robolectric.buildActivity(BaseActivity2::class.java).setup().get().setupUserSession(data)
    }

    /**
     * [mobile] signed in on the sign-in screen and its home's Store tab picked: the home and the store's
     * "all" tab once it lists its courses.
     */
    fun openStore(server: StandInServer, mobile: String): Pair<BaseHomeActivity, CourseListFragment> {
        val dataManager = ClassplusApplication.instance.getDataManager()
        // A user who is still signed in would skip the sign-in screen, so any session is dropped
        // first.
        if (dataManager.isLoggedIn) dataManager.logout()
        val home = StartFlowTest.launchHome(StartFlowTest.signIn(server, mobile)).get()
        // Permission is accepted directly, so no permission screen is left in front.
        home.onPermissionAccepted()
        val tabs = home.getBinding().bottomNavigation
        // The tab is picked by its title, so the menu's order doesn't matter. first() throws if
        // there is no Store item.
        tabs.selectedItemId = (0 until tabs.menu.size()).map { tabs.menu.getItem(it) }.first { it.title == "Store" }.itemId
        idleUntil { home.supportFragmentManager.fragments.any { it is StoreTabsFragment && it.view != null } }
        val store = home.supportFragmentManager.fragments.first { it is StoreTabsFragment } as StoreTabsFragment
        // Only the "all" tab's fragment counts, and only once its view exists.
        idleUntil { store.childFragmentManager.fragments.any { it is CourseListFragment && it.tabModel?.tabCategory == "all" && it.view != null } }
        val tab = store.childFragmentManager.fragments.first { it is CourseListFragment && it.tabModel?.tabCategory == "all" } as CourseListFragment
        idleUntil { (tab.requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter?.itemCount ?: 0) > 0 }
        return home to tab
    }

    /** From the home's Store tab, the course [name] tapped in its list: the course's page. */
    fun openCourseFromStore(server: StandInServer, mobile: String, name: String): OnlineBatchDetailActivity {
        val (home, tab) = openStore(server, mobile)
        val list = tab.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // Measured and laid out by hand at 1080×4000, so every store row gets a view before the
        // rows are searched by title.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.tv_title).text == name }.findViewById<View>(R.id.rv_main).performClick()
        // started() passes over other intents, such as a permission request.
        val page = Robolectric.buildActivity(OnlineBatchDetailActivity::class.java, started(home, OnlineBatchDetailActivity::class.java)).setup().get()
        // The page is ready once its name shows.
        idleUntil { page.findViewById<TextView>(R.id.tvName)?.text == name }
        return page
    }

    /** The page of the course page's upcoming live classes titled [title], once shown. */
    fun livePage(page: OnlineBatchDetailActivity, title: String): View {
        val pager = page.findViewById<androidx.viewpager.widget.ViewPager>(R.id.viewPager)
        // find() reads the pages again on each call, since pages are added as they load.
        fun find() = (0 until pager.childCount).map { pager.getChildAt(it) }
            .firstOrNull { it.findViewById<TextView>(R.id.tv_upcoming_live_title).text == title }
        idleUntil { find() != null }
        return find()!!
    }

    /** The intent [activity] started for [screen] (other screens it started, such as a permission request, are passed over). */
    fun started(activity: android.app.Activity, screen: Class<*>): android.content.Intent =
        generateSequence { shadowOf(activity).nextStartedActivity }.first { it.component?.className == screen.name }
}
