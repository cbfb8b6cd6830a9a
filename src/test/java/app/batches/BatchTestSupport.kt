package app.batches

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.batch.tests.BatchTestsFragment
import co.classplus.app.ClassplusApplication
import co.classplus.app.ui.base.BaseActivity2
import co.classplus.app.ui.student.batchdetails.StudentBatchDetailsActivity
import co.classplus.app.ui.tutor.batchdetails.BatchDetailsActivity
import co.classplus.app.ui.tutor.testdetails.TestPerformanceActivity
import co.classplus.app.ui.tutor.home.batcheslist.allbatches.AllBatchesActivity
import co.thor.irjez.R
import home.BaseHomeActivity
import com.google.gson.JsonObject
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import server.StandInServer

/**
 * The stand-in server, OTP sign-in, waiting for the app's background calls and the taps from the home
 * to a batch, for the batch tests.
 */
object BatchTestSupport {

    /**
     * Port 0 lets the system pick a free port. Its base URL goes into the property the app reads
     * for its API address, and that must be set before any sign-in.
     */
    fun startServer(): StandInServer = StandInServer.start(0).also {
        System.setProperty(ClassplusApplication.PROP_API_URL, it.baseUrl())
    }

    fun stopServer(server: StandInServer) {
        server.stop()
        // Cleared so that a later test class cannot reach a server that has stopped.
        System.clearProperty(ClassplusApplication.PROP_API_URL)
    }

    /**
     * Checks the condition first, so one that already holds returns without running the main
     * looper.
     */
    fun idleUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!condition()) {
            // Fails after 30,000 ms (30 s). The check happens before each idle, so the last pass
            // can still succeed.
            if (System.currentTimeMillis() > end) fail("timed out")
            // Runs the main looper's queued work and sleeps 10 ms, giving background calls time to
            // post their results.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /**
     * Generate and verify send the same body; verify adds the OTP and the session id to it.
     */
    private fun otpRequest(mobile: String): JsonObject = JsonObject().apply {
        add("contact", JsonObject().apply { addProperty("countryExt", "91"); addProperty("mobile", mobile) })
        addProperty("orgId", 1)
        addProperty("viaSms", 1)
    }

    /** Signs in through the OTP path and stores the session as the sign-in screen does. */
    fun signIn(server: StandInServer, mobile: String) {
        val dataManager = ClassplusApplication.instance.getDataManager()
        // blockingFirst waits on the test thread for the first response.
        val sessionId = dataManager.generateOtp(otpRequest(mobile)).blockingFirst()
            .getAsJsonObject("data").get("sessionId").asLong
        val request = otpRequest(mobile).apply {
            // The OTP is the one the server recorded as sent to this number.
            addProperty("otp", server.auth.lastSentTo(mobile).otp)
            addProperty("sessionId", sessionId)
        }
        // The !! fails the sign-in if verification returns no data.
        val data = dataManager.verifyRegistration(request).blockingFirst().data!!
        // A bare BaseActivity2 is built only to store the session through setupUserSession.
        Robolectric.buildActivity(BaseActivity2::class.java).setup().get().setupUserSession(data)
    }

    /** The signed-in user's home, as the launcher opens it. */
    fun home(): BaseHomeActivity = Robolectric.buildActivity(BaseHomeActivity::class.java).setup().get().also { home ->
        idleUntil { home.getPagerAdapter().count > 0 }
    }

    /** The row of [list] whose batch name is [name]. */
    fun row(list: RecyclerView, name: String): View {
        // Rows can arrive after the first pass, so the list is laid out again on every check.
        idleUntil {
            list.measure(0, 0); list.layout(0, 0, 1000, 3000)
            (0 until list.childCount).any { list.getChildAt(it).findViewById<TextView>(R.id.tv_batch_name).text == name }
        }
        return (0 until list.childCount).map { list.getChildAt(it) }.first { it.findViewById<TextView>(R.id.tv_batch_name).text == name }
    }

    /** A tutor's home, then its "All batches" tapped. */
    fun allBatchesFromHome(): AllBatchesActivity {
        val home = home()
        // viewAllBatches is shown on a tutor's home; a student's hides it.
        home.getBinding().viewAllBatches.performClick()
        return Robolectric.buildActivity(AllBatchesActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
    }

    /** A tutor's home, "All batches", then the batch named [name] opened (loaded). */
    fun openBatchFromHome(name: String): BatchDetailsActivity {
        val all = allBatchesFromHome()
        row(all.findViewById(R.id.rv_batches), name).findViewById<View>(R.id.iv_add_student).performClick()
        return Robolectric.buildActivity(BatchDetailsActivity::class.java, shadowOf(all).nextStartedActivity).setup().get()
            .also { details -> idleUntil { details.batch != null } }
    }

    /** The batch's Tests tab shown, its list loaded. */
    fun testsTab(details: BatchDetailsActivity): BatchTestsFragment {
        // The Tests tab is found by its title, because its position follows the batch's tab order.
        val tab = (0 until details.pagerAdapter.count).first { details.pagerAdapter.getPageTitle(it) == "Tests" }
        details.findViewById<ViewPager>(R.id.view_pager).currentItem = tab
        val fragment = details.pagerAdapter.getItem(tab) as BatchTestsFragment
        // A fragment with no view yet counts as 0 tests, and the wait goes on.
        idleUntil { fragment.view?.findViewById<RecyclerView>(R.id.rv_tests)?.adapter?.itemCount ?: 0 > 0 }
        return fragment
    }

    /** The test [name] tapped in the Tests tab [tab] of [details]: the tutor's performance screen. */
    fun openTest(details: BatchDetailsActivity, tab: BatchTestsFragment, name: String): TestPerformanceActivity {
        val list = tab.requireView().findViewById<RecyclerView>(R.id.rv_tests)
        idleUntil {
            // 5000 pixels of height so every test row gets a child view.
            list.measure(0, 0); list.layout(0, 0, 1000, 5000)
            (0 until list.childCount).any { list.getChildAt(it).findViewById<TextView>(R.id.tvTestName)?.text == name }
        }
        (0 until list.childCount).map { list.getChildAt(it) }.first { it.findViewById<TextView>(R.id.tvTestName)?.text == name }.performClick()
        // A test's screen is started for a result, so it is read from the for-result queue.
        return Robolectric.buildActivity(TestPerformanceActivity::class.java, shadowOf(details).nextStartedActivityForResult.intent).setup().get()
    }

    /** A tutor's home, "All batches", the batch [batch], its Tests tab, then its test [name] tapped. */
    fun openTestFromHome(batch: String, name: String): TestPerformanceActivity =
        openBatchFromHome(batch).let { openTest(it, testsTab(it), name) }

    /** A student's home, then the batch named [name] opened from the "My batches" tab (loaded). */
    fun openStudentBatchFromHome(name: String): StudentBatchDetailsActivity {
        val home = home()
        // The "My batches" fragment is added after the home is set up, so wait for it and its
        // view.
        idleUntil { home.supportFragmentManager.fragments.any { it is StudentBatchesFragment && it.view != null } }
        val tab = home.supportFragmentManager.fragments.first { it is StudentBatchesFragment }
        row(tab.requireView().findViewById(R.id.rv_batches), name).performClick()
        return Robolectric.buildActivity(StudentBatchDetailsActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
            .also { details -> idleUntil { details.batch != null } }
    }

    /**
     * The mobile numbers signIn uses: the server has a tutor for the first and a student for the
     * second.
     */
    const val TUTOR = "9876500001"
    const val STUDENT = "9876500002"
}
