package profilefees

import android.app.Activity
import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.batchdetails.students.BatchStudentsFragment
import co.classplus.app.ClassplusApplication
import co.classplus.app.ui.base.BaseActivity2
import co.classplus.app.ui.common.userprofile.UserProfileActivity
import co.classplus.app.ui.tutor.feemanagement.PaymentsActivity
import co.thor.irjez.R
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonObject
import data.DataManager
import home.BaseHomeActivity
import org.junit.AfterClass
import org.junit.Assert.fail
import org.junit.Before
import org.junit.BeforeClass
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import server.StandInServer

/** Starts the server stand-in for the profile and fee tests, signs in through its OTP and waits for the screen. */
abstract class ProfileFeesTestBase {

    companion object {
        lateinit var server: StandInServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Port 0 lets the system pick a free port.
            server = StandInServer.start(0)
            // Set before any test builds the app, so the app's API address points here.
            System.setProperty(ClassplusApplication.PROP_API_URL, server.baseUrl())
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.stop()
            // Cleared so a later class doesn't reach a stopped server.
            System.clearProperty(ClassplusApplication.PROP_API_URL)
        }
    }

    val dataManager: DataManager get() = ClassplusApplication.instance.getDataManager()

    @Before
    fun freshServer() {
        // The app has read the address already: the fresh stand-in takes the same port.
        val port = java.net.URI(server.baseUrl()).port
        // Stopped first, so its port is free for the fresh server.
        server.stop()
        server = StandInServer.start(port)
    }

    /**
     * Both OTP calls need the same contact and org. verifyRegistration adds the OTP and session id
     * on top.
     */
    private fun otpRequest(mobile: String) = JsonObject().apply {
        add("contact", JsonObject().apply { addProperty("countryExt", "91"); addProperty("mobile", mobile) })
        addProperty("orgId", 1)
        addProperty("viaSms", 1)
    }

    /** Signs in as the seeded user with this mobile through the OTP path. */
    fun signIn(mobile: String) {
        // blockingFirst waits on the test thread for the network call.
        val sessionId = dataManager.generateOtp(otpRequest(mobile)).blockingFirst()
            .getAsJsonObject("data").get("sessionId").asLong
        val request = otpRequest(mobile).apply {
            // The OTP is the one the server recorded as sent to this mobile.
            addProperty("otp", server.auth.lastSentTo(mobile).otp)
            addProperty("sessionId", sessionId)
        }
        val data = dataManager.verifyRegistration(request).blockingFirst().data!!
        // A throwaway BaseActivity2 only to reach setupUserSession, which stores the signed-in
        // session.
        Robolectric.buildActivity(BaseActivity2::class.java).setup().get().setupUserSession(data)
    }

    /** The home of the signed-in user, as the launcher opens it. */
    fun openHome(): BaseHomeActivity {
        // A new process: the organisation's details (the drawer's items) are not handled yet.
        ClassplusApplication.orgDetailsHandled = false
        return Robolectric.buildActivity(BaseHomeActivity::class.java).setup().get()
    }

    /** Opens the activity [from] started last. */
    inline fun <reified T : Activity> opened(from: Activity): T =
        Robolectric.buildActivity(T::class.java, shadowOf(from).nextStartedActivity).setup().visible().get()

    /** Taps the drawer's item titled [title]. */
    fun tapDrawerItem(home: BaseHomeActivity, title: String) {
        val list = home.findViewById<RecyclerView>(R.id.drawer_options_list)
        idleUntil { (list.adapter?.itemCount ?: 0) > 0 }
        // The drawer list is not laid out by itself; layout creates the rows searched below.
        list.measure(0, 0); list.layout(0, 0, 800, 2000)
        (0 until list.childCount).map { list.getChildAt(it) }.first { it.findViewById<TextView>(R.id.title).text == title }.performClick()
    }

    /** From the tutor's home, the fees screen, which the drawer's Fees item opens. */
    fun openFees(): PaymentsActivity {
        val home = openHome()
        tapDrawerItem(home, "Fees")
        return opened(home)
    }

    /** From the tutor's home: the fees screen's Students tab, and the student's row opens their profile (its payments tab). */
    fun openStudentProfile(name: String): UserProfileActivity {
        val fees = openFees()
        fees.tapTab(fees.getString(R.string.students))
        val list = (fees.supportFragmentManager.fragments.first { it is BatchStudentsFragment } as BatchStudentsFragment).binding.rvStudents
        val row = { (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { it.findViewById<TextView>(R.id.tv_student_name).text == name } }
        // The height of 100_000 lays out every student row. It is repeated on each poll because
        // rows arrive with the data.
        idleUntil { list.measure(0, 0); list.layout(0, 0, 1000, 100_000); row() != null }
        row()!!.performClick()
        return opened(fees)
    }

    /** Taps the screen's tab titled [title]: the tab's fragment, once it shows. */
    fun FragmentActivity.tapTab(title: String): Fragment {
        val tabs = findViewById<TabLayout>(R.id.tab_layout)
        // Tab titles can appear only after data loads, so the tab is awaited before it is looked
        // up.
        idleUntil { (0 until tabs.tabCount).any { tabs.getTabAt(it)!!.text == title } }
        val index = (0 until tabs.tabCount).first { tabs.getTabAt(it)!!.text == title }
        tabs.getTabAt(index)!!.view.performClick()
        var shown: Fragment? = null
        // Both checks are needed: right after the click the old tab's fragment can still be the
        // resumed one.
        idleUntil { shown = supportFragmentManager.fragments.firstOrNull { it.isResumed && it.view != null }; shown != null && tabs.selectedTabPosition == index }
        return shown!!
    }

    fun idleUntil(condition: () -> Boolean) {
        // Thirty seconds before the test fails.
        val end = System.currentTimeMillis() + 30_000
        while (!condition()) {
            if (System.currentTimeMillis() > end) fail("timed out")
            // idle runs tasks posted to the main looper. The sleep gives background network
            // threads time to post theirs.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /** The texts of the snackbars and toasts the activity shows now. */
    fun messagesOn(activity: android.app.Activity): List<String> {
        // Any toast shown so far counts, not only the latest one.
        val out = object : ArrayList<String>() {
            // Only contains is widened: iterating or size still sees just snackbars and the latest
            // toast.
            override fun contains(element: String) = super.contains(element) || org.robolectric.shadows.ShadowToast.showedToast(element)
        }
        fun walk(v: android.view.View) {
            // Snackbars are found by the material library's text id anywhere in the window.
            if (v is android.widget.TextView && v.id == com.google.android.material.R.id.snackbar_text) out.add(v.text.toString())
            if (v is android.view.ViewGroup) (0 until v.childCount).forEach { walk(v.getChildAt(it)) }
        }
        walk(activity.window.decorView)
        org.robolectric.shadows.ShadowToast.getTextOfLatestToast()?.let { out.add(it) }
        return out
    }
}
