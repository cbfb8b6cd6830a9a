package profileinfo

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import app.util.DeeplinkRoutes
import co.classplus.app.ClassplusApplication
import co.classplus.app.ui.common.edituserprofile.EditUserProfile
import co.classplus.app.ui.common.userprofile.UserProfileActivity
import co.thor.irjez.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import profilefees.ProfileFeesTestBase
import studentprofile.InfoFragment

/** The profile's info tab: the user's details from the stand-in, and a section edited and saved. */
@RunWith(RobolectricTestRunner::class)
class ProfileInfoTabTest : ProfileFeesTestBase() {

    /** The texts of the views with [id] under [view]. */
    private fun textsOf(view: View?, id: Int): List<String> = when {
        view == null -> emptyList()
        view.id == id && view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { textsOf(view.getChildAt(it), id) }
        else -> emptyList()
    }

    @Test
    fun infoTabShowsTheUsersDetailsAndSavesAnEdit() {
        signIn("9876500001") // the tutor
        val intent = DeeplinkRoutes.intentFor(ClassplusApplication.instance, "USER_PROFILE", "2", "info")!!
        val profile = Robolectric.buildActivity(UserProfileActivity::class.java, intent).setup().get()
        fun tab() = profile.supportFragmentManager.fragments.firstOrNull { it is InfoFragment && it.isResumed }?.view
        idleUntil { textsOf(tab(), R.id.value).contains("Rohan Das") }
        assert(textsOf(tab(), R.id.value).contains("9876500002"))
        assertEquals("Basic Details", textsOf(tab(), R.id.sectionName).first())

        // The open section's edit opens the editor with its fields.
        tab()!!.findViewById<View>(R.id.editLayout).performClick()
        val started = shadowOf(profile).nextStartedActivityForResult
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
        shadowOf(profile).receiveResult(started.intent, shadowOf(editor).resultCode, shadowOf(editor).resultIntent)
        idleUntil { profile.findViewById<TextView>(R.id.tv_name).text.toString() == "Rohan Kumar Das" }
        idleUntil { textsOf(tab(), R.id.value).contains("Rohan Kumar Das") }
    }
}
