/*
 * Drives the tutor's home twice against a StandInServer whose org settings ask for the terms
 * sheet. The first launch finds the sheet by its "terms" tag, taps its accept view and waits for
 * the server's user record to gain termsAccepted. The second launch checks that no sheet is added.
 * The companion starts the server once per class and points the app's API URL property at it.
 */
package co.classplus.app.misc

import android.widget.TextView
import app.terms.TermsConditionsDialog
import co.classplus.app.ClassplusApplication
import co.classplus.app.start.StartFlowTest
import co.thor.irjez.R
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.StandInServer

/** The drawer's terms check: a tutor who has not accepted the terms gets the sheet, and accepting it is recorded. */
@RunWith(RobolectricTestRunner::class)
class DrawerTermsTest {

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
    }

    private var toHome: android.content.Intent? = null

    private fun openHome(showTerms: Int) = run {
        // Cleared before each launch, because openHome is called twice in one test and the flag
        // would otherwise carry over.
        ClassplusApplication.orgDetailsHandled = false
        server.store.get("orgAppSettings", 1).addProperty("showTCAcceptedDialog", showTerms)
        // Signs in only once per test instance, and the second launch reuses the same intent to
        // the home.
        if (toHome == null) toHome = StartFlowTest.signIn(server, "9876500001")
        StartFlowTest.launchHome(toHome!!).get()
    }

    @Test
    fun termsNotAcceptedShowTheSheetAndAcceptingRecordsIt() {
        val home = openHome(1)
        var sheet: TermsConditionsDialog? = null
        StartFlowTest.idleUntil { sheet = home.supportFragmentManager.findFragmentByTag("terms") as? TermsConditionsDialog; sheet?.view != null }
        sheet!!.requireView().findViewById<TextView>(R.id.emblem2).performClick()
        val tutor = server.store.get("users", 1)
        StartFlowTest.idleUntil { tutor.has("termsAccepted") }
        assertEquals(1, tutor.get("termsAccepted").asInt)

        // Accepted terms are not shown again.
        val again = openHome(1)
        // There is no event to wait for when the sheet must stay absent, so this waits one fixed
        // second of wall-clock time.
        val settled = System.currentTimeMillis() + 1000
        StartFlowTest.idleUntil { System.currentTimeMillis() > settled }
        assertNull(again.supportFragmentManager.findFragmentByTag("terms"))
    }
}
