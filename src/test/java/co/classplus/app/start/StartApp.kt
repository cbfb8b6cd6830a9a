/*
 * Wraps one Robolectric run in a plain main: main runs StartAppRun through JUnitCore, prints each
 * failure's trace and exits with 0 or 1. The run walks the app's own start path. The splash's
 * first started intent builds the login screen, the mobile and then the printed OTP go into the
 * same field, and the login's next started intent builds the home. The home's toolbar, tabs, bell,
 * Firebase state and drawer entries are printed before two screenshots. The companion swaps the
 * server's OTP delivery for a console print.
 */
package co.classplus.app.start

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ActivityLoginBinding
import co.classplus.app.ClassplusApplication
import co.classplus.app.ui.common.loginV2.LoginLandingActivity
import co.classplus.app.ui.common.splash.KSplashActivity
import co.thor.irjez.R
import home.BaseHomeActivity
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import server.StandInServer
import java.io.File
import kotlin.system.exitProcess

/**
 * The start command (not a test: its classes match no test name, so `mvn test` leaves them out).
 * It starts the server stand-in with its sample data, launches the app's launcher under Robolectric,
 * signs in as the sample tutor or student (system property start.role: tutor, the default, or
 * student) with the OTP the server sent, prints what the home shows and writes PNG screenshots of
 * it to target/. Run: mvn -B -o test-compile exec:exec@start-app [-Dstart.role=student]
 */
object StartApp {
    @JvmStatic
    fun main(args: Array<String>) {
        val result = JUnitCore.runClasses(StartAppRun::class.java)
        result.failures.forEach { System.err.println(it.trace) }
        exitProcess(if (result.wasSuccessful()) 0 else 1)
    }
}

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class StartAppRun {

    companion object {
        /** The sample users of stubs/server/sample-data.json, by role. */
        private val SAMPLE_MOBILES = mapOf("tutor" to "9876500001", "student" to "9876500002", "parent" to "9876500003")

        private lateinit var server: StandInServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = StandInServer.start(0)
            // Delivery only prints the code; the sign-in still reads it back through lastSentTo.
            server.auth.delivery = java.util.function.Consumer { otp -> println("[server] OTP sent to ${otp.to}: ${otp.otp}") }
            System.setProperty(ClassplusApplication.PROP_API_URL, server.baseUrl())
            println("Server stand-in on ${server.baseUrl()} (sample data: stubs/server/sample-data*.json)")
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }

    private fun idleUntil(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition()) {
            // check throws IllegalStateException naming what was awaited, which fails the run
            // after 20 seconds.
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun run() {
        // An unset or unknown role becomes tutor, so getValue below always finds a mobile.
        val role = System.getProperty("start.role")?.takeIf { it in SAMPLE_MOBILES } ?: "tutor"
        val mobile = SAMPLE_MOBILES.getValue(role)

        val splash = Robolectric.buildActivity(KSplashActivity::class.java).setup().get()
        val toLogin = shadowOf(splash).nextStartedActivity
        println("Launcher ${splash.javaClass.simpleName} -> ${toLogin.component?.shortClassName}")

        val login = Robolectric.buildActivity(LoginLandingActivity::class.java, toLogin).setup().get()
        // The content view's first child is the login layout's root, which the binding attaches
        // to.
        val form = ActivityLoginBinding.bind((login.findViewById<View>(android.R.id.content) as ViewGroup).getChildAt(0))
        println("Sign-in as the sample $role: mobile $mobile")
        // The same etMobile field takes the OTP below; the button text switching to start_verify
        // marks the second step.
        form.etMobile.text = mobile
        form.btnContinue.performClick()
        // Waits for both the server's OTP record and the verify step on screen, so the code is
        // typed into the right step.
        idleUntil("the OTP") { server.auth.lastSentTo(mobile) != null && form.btnContinue.text == login.getString(R.string.start_verify) }
        form.etMobile.text = server.auth.lastSentTo(mobile).otp
        form.btnContinue.performClick()
        var toHome: Intent? = null
        // The first intent the login starts after verification is taken as the route to the home.
        idleUntil("the home") { toHome = shadowOf(login).nextStartedActivity; toHome != null }
        println("Signed in -> ${toHome!!.component?.shortClassName}")

        val controller = Robolectric.buildActivity(BaseHomeActivity::class.java, toHome).setup()
        val home = controller.get()
        val drawerList = home.findViewById<RecyclerView>(R.id.drawer_options_list)
        // A non-empty drawer adapter is taken as the sign that the home's data has loaded.
        idleUntil("the home's data") { (drawerList.adapter?.itemCount ?: 0) > 0 }

        val tabs = home.getTabs().orEmpty().map { it.name }
        println("Home screen (${home.javaClass.simpleName})")
        println("  toolbar:  ${home.findViewById<TextView>(R.id.tv_toolbar_title).text}")
        // An empty tab list prints a placeholder instead of a blank line.
        println("  tabs:     ${if (tabs.isEmpty()) "(none for this role in the build yet)" else tabs.joinToString()}")
        println("  bell:     ${if (home.findViewById<View>(R.id.iv_notification).visibility == View.VISIBLE) "shown" else "hidden"}")
        println("  firebase: ${if (com.google.firebase.FirebaseApp.getApps(home).isNotEmpty()) "initialised (Crashlytics collection off)" else "not initialised"}")
        println("  drawer:   ${home.findViewById<TextView>(R.id.user_name_text).text} (${role})")
        val drawer = home.findViewById<DrawerLayout>(R.id.drawer_layout)
        // Opened without animation, so no animation frames need to run.
        drawer.openDrawer(GravityCompat.START, false)
        // Waits until every drawer row is a child view, so the loop below prints them all.
        idleUntil("the drawer") { drawerList.childCount == drawerList.adapter!!.itemCount }
        (0 until drawerList.childCount).forEach {
            println("    - ${drawerList.getChildAt(it).findViewById<TextView>(R.id.title).text}")
        }
        // These three views sit outside the list and are printed only when visible.
        listOf(R.id.share_app_view, R.id.premium_promo_view, R.id.switch_child_view).map { home.findViewById<TextView>(it) }
            .filter { it.visibility == View.VISIBLE }.forEach { println("    - ${it.text}") }
        screenshot(home, File("target/start-home-drawer.png"))
        drawer.closeDrawer(GravityCompat.START, false)
        // Idling lets the closed drawer settle before the second screenshot.
        shadowOf(Looper.getMainLooper()).idle()
        screenshot(home, File("target/start-home.png"))
    }

    /** Draws the screen's window into a PNG. */
    private fun screenshot(home: BaseHomeActivity, file: File) {
        val root = home.window.decorView
        // Sized to the decor view's laid-out size; the white fill below makes transparent areas
        // come out white in the PNG.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        root.draw(canvas)
        // Creates target/ if it is missing; PNG is lossless, so the quality of 100 has no effect.
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${file.path} (${bitmap.width}x${bitmap.height})")
    }
}
