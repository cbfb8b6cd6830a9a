/*
 * Runs the profile's info tab under Robolectric against the test server's store. The first test
 * opens Rohan Das's profile, reads the tab's values, then edits the name: an empty name is
 * refused, and a filled one is saved and, once the editor's result is handed back, shown in the
 * header and the tab. The second reaches the tutor's own profile from the dashboard header and
 * checks that the bank section's editor starts only after the OTP last sent to the tutor's mobile
 * is entered. Each step waits with idleUntil on what the views or the store show.
 */
package profileinfo

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import calsalor.CalsaLorFragment
import co.classplus.app.ui.common.edituserprofile.EditUserProfile
import co.classplus.app.ui.common.userprofile.UserProfileActivity
import co.thor.irjez.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import otp.OtpVerifyBottomSheet
import profilefees.ProfileFeesTestBase
import studentprofile.InfoFragment

/** The profile's info tab: the user's details from the stand-in, and a section edited and saved. */
@RunWith(RobolectricTestRunner::class)
class ProfileInfoTabTest : ProfileFeesTestBase() {

    /** The texts of the views with [id] under [view]. */
    private fun textsOf(view: View?, id: Int): List<String> = when {
        // A null view yields no texts, so the idleUntil conditions stay false instead of throwing.
        // tab() gives null before an InfoFragment is resumed.
        view == null -> emptyList()
        view.id == id && view is TextView -> listOf(view.text.toString())
        // Children are searched depth first in child order, so the texts come in layout order. The
        // first() on the section names relies on that order.
        view is ViewGroup -> (0 until view.childCount).flatMap { textsOf(view.getChildAt(it), id) }
        else -> emptyList()
    }

    @Test
    fun infoTabShowsTheUsersDetailsAndSavesAnEdit() {
        signIn("9876500001") // the tutor
        val profile = openStudentProfile("Rohan Das")
        profile.tapTab("Info")
        // Looked up afresh on every call, so each check sees the view of whichever InfoFragment is
        // resumed at that moment, or null before one is.
        fun tab() = profile.supportFragmentManager.fragments.firstOrNull { it is InfoFragment && it.isResumed }?.view
        idleUntil { textsOf(tab(), R.id.value).contains("Rohan Das") }
        assert(textsOf(tab(), R.id.value).contains("9876500002"))
        assertEquals("Basic Details", textsOf(tab(), R.id.sectionName).first())

        // The open section's edit opens the editor with its fields.
        tab()!!.findViewById<View>(R.id.editLayout).performClick()
        // Consumes the start the edit click recorded; started.intent is used again below to route
        // the editor's result back to the profile.
        val started = shadowOf(profile).nextStartedActivityForResult
        // Robolectric only records the started activity, so the editor is built from that intent
        // here and taken through setup.
        val editor = Robolectric.buildActivity(EditUserProfile::class.java, started.intent).setup().get()
        val fields = editor.findViewById<LinearLayout>(R.id.ll_fields)
        val nameInput = (0 until fields.childCount).map { fields.getChildAt(it) }
            .filterIsInstance<EditText>().first { it.text.toString() == "Rohan Das" }

        // An empty name is refused: the editor stays and the server keeps the name.
        nameInput.setText("")
        editor.findViewById<Button>(R.id.btn_save).performClick()
        idleUntil { messagesOn(editor).contains("name: is required") }
        assertFalse(editor.isFinishing)
        assertEquals("Rohan Das", server.store.get("users", 2).get("name").asString)

        nameInput.setText("Rohan Kumar Das")
        editor.findViewById<Button>(R.id.btn_save).performClick()
        idleUntil { editor.isFinishing }
        assertEquals("Rohan Kumar Das", server.store.get("users", 2).get("name").asString)
        // The editor was built apart from the profile, so its result code and data are delivered
        // by hand. Without this the profile never hears of the save, and the two waits below never
        // hold.
        shadowOf(profile).receiveResult(started.intent, shadowOf(editor).resultCode, shadowOf(editor).resultIntent)
        idleUntil { profile.findViewById<TextView>(R.id.tv_name).text.toString() == "Rohan Kumar Das" }
        idleUntil { textsOf(tab(), R.id.value).contains("Rohan Kumar Das") }
    }

