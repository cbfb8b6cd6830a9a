/*
 * Drives the app's start in Robolectric against a StandInServer that one class-wide setup starts
 * and every test shares: the launcher with no session, the OTP sign-in, each role's home and
 * drawer, a parent's child switch, the offline retry page and the update sheet. The companion
 * starts the server and points the app at it, and holds helpers that sign in and hand back the
 * intent the sign-in started. Tests feed that intent to launchHome and then open what the drawer
 * starts through the private helpers. Because the server and its store outlive each test, tests
 * wait for fresh answers rather than the first one, and put back any server data they change.
 */
package co.classplus.app.start

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.databinding.ActivityLoginBinding
import app.drawer.ChildSelectorSheet
import app.drawer.DrawerBaseActivity
import app.fees.unpaid.UnpaidUpcomingFragment
import app.install.ApkInstallSheet
import app.users.UserListActivity
import co.classplus.app.ClassplusApplication
import co.classplus.app.ui.common.loginV2.LoginLandingActivity
import co.classplus.app.ui.common.notifications.recieve.NotificationPanelActivity
import co.classplus.app.ui.common.offline.download.OfflineDownloadActivity
import co.classplus.app.ui.common.splash.KSplashActivity
import co.classplus.app.ui.parent.linkstudent.SearchStudentActivity
import co.classplus.app.ui.tutor.feemanagement.PaymentsActivity
import co.thor.irjez.R
import home.BaseHomeActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowToast
import server.StandInServer
import settings.SettingsActivity

/** The app's start against the server stand-in: launcher, OTP sign-in, the home, its drawer and the update sheet. */
@RunWith(RobolectricTestRunner::class)
class StartFlowTest {

    /**
     * Class-wide state and helpers, so every test talks to one server process instead of starting
     * its own.
     */
    companion object {
        /**
         * Reassigned by the offline test when it restarts the server, so tests run after it use
         * the new instance.
         */
        lateinit var server: StandInServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Starts on port 0, so the real port is only known from baseUrl, which is why the
            // offline test reads it back before stopping.
            server = StandInServer.start(0)
            // Points the app at this server through the property ClassplusApplication names; it
            // must be set before any activity is built.
            System.setProperty(ClassplusApplication.PROP_API_URL, server.baseUrl())
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.stop()
            // Cleared so other test classes in the same JVM do not inherit this server's URL.
            System.clearProperty(ClassplusApplication.PROP_API_URL)
        }

        /**
         * Polls condition, idling the main looper between checks, until it holds or 30 seconds
         * pass; if it already holds, the looper is never idled.
         */
        fun idleUntil(condition: () -> Boolean) {
            val end = System.currentTimeMillis() + 30_000
            while (!condition()) {
                // Fails the test rather than hanging when the app never reaches the awaited state.
                if (System.currentTimeMillis() > end) fail("timed out")
                shadowOf(Looper.getMainLooper()).idle()
                // The short sleep lets background threads, such as network calls to the server,
                // make progress between idles of the main looper.
                Thread.sleep(10)
            }
        }

        /** Signs in on the sign-in screen with [mobile] and the OTP the server sent it; answers where it went. */
        fun signIn(server: StandInServer, mobile: String): Intent {
            // Every sign-in builds a new login screen, so it starts from the mobile-entry step.
            val login = Robolectric.buildActivity(LoginLandingActivity::class.java).setup().get()
            val binding = loginBinding(login)
            // Keeps the record the server already holds for this number, since earlier tests may
            // have sent an OTP to the same mobile.
            val earlier = server.auth.lastSentTo(mobile)
            binding.etMobile.text = mobile
            binding.btnContinue.performClick()
            // Waits for a new OTP record, compared by identity with the earlier one, and for the
            // button to switch to the verify label, so the next tap verifies instead of asking for
            // another code.
            idleUntil { server.auth.lastSentTo(mobile).let { it != null && it !== earlier } && binding.btnContinue.text == login.getString(R.string.start_verify) }
            // The same field that took the mobile now takes the OTP that the server recorded.
            binding.etMobile.text = server.auth.lastSentTo(mobile).otp
            binding.btnContinue.performClick()
            var next: Intent? = null
            // The lambda assigns the captured var, so the loop ends on the first activity the
            // login screen starts.
            idleUntil { next = shadowOf(login).nextStartedActivity; next != null }
            // Returns the intent without launching it, so callers decide which activity to build
            // from it.
            return next!!
        }

