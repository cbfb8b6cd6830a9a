package profilefees

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import co.classplus.app.ui.common.userprofile.UserProfileActivity
import co.classplus.app.ui.common.userprofile.editparent.AddEditParentActivity
import co.thor.irjez.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import studentprofile.InfoFragment

/** A tutor adds a parent to a student from the profile's info tab, edits their name and mobile (ProfilePresenter) and removes them. */
@RunWith(RobolectricTestRunner::class)
class EditParentTest : ProfileFeesTestBase() {

    private fun viewsOf(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { viewsOf(view.getChildAt(it)) } else emptyList()

    /** The info tab, its sections laid out at once, tall enough for all (as openStudentProfile lays out its list). */
    private fun UserProfileActivity.info(): View? =
        supportFragmentManager.fragments.firstOrNull { it is InfoFragment && it.isResumed }?.view
            ?.also { it.findViewById<RecyclerView>(R.id.recycler_view)?.run { measure(0, 0); layout(0, 0, 1000, 4000) } }

    /** The row of the info tab titled [title] that is on screen. */
    private fun UserProfileActivity.row(title: String): View? = info()?.let { viewsOf(it) }
        ?.firstOrNull { it.id == R.id.llMain && it.isShown && (it.findViewById<TextView>(R.id.title)?.text == title) }

    /** Saves the parent form: the activity it started for its result, with [name] and [mobile] entered. */
    private fun UserProfileActivity.saveParent(name: String, mobile: String): Pair<AddEditParentActivity, android.content.Intent> {
        val started = shadowOf(this).nextStartedActivityForResult.intent
        val form = Robolectric.buildActivity(AddEditParentActivity::class.java, started).setup().get()
        form.findViewById<EditText>(R.id.et_name).setText(name)
        form.findViewById<EditText>(R.id.et_mobile_no).setText(mobile)
        form.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.action_save, 0)
        return form to started
    }

    private fun UserProfileActivity.returned(form: AddEditParentActivity, started: android.content.Intent) {
        idleUntil { form.isFinishing }
        shadowOf(this).receiveResult(started, shadowOf(form).resultCode, shadowOf(form).resultIntent)
    }

    private fun childrenOf(parentId: Int) =
        server.store.find("parentLinks") { it.get("parentId").asInt == parentId }.map { it.get("studentId").asInt }

    @Test
    fun tutorAddsAParentEditsTheirNameAndMobileAndRemovesThem() {
        signIn("9876500001") // the tutor
        val profile = openStudentProfile("Rohan Das")
        profile.tapTab("Info")
        // The second section, scrolled to: Parents.
        val sections = { profile.info()?.findViewById<RecyclerView>(R.id.recycler_view) }
        idleUntil { sections()?.adapter?.itemCount == 2 }
        sections()!!.scrollToPosition(1)
        idleUntil { viewsOf(profile.info()!!).any { it is TextView && it.text == "Parents" && it.isShown } }
        viewsOf(profile.info()!!).first { it.id == R.id.layout_header && viewsOf(it).any { v -> v is TextView && v.text == "Parents" } }.performClick()

        // No parent yet: "add parent"; a mobile of five digits is refused, a full one adds the parent.
        idleUntil { viewsOf(profile.info()!!).any { it.id == R.id.ll_add_parent && it.isShown } }
        viewsOf(profile.info()!!).first { it.id == R.id.ll_add_parent && it.isShown }.performClick()
        val (add, addStarted) = profile.saveParent("Anita Das", "12345")
        idleUntil { "mobile: must be 10 digits" in messagesOn(add) }
        assertFalse(add.isFinishing)
        add.findViewById<EditText>(R.id.et_mobile_no).setText("9876500009")
        add.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.action_save, 0)
        profile.returned(add, addStarted)
        val parent = server.store.findOne("users") { it.get("mobile").asString == "9876500009" }
        assertEquals(listOf(2), childrenOf(parent.get("id").asInt))
        parent.addProperty("email", "anita@example.com") // with an e-mail too, she is listed as a parent

        // The parent's row, its options, "edit": the name and mobile are saved.
        idleUntil { profile.row("Anita Das") != null }
        profile.row("Anita Das")!!.findViewById<View>(R.id.iv_more).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_option_1).performClick()
        val (edit, editStarted) = profile.saveParent("Anita Rao", "9876500010")
        profile.returned(edit, editStarted)
        assertEquals("Anita Rao", parent.get("name").asString)
        assertEquals("9876500010", parent.get("mobile").asString)

        // Edit again and remove the parent from the student.
        idleUntil { profile.row("Anita Rao") != null }
        assertTrue(profile.row("Anita Rao")!!.findViewById<View>(R.id.ll_data).isShown && profile.row("Anita Rao")!!.findViewById<View>(R.id.iv_more).isShown)
        profile.row("Anita Rao")!!.findViewById<View>(R.id.iv_more).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_option_1).performClick()
        val started = shadowOf(profile).nextStartedActivityForResult.intent
        val remove = Robolectric.buildActivity(AddEditParentActivity::class.java, started).setup().get()
        remove.findViewById<View>(R.id.ll_delete_parent).performClick()
        profile.returned(remove, started)
        assertEquals(emptyList<Int>(), childrenOf(parent.get("id").asInt))
        idleUntil { profile.row("Anita Rao") == null && viewsOf(profile.info()!!).any { it.id == R.id.ll_add_parent && it.isShown } }
    }
}