    @Test
    fun bankDetailsAreEditedOnlyAfterTheOtpCheck() {
        signIn("9876500001") // the tutor
        // The dashboard's header opens the tutor's own profile, whose info holds their bank details.
        val home = openHome()
        idleUntil { home.supportFragmentManager.fragments.any { it is CalsaLorFragment && it.view != null } }
        home.supportFragmentManager.fragments.first { it is CalsaLorFragment }.requireView().findViewById<View>(R.id.iv_user).performClick()
        val profile = opened<UserProfileActivity>(home)
        val info = { profile.supportFragmentManager.fragments.firstOrNull { it is InfoFragment && it.isResumed } as InfoFragment? }
        // Only rows on screen are RecyclerView children, so the bank row is found only once it is
        // scrolled in. It matches a row whose sole section name is Bank Details.
        val bank = {
            val sections = info()?.view?.findViewById<RecyclerView>(R.id.recycler_view)
            sections?.let { list -> (0 until list.childCount).map { list.getChildAt(it) }
                .firstOrNull { textsOf(it, R.id.sectionName) == listOf("Bank Details") } }
        }
        // The second section, scrolled to: the bank details.
        idleUntil { info()?.view?.findViewById<RecyclerView>(R.id.recycler_view)?.adapter?.itemCount == 2 }
        info()!!.requireView().findViewById<RecyclerView>(R.id.recycler_view).scrollToPosition(1)
        idleUntil { bank() != null }
        bank()!!.findViewById<View>(R.id.layout_header).performClick()
        idleUntil { bank()?.findViewById<View>(R.id.editLayout)?.isShown == true }
        // The OTP record from before the edit click. The wait below compares with !==, so it ends
        // only when a new record object is sent, even if its code matches.
        val earlier = server.auth.lastSentTo("9876500001")
        bank()!!.findViewById<View>(R.id.editLayout).performClick()

        // The OTP check: a wrong OTP opens nothing, the one sent to the tutor's mobile opens the editor.
        var sheet: OtpVerifyBottomSheet? = null
        idleUntil {
            sheet = info()!!.childFragmentManager.findFragmentByTag("OtpVerifyBottomSheet") as OtpVerifyBottomSheet?
            sheet?.view != null && server.auth.lastSentTo("9876500001") !== earlier
        }
        val sent = server.auth.lastSentTo("9876500001").otp
        // Picks a code sure to differ from the sent one, for example sent "4821" gives "0000", and
        // sent "0000" gives "1111".
        sheet!!.requireView().findViewById<EditText>(R.id.et_otp).setText(if (sent == "0000") "1111" else "0000")
        sheet!!.requireView().findViewById<View>(R.id.btn_verify).performClick()
        idleUntil { ShadowToast.getTextOfLatestToast() == "otp: is not correct" }
        // Drains recorded activity starts until one is the editor or none is left. Every call
        // consumes the starts it skips, so they are gone for later checks.
        val editors = { generateSequence { shadowOf(profile).nextStartedActivityForResult }
            .firstOrNull { it.intent.component?.className == EditUserProfile::class.java.name } }
        assertNull(editors())
        sheet!!.requireView().findViewById<EditText>(R.id.et_otp).setText(sent)
        sheet!!.requireView().findViewById<View>(R.id.btn_verify).performClick()
        var started: org.robolectric.shadows.ShadowActivity.IntentForResult? = null
        idleUntil { started = editors(); started != null }

        val editor = Robolectric.buildActivity(EditUserProfile::class.java, started!!.intent).setup().get()
        val fields = editor.findViewById<LinearLayout>(R.id.ll_fields)
        (0 until fields.childCount).map { fields.getChildAt(it) }.filterIsInstance<EditText>()
            .first { it.text.toString() == "001234567890" }.setText("009876543210")
        editor.findViewById<Button>(R.id.btn_save).performClick()
        idleUntil { editor.isFinishing }
        assertEquals("009876543210", server.store.get("bankDetails", 1).get("account_number").asString)
        shadowOf(profile).receiveResult(started!!.intent, shadowOf(editor).resultCode, shadowOf(editor).resultIntent)
        idleUntil { textsOf(info()?.view, R.id.value).contains("009876543210") }
    }
}
