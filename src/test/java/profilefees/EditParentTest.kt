package profilefees

import android.content.Intent
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import co.classplus.app.ClassplusApplication
import co.classplus.app.ui.common.userprofile.editparent.AddEditParentActivity
import co.thor.irjez.R
import com.google.gson.JsonArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** A tutor edits a parent's name and mobile (ProfilePresenter) and removes the parent from the student. */
@RunWith(RobolectricTestRunner::class)
class EditParentTest : ProfileFeesTestBase() {

    private fun open(): AddEditParentActivity = Robolectric.buildActivity(AddEditParentActivity::class.java,
        Intent(ClassplusApplication.instance, AddEditParentActivity::class.java)
            .putExtra("EXTRA_STUDENT_ID", 2).putExtra("EXTRA_PARENT_ID", 3)
            .putExtra("EXTRA_USER_NAME", "Meera Das").putExtra("EXTRA_USER_NUMBER", "9876500003")).setup().get()

    private fun AddEditParentActivity.save(name: String, mobile: String) {
        findViewById<EditText>(R.id.et_name).setText(name)
        findViewById<EditText>(R.id.et_mobile_no).setText(mobile)
        findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.action_save, 0)
    }

    @Test
    fun profileEditSavesNameAndMobileRefusesABadMobileAndRemovesTheParent() {
        server.store.get("users", 3).add("childIds", JsonArray().apply { add(2) })
        signIn("9876500001") // the tutor

        val wrong = open()
        wrong.save("Meera Sen", "12345")
        idleUntil { "mobile: must be 10 digits" in messagesOn(wrong) }
        assertFalse(wrong.isFinishing)
        assertEquals("Meera Das", server.store.get("users", 3).get("name").asString)

        wrong.save("Meera Sen", "9876500009")
        idleUntil { wrong.isFinishing }
        assertEquals("Meera Sen", server.store.get("users", 3).get("name").asString)
        assertEquals("9876500009", server.store.get("users", 3).get("mobile").asString)

        val remove = open()
        remove.findViewById<android.view.View>(R.id.ll_delete_parent).performClick()
        idleUntil { remove.isFinishing }
        assertEquals(0, server.store.get("users", 3).getAsJsonArray("childIds").size())
    }
}
