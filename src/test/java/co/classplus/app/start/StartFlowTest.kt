package co.classplus.app.start

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.databinding.ActivityLoginBinding
import app.drawer.DrawerBaseActivity
import app.install.ApkInstallSheet
import co.classplus.app.ClassplusApplication
import co.classplus.app.ui.common.loginV2.LoginLandingActivity
import co.classplus.app.ui.common.splash.KSplashActivity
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import server.StandInServer

/** The app's start against the server stand-in: launcher, OTP sign-in, the home, its drawer and the update sheet. */
@RunWith(RobolectricTestRunner::class)
class StartFlowTest {

    companion object {
        lateinit var server: StandInServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = StandInServer.start(0)
            System.setProperty(ClassplusApplication.PROP_API_URL, server.baseUrl())
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.stop()
            System.clearProperty(ClassplusApplication.PROP_API_URL)
        }

        fun idleUntil(condition: () -> Boolean) {
            val end = System.currentTimeMillis() + 10_000
            while (!condition()) {
                if (System.currentTimeMillis() > end) fail("timed out")
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(10)
            }
        }

        /** Signs in on the sign-in screen with [mobile] and the OTP the server sent it; answers where it went. */
        fun signIn(server: StandInServer, mobile: String): Intent {
            val login = Robolectric.buildActivity(LoginLandingActivity::class.java).setup().get()
            val binding = loginBinding(login)
            val earlier = server.auth.lastSentTo(mobile)
            binding.etMobile.text = mobile
            binding.btnContinue.performClick()
            idleUntil { server.auth.lastSentTo(mobile).let { it != null && it !== earlier } && binding.btnContinue.text == login.getString(R.string.start_verify) }
            binding.etMobile.text = server.auth.lastSentTo(mobile).otp
            binding.btnContinue.performClick()
            var next: Intent? = null
            idleUntil { next = shadowOf(login).nextStartedActivity; next != null }
            return next!!
        }

        fun loginBinding(login: LoginLandingActivity): ActivityLoginBinding =
            ActivityLoginBinding.bind((login.findViewById<View>(android.R.id.content) as ViewGroup).getChildAt(0))

        fun launchHome(intent: Intent): ActivityController<BaseHomeActivity> =
            Robolectric.buildActivity(BaseHomeActivity::class.java, intent).setup()
    }

    @Before
    fun freshRun() {
        // A new process: the organisation's details and the version are not handled yet.
        ClassplusApplication.orgDetailsHandled = false
        ClassplusApplication.shouldCheckVersion = true
    }

    @Test
    fun launchWithoutSessionReachesSignIn() {
        val splash = Robolectric.buildActivity(KSplashActivity::class.java).setup().get()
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
        idleUntil { countries.adapter!!.itemCount == 1 && countries.childCount == 1 }
        assertTrue(countries.getChildAt(0).findViewById<TextView>(R.id.tv_country_name).text.endsWith("Nepal (NP)"))
        countries.getChildAt(0).performClick()
        assertEquals("+977", binding.tvCcInitial.text.toString())
        val earlier = server.auth.lastSentTo(mobile)
        binding.etMobile.text = mobile
        binding.btnContinue.performClick()
        idleUntil { server.auth.lastSentTo(mobile).let { it != null && it !== earlier } && binding.btnContinue.text == login.getString(R.string.start_verify) }
        val issued = server.auth.lastSentTo(mobile).otp

        binding.etMobile.text = if (issued == "0000") "1111" else "0000"
        binding.btnContinue.performClick()
        // Waits for this answer's toast: work an earlier test left running may show one of its own first.
        idleUntil { ShadowToast.getTextOfLatestToast() == login.getString(R.string.invalid_otp_try_again) }
        assertFalse(login.isFinishing)
        assertNull(shadowOf(login).nextStartedActivity)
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
        idleUntil { home.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.drawer_options_list).adapter?.itemCount ?: 0 > 0 }
        assertEquals("Rohan Das", home.findViewById<TextView>(R.id.user_name_text).text.toString())
        assertEquals(View.GONE, home.findViewById<View>(R.id.premium_promo_view).visibility)
        assertEquals(listOf("Privacy policy", "Store", "Help chat"), drawerItems(home))
    }

    @Test
    fun aDrawerItemOpensWhatItNames() {
        val home = launchHome(signIn(server, "9876500001")).get()
        idleUntil { drawerItems(home).isNotEmpty() }
        assertEquals(listOf("Privacy policy", "Marketing posters", "Help chat", "Today's follow-up"), drawerItems(home))
        val list = home.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.drawer_options_list)
        val row = (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.title).text == "Privacy policy" }
        row.performClick()

        val opened = shadowOf(home).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://example.com/privacy", opened.dataString)
    }

    @Test
    fun theUpdateSheetShowsForANewerServerVersion() {
        server.store.get("orgAppSettings", 1).addProperty("latestApkVersion", "1.10")
        try {
            val home = launchHome(signIn(server, "9876500001")).get()
            idleUntil { home.supportFragmentManager.findFragmentByTag(DrawerBaseActivity::class.java.name) != null }
            val sheet = home.supportFragmentManager.findFragmentByTag(DrawerBaseActivity::class.java.name) as ApkInstallSheet
            idleUntil { sheet.view != null }
            assertEquals(home.getString(R.string.app_update_available), sheet.requireView().findViewById<TextView>(R.id.tv_title).text.toString())
            assertEquals(View.VISIBLE, home.findViewById<View>(R.id.update_available_view).visibility)
        } finally {
            server.store.get("orgAppSettings", 1).addProperty("latestApkVersion", "1.0")
        }
    }

    private fun drawerItems(home: BaseHomeActivity): List<String> {
        val list = home.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.drawer_options_list)
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 800, 2000)
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.title).text.toString() }
    }
}
