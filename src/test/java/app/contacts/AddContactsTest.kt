/*
 * Runs the add-students flow under Robolectric against a local test server. A tutor signs in and
 * opens a batch's details, and confirming "add students" starts the contact picker, which reads
 * from a fake contacts provider. The test narrows the list by search, selects all three contacts
 * and submits them. It then checks the result in two places: the toast for the malformed number,
 * and the server store's users and batch 1. Finally it taps the error sheet's first action to
 * enroll the number that came back. The server starts once per class and is shared through the
 * companion object.
 */
package app.contacts

import android.Manifest
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.batches.BatchTestSupport
import app.batches.BatchTestSupport.idleUntil
import app.contacts2.AddContactsActivity
import co.classplus.app.ui.tutor.batchdetails.BatchDetailsActivity
import co.thor.irjez.R
import errordialog.ErrorBottomSheet
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import server.StandInServer

/** Students added to a batch from the phone's contacts; a parent's number comes back in the error sheet. */
@RunWith(RobolectricTestRunner::class)
class AddContactsTest {

    /**
     * Class-level setup: the server is started once by BatchTestSupport before any test and
     * stopped after all of them.
     */
    companion object {
        /**
         * Set in start(); reading it before start() has run throws, so tests and
         * batchHasStudentWith rely on the JUnit class order.
         */
        private lateinit var server: StandInServer

        @BeforeClass @JvmStatic fun start() { server = BatchTestSupport.startServer() }

        @AfterClass @JvmStatic fun stop() = BatchTestSupport.stopServer(server)
    }

    /** The phone's contacts as the contacts provider holds them: a parent's number, a new one and a wrong one. */
    class PhoneContacts : ContentProvider() {
        /**
         * Returning true reports the provider as created, so Robolectric can register it.
         */
        override fun onCreate() = true
        /**
         * Ignores the uri, projection, selection, arguments and sort order and always answers with
         * the same three rows in two columns. Any narrowing the picker shows, as with the "neha"
         * search, therefore cannot come from this query.
         */
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sortOrder: String?): Cursor =
            MatrixCursor(arrayOf(Phone.DISPLAY_NAME, Phone.NUMBER)).apply {
                // Per the later assertions, this number matches a parent on the server and is
                // returned in the error sheet instead of being enrolled.
                addRow(arrayOf("Meera Das", "98765 00003"))
                // Enrolled by the test; the store is expected to hold it as "9876501234", with the
                // country code, spaces and dash gone.
                addRow(arrayOf("Neha Singh", "+91 98765-01234"))
                // Too short to be accepted, so the app reports it in a toast and never sends it.
                addRow(arrayOf("Old Landline", "123"))
            }
        /**
         * The provider is read-only: type lookups give null and writes change nothing, returning
         * null or 0.
         */
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }

    /**
     * Reads the user ids in batch 1's "students" array, then looks for a user with type 1 and
     * exactly this mobile. It returns true only if such a user's id is in that array. The mobile
     * must be given in the stored form, and users without a mobile are skipped by the null-safe
     * read.
     */
    private fun batchHasStudentWith(mobile: String): Boolean {
        val students = server.store.get("batches", 1).getAsJsonArray("students").map { it.asInt }
        return server.store.find("users") { it.get("type").asInt == 1 && it.get("mobile")?.asString == mobile }
            .any { it.get("id").asInt in students }
    }

    @Test
    fun contactsAreAddedToTheBatchAndAParentsNumberIsAddedFromTheErrorSheet() {
        BatchTestSupport.signIn(server, BatchTestSupport.TUTOR)
        // Granted on the shadow application so the picker can query contacts without a runtime
        // permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS)
        // Registers PhoneContacts under the contacts authority, so the app's contact queries reach
        // the fake rows.
        Robolectric.setupContentProvider(PhoneContacts::class.java, ContactsContract.AUTHORITY)
        val intent = Intent(RuntimeEnvironment.getApplication(), BatchDetailsActivity::class.java).putExtra("PARAM_BATCH_CODE", "phy11")
        val details = Robolectric.buildActivity(BatchDetailsActivity::class.java, intent).setup().get()
        // The add action is triggered only once the batch has loaded from the server.
        idleUntil { details.batch != null }
        details.onAddStudentsConfirmed()
        // The picker activity is built from the intent the batch screen actually started, so it
        // gets the extras that screen passed.
        val activity = Robolectric.buildActivity(AddContactsActivity::class.java, shadowOf(details).nextStartedActivity).setup().get()
        val picker = activity.supportFragmentManager.findFragmentById(R.id.fragment_container) as ContactPickerFragment
        val list = picker.getBinding().rvContacts
        // Both arrive asynchronously: the three contact rows, and the org settings the activity's
        // data manager fetches.
        idleUntil { list.adapter?.itemCount == 3 && activity.dataManager.getOrgSettings() != null }

        // The search narrows the list by name; clearing it shows every contact again.
        picker.getBinding().layoutSearch.searchView.setQuery("neha", false)
        idleUntil { list.adapter!!.itemCount == 1 }
        picker.getBinding().layoutSearch.searchView.setQuery("", false)
        idleUntil { list.adapter!!.itemCount == 3 }
        // With no layout pass, the RecyclerView has no attached children; measuring with
        // unspecified specs and laying out at 1000x3000 attaches all three rows.
        list.measure(0, 0); list.layout(0, 0, 1000, 3000)
        (0 until 3).forEach { list.getChildAt(it).performClick() }
        picker.getBinding().btnDone.performClick()

        // The wrong number is not sent; the new number is enrolled; the parent's number comes back in the sheet.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("1. Old Landline : 123"))
        // The sheet is found by a tag equal to its class's simple name; the wait is for its view
        // to exist, not just the fragment.
        idleUntil { activity.supportFragmentManager.findFragmentByTag(ErrorBottomSheet::class.java.simpleName)?.view != null }
        // The new number is already in the batch, while the parent's number is held back.
        assertTrue(batchHasStudentWith("9876501234"))
        assertFalse(batchHasStudentWith("9876500003"))
        val sheet = activity.supportFragmentManager.findFragmentByTag(ErrorBottomSheet::class.java.simpleName) as ErrorBottomSheet
        // The heading counts only the one returned contact; the malformed number was reported in
        // the toast instead.
        assertEquals("1 contact(s) not added", sheet.requireView().findViewById<TextView>(R.id.tv_heading).text.toString())
        assertEquals("Add as students", sheet.requireView().findViewById<TextView>(R.id.tv_cta1).text.toString())

        // The sheet's first button adds the returned number as a student, after which the activity
        // finishes.
        sheet.requireView().findViewById<android.view.View>(R.id.btn_cta1).performClick()
        idleUntil { activity.isFinishing }
        assertTrue(batchHasStudentWith("9876500003"))
    }
}