        /**
         * Binds to the first child of the content view, which is the root that the login activity
         * inflated.
         */
        fun loginBinding(login: LoginLandingActivity): ActivityLoginBinding =
            ActivityLoginBinding.bind((login.findViewById<View>(android.R.id.content) as ViewGroup).getChildAt(0))

        /**
         * Builds and runs the home through its whole setup, using the intent the sign-in started,
         * so its extras reach the home.
         */
        fun launchHome(intent: Intent): ActivityController<BaseHomeActivity> =
            Robolectric.buildActivity(BaseHomeActivity::class.java, intent).setup()
    }

    @Before
    fun freshRun() {
        // A new process: the organisation's details and the version are not handled yet.
        ClassplusApplication.orgDetailsHandled = false
        // These flags outlive a single test in the same JVM, so each test resets both before it
        // builds any activity.
        ClassplusApplication.shouldCheckVersion = true
    }

    @Test
    fun launchWithoutSessionReachesSignIn() {
        val splash = Robolectric.buildActivity(KSplashActivity::class.java).setup().get()
        // With no stored session, the splash starts only the sign-in screen and finishes itself.
        assertEquals(LoginLandingActivity::class.java.name, shadowOf(splash).nextStartedActivity.component?.className)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun signInWithTheIssuedOtpReachesTheHomeOfTheRoleAndAWrongOtpStays() {
        val mobile = "9876500002"
        val login = Robolectric.buildActivity(LoginLandingActivity::class.java).setup().get()
        val binding = loginBinding(login)
        // The country picker finds a country by the start of its name, not only by its two-letter code.
        binding.tvCcInitial.performClick()
        val picker = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        picker.findViewById<View>(R.id.tv_search).performClick()
        picker.findViewById<androidx.appcompat.widget.SearchView>(R.id.search_view).setQuery("nep", false)
        val countries = picker.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_country)
        // Waits until the filter leaves exactly one adapter item and one laid-out row, so the row
        // that is tapped next is the match.
        idleUntil { countries.adapter!!.itemCount == 1 && countries.childCount == 1 }
        assertTrue(countries.getChildAt(0).findViewById<TextView>(R.id.tv_country_name).text.endsWith("Nepal (NP)"))
        countries.getChildAt(0).performClick()
        // Picking the country updates the code shown beside the mobile field.
        assertEquals("+977", binding.tvCcInitial.text.toString())
        // Same reason as in signIn: an OTP sent earlier to this number must not count as this
        // run's.
        val earlier = server.auth.lastSentTo(mobile)
        binding.etMobile.text = mobile
        binding.btnContinue.performClick()
        idleUntil { server.auth.lastSentTo(mobile).let { it != null && it !== earlier } && binding.btnContinue.text == login.getString(R.string.start_verify) }
        val issued = server.auth.lastSentTo(mobile).otp

        // Always a code that differs from the issued one: if the issued code is "0000", the
        // entered code is "1111", otherwise "0000".
        binding.etMobile.text = if (issued == "0000") "1111" else "0000"
        binding.btnContinue.performClick()
        // Waits for this answer's toast: work an earlier test left running may show one of its own first.
        idleUntil { ShadowToast.getTextOfLatestToast() == login.getString(R.string.invalid_otp_try_again) }
        assertFalse(login.isFinishing)
        assertNull(shadowOf(login).nextStartedActivity)
        // A refused OTP leaves no session behind, and the screen stays open for another try.
        assertFalse(login.dataManager.isLoggedIn)

        binding.etMobile.text = issued
        binding.btnContinue.performClick()
        var next: Intent? = null
        idleUntil { next = shadowOf(login).nextStartedActivity; next != null }
        assertEquals(BaseHomeActivity::class.java.name, next!!.component?.className)
        assertEquals(1, login.dataManager.userType)

        // The home of a student: the batches tab, the student's name heading the drawer, the store in the menu.
        val home = launchHome(next!!).get()
        assertEquals(listOf("My batches", "Home", "Store", "Timetable", "Chats"), home.getTabs()!!.map { it.name })
        // The elvis applies before the comparison, so a drawer without an adapter yet counts as
        // zero items and the wait goes on.
        idleUntil { home.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.drawer_options_list).adapter?.itemCount ?: 0 > 0 }
        assertEquals("Rohan Das", home.findViewById<TextView>(R.id.user_name_text).text.toString())
        assertEquals(View.GONE, home.findViewById<View>(R.id.premium_promo_view).visibility)
        assertEquals(listOf("My profile", "Privacy policy", "Store", "Help chat", "Free tests", "Study material", "Settings",
            "My tests", "Offline downloads"), drawerItems(home))

        // The offline downloads: none kept yet.
        val downloads = open<OfflineDownloadActivity>(openDrawerItem(home, "Offline downloads"))
        idleUntil { downloads.findViewById<View>(R.id.tv_list_empty).visibility == View.VISIBLE }
    }

    @Test
    fun aDrawerItemOpensWhatItNames() {
        // Signs in as a different number from the first test, so it sees another role's drawer.
        val home = launchHome(signIn(server, "9876500001")).get()
        idleUntil { drawerItems(home).isNotEmpty() }
        assertEquals(listOf("Privacy policy", "Marketing posters", "Help chat", "Manage users", "Fees", "Free tests",
            "Study material", "Settings", "Today's follow-up"), drawerItems(home))
        // The privacy item starts a plain view intent for the policy's URL, not an activity of the
        // app.
        val opened = openDrawerItem(home, "Privacy policy")!!
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://example.com/privacy", opened.dataString)

        // The organisation's users, the app settings and the fees (paid, unpaid, students).
        val users = open<UserListActivity>(openDrawerItem(home, "Manage users"))
        idleUntil { users.findViewById<RecyclerView>(R.id.rv_users).childCount > 0 }
        assertTrue(open<SettingsActivity>(openDrawerItem(home, "Settings")).findViewById<SwitchCompat>(R.id.switch_email).isChecked)
        assertEquals(3, open<PaymentsActivity>(openDrawerItem(home, "Fees")).findViewById<ViewPager>(R.id.view_pager).adapter!!.count)

        // The bell lists the tutor's notifications, newest first.
        home.getBinding().ivNotification.performClick()
        // The bell's tap starts the notification panel, which open checks by class name before
        // building it.
        val notifications = open<NotificationPanelActivity>(shadowOf(home).nextStartedActivity).findViewById<ListView>(R.id.lv_items)
        // The list fills only after the server answers, so the test waits for both entries before
        // reading their order.
        idleUntil { notifications.adapter?.count == 2 }
        assertEquals(listOf("Batch created", "Welcome"), (0 until 2).map { notifications.adapter.getItem(it) })
    }

    @Test
    fun aParentSignsInViewingTheirFirstChildSeesItsFeesAndSwitchesToTheOther() {
        // The first linked child is viewed from the sign-in on.
        val home = launchHome(signIn(server, "9876500003")).get()
        idleUntil { drawerItems(home).isNotEmpty() }
        assertEquals("Meera Das", home.findViewById<TextView>(R.id.user_name_text).text.toString())
        assertEquals("Currently viewing Rohan Das", home.findViewById<TextView>(R.id.bio_text).text.toString())
        // The nullable lookup lets the wait go on while the batch list's header is not inflated
        // yet.
        idleUntil { home.findViewById<TextView?>(R.id.text_view_total_count)?.text?.toString() == "2 batches" }
        // A parent's batches have no "Join a batch" button: its request would be his own.
        idleUntil { home.getBinding().fabAction.visibility != android.view.View.VISIBLE }
        assertEquals(listOf("My profile", "Privacy policy", "Store", "Help chat", "Fees", "Settings"), drawerItems(home))

        // An item naming a home tab selects that tab; the fees list the child's.
        assertNull(openDrawerItem(home, "Store"))
        // The Store tab is selected once the pager's current page carries that title.
        idleUntil { home.getPagerAdapter().getPageTitle(home.getBinding().viewPager.currentItem) == "Store" }
        val fees = open<PaymentsActivity>(openDrawerItem(home, "Fees"))
        // The fees screen holds several fragments; the test picks the unpaid one by type, and
        // first throws if none is attached.
        val unpaid = fees.supportFragmentManager.fragments.first { it is UnpaidUpcomingFragment } as UnpaidUpcomingFragment
        idleUntil { unpaid.unpaidAdapter.itemCount == 2 }

        // The child switch lists the parent's children; "Link another child" finds a student by mobile number and links them.
        fun childSwitch(): List<TextView> {
            // Each call taps the switch again and reads a newly shown sheet, so the list reflects
            // the links made since.
            home.findViewById<View>(R.id.switch_child_view).performClick()
            // Idling runs the pending fragment transaction, so the sheet has a view by the next
            // line.
            shadowOf(Looper.getMainLooper()).idle()
            // The sheet's root is a ViewGroup whose direct children are the TextView rows, one per
            // child plus the link action.
            val sheet = home.supportFragmentManager.findFragmentByTag(ChildSelectorSheet.fragmentTag())!!.requireView() as ViewGroup
            return (0 until sheet.childCount).map { sheet.getChildAt(it) as TextView }
        }
        childSwitch().first { it.text == "Link another child" }.performClick()
        val search = open<SearchStudentActivity>(shadowOf(home).nextStartedActivity)
        fun find(mobile: String) {
            search.findViewById<EditText>(R.id.et_child_mobile).setText(mobile)
            search.findViewById<View>(R.id.btn_find_child).performClick()
        }
        // A number that no student has shows the empty state first.
        find("9876509999")
        idleUntil { search.findViewById<View>(R.id.tv_no_student).visibility == View.VISIBLE }
        // A student's number then fills the result list with exactly that one match.
        find("9876500801")
        idleUntil { search.findViewById<RecyclerView>(R.id.rv_items).adapter?.itemCount == 1 }
        val found = search.findViewById<RecyclerView>(R.id.rv_items)
        // Without a measure and layout, the RecyclerView in Robolectric creates no child views to
        // tap.
        found.measure(0, 0); found.layout(0, 0, 1000, 1000)
        (found.getChildAt(0) as CheckBox).apply { assertEquals("Kavya Rao", text.toString()) }.performClick()
        search.findViewById<View>(R.id.btn_save).performClick()
        idleUntil { search.isFinishing }
        val children = childSwitch()
        assertEquals(listOf("Rohan Das", "Kavya Rao", "Link another child"), children.map { it.text.toString() })

        // Picking the other child views the app as that child.
        children.first { it.text == "Kavya Rao" }.performClick()
        // The choice is stored at once, before any screen is rebuilt.
        assertEquals(801, home.dataManager.selectedStudentId)
        // Switching the child restarts at the sign-in screen, which starts the home again; the
        // test follows both intents by hand.
        val relaunch = open<LoginLandingActivity>(shadowOf(home).nextStartedActivity)
        val again = launchHome(shadowOf(relaunch).nextStartedActivity).get()
        assertEquals("Currently viewing Kavya Rao", again.findViewById<TextView>(R.id.bio_text).text.toString())
        idleUntil { again.findViewById<TextView?>(R.id.text_view_total_count)?.text?.toString() == "1 batch" }
    }

    @Test
    fun offlineTheHomeShowsTheRetryPageAndRetryLoadsTheHome() {
        val toHome = signIn(server, "9876500001")
        // Keeps the port, so the restarted server answers at the URL the app already has.
        val port = java.net.URI(server.baseUrl()).port
        // With the server down and no active network, the home's first requests cannot succeed.
        server.stop()
        // A null active network makes the device look offline to code that checks connectivity.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        val home = launchHome(toHome).get()
        val retry = home.getBinding().layoutRetry
        // The finally restarts the server even if an assertion fails, so later tests still have
        // one.
        try {
            idleUntil { retry.root.visibility == View.VISIBLE }
            assertEquals(home.getString(R.string.connection_problem), retry.tvRetryTitle.text.toString())
        } finally {
            // The new instance starts with no session of this run, hence the new sign-in below.
            server = StandInServer.start(port)
        }

        // Back online (the fresh stand-in needs a fresh session): retry loads the home.
        home.dataManager.logout()
        // Run only for the session it stores; its returned intent is not used, and the home that
        // is already open is retried instead.
        signIn(server, "9876500001")
        // The retry button hides its page synchronously, before the home's data arrives.
        retry.btnRetry.performClick()
        assertEquals(View.GONE, retry.root.visibility)
        idleUntil { drawerItems(home).isNotEmpty() }
    }

    @Test
    fun theUpdateSheetShowsForANewerServerVersion() {
        // Raises the version that record 1 of orgAppSettings reports, so the home offers an
        // update; the finally puts back 1.0.
        server.store.get("orgAppSettings", 1).addProperty("latestApkVersion", "1.10")
        try {
            val home = launchHome(signIn(server, "9876500001")).get()
            // The sheet is added under DrawerBaseActivity's class name as its tag, so that tag is
            // what the test waits for.
            idleUntil { home.supportFragmentManager.findFragmentByTag(DrawerBaseActivity::class.java.name) != null }
            val sheet = home.supportFragmentManager.findFragmentByTag(DrawerBaseActivity::class.java.name) as ApkInstallSheet
            idleUntil { sheet.view != null }
            assertEquals(home.getString(R.string.app_update_available), sheet.requireView().findViewById<TextView>(R.id.tv_title).text.toString())
            assertEquals(View.VISIBLE, home.findViewById<View>(R.id.update_available_view).visibility)

            // Its download button fetches the APK the server names and hands it to the package installer.
            // (An online device, whose app runs in its default process: WorkManager runs the download there.)
            shadowOf(home.packageManager).setCanRequestPackageInstalls(true)
            // Setting the process name to the package marks the app as running in its default
            // process.
            home.applicationInfo.processName = home.packageName
            val connectivity = home.getSystemService(ConnectivityManager::class.java)
            shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
            shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
                shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            })
            // btn_close is the sheet's download button here; the download runs in the background,
            // hence the wait below for the installer intent.
            sheet.requireView().findViewById<View>(R.id.btn_close).performClick()
            idleUntil { shadowOf(home).nextStartedActivity?.type == "application/vnd.android.package-archive" }
            // The downloaded file lands in the app's external downloads folder under a name that
            // ends with the version 1.10 set above.
            assertTrue(java.io.File(home.getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS), "co.thor.irjez1.10").length() > 0)
            // Asked again, the APK already downloaded goes straight to the installer.
            sheet.requireView().findViewById<View>(R.id.btn_close).performClick()
            // Checked without waiting: with the file already on disk, the second tap starts the
            // installer at once.
            assertEquals("application/vnd.android.package-archive", shadowOf(home).nextStartedActivity?.type)
        } finally {
            // Restored in the finally, since the store is shared by every test in this class and
            // their order is not fixed.
            server.store.get("orgAppSettings", 1).addProperty("latestApkVersion", "1.0")
            // FileProvider keeps each authority's folders for the whole run, while each test has folders of its own.
            (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        }
    }

    /** Taps the drawer's item titled [title]; answers what it started, if anything. */
    private fun openDrawerItem(home: BaseHomeActivity, title: String): Intent? {
        // Lays out the drawer first, so rows exist to search by title.
        val list = home.findViewById<RecyclerView>(R.id.drawer_options_list)
        drawerItems(home)
        // Clears earlier starts, so the returned intent can only come from this tap; a null return
        // means the tap started nothing, for example when it selected a tab.
        shadowOf(home).clearNextStartedActivities()
        (0 until list.childCount).map { list.getChildAt(it) }.first { it.findViewById<TextView>(R.id.title).text == title }.performClick()
        return shadowOf(home).nextStartedActivity
    }

    /** The activity [intent] starts, which must be a [T]. */
    private inline fun <reified T : android.app.Activity> open(intent: Intent?): T {
        // A null or different intent fails here, before anything is built.
        assertEquals(T::class.java.name, intent?.component?.className)
        return Robolectric.buildActivity(T::class.java, intent).setup().get()
    }

    /**
     * Answers the titles of the drawer rows that are laid out, in on-screen order.
     */
    private fun drawerItems(home: BaseHomeActivity): List<String> {
        val list = home.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.drawer_options_list)
        // A fixed 800 by 2000 layout makes the RecyclerView bind rows; rows that do not fit that
        // height would be missing from the list.
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 800, 2000)
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.title).text.toString() }
    }
}
