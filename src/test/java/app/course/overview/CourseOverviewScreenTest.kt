/*
 * Drives the course page UI under Robolectric against a local test server. Each test opens a named
 * course from the Store tab through CourseTestSupport, signed in by mobile either as a student or
 * as the owner. Screens the page starts are built from the intents the shadow activity captured,
 * and their results are handed back with receiveResult, so each hop runs in a fixed order.
 * Assertions check both the text on screen and the server store's collections. Some re-read the
 * overview through the data manager to confirm that a checkout leaves the course unbought. The
 * server is shared across all four tests.
 */
package app.course.overview

import android.Manifest
import android.app.Activity
import android.provider.ContactsContract
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.contacts.AddContactsTest
import app.contacts.ContactPickerFragment
import app.validity.ui.MultipleValidityViewHolder
import co.classplus.app.ClassplusApplication
import co.classplus.app.course.CourseTestSupport
import co.classplus.app.course.CourseTestSupport.idleUntil
import co.classplus.app.data.model.chat.DbParticipant
import co.classplus.app.ui.common.chat.chatwindow.ChatWindowActivity
import co.classplus.app.ui.common.videostore.batchdetail.faculties.StoreFacultiesActivity
import co.classplus.app.ui.common.videostore.batchdetail.overview.AddAddressActivity
import co.classplus.app.ui.common.videostore.batchdetail.overview.permissions.CourseResellPermissionsActivity
import co.thor.irjez.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import server.StandInServer

/**
 * From the home: the Store tab's paid course opens its page, which shows its plans,
 * its creator's permissions and the chat with them; a hidden coupon typed in the coupon sheet
 * lowers the page's price and an unknown one is refused; a picked plan changes it; buying reaches
 * checkout for that plan and stays unpaid. A course shipped to the buyer asks a student for an
 * address first. The course's owner changes and deletes its plans, and adds a faculty from the
 * phone's contacts.
 */
@RunWith(RobolectricTestRunner::class)
class CourseOverviewScreenTest {

    companion object {
        private lateinit var server: StandInServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Port 0 lets the OS choose a free port, and the system property points the app's API
            // URL at it.
            server = StandInServer.start(0)
            System.setProperty(ClassplusApplication.PROP_API_URL, server.baseUrl())
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.stop()
            // Cleared so later test classes do not keep this server's address.
            System.clearProperty(ClassplusApplication.PROP_API_URL)
        }
    }

    private val app = ClassplusApplication.instance

    /**
     * Measures at exactly 1080 px wide and at most 2000 px tall, then lays out at the measured
     * height, so rows are attached as children. Rows past that height are not returned. It is
     * measured again on each call, so the rows reflect the adapter's latest data.
     */
    private fun rows(list: RecyclerView): List<View> {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, list.measuredHeight)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /**
     * The payable amount as the page formats it, such as "999.00", so it is compared as text.
     */
    private fun payable(page: View) = page.findViewById<TextView>(R.id.tvCouponFinalValue).text.toString()

    /**
     * Each plan row's validity line, in adapter order.
     */
    private fun validityRows(page: View) =
        rows(page.findViewById(R.id.rvMultipleValidity)).map { it.findViewById<TextView>(R.id.tvValidity).text.toString() }

    @Test
    fun aStudentAppliesAHiddenCouponOnThePaidCourseAndBuyingStaysUnpaid() {
        // Opened by the student's mobile; the owner tests use a different one.
        val activity = CourseTestSupport.openCourseFromStore(server, "9876500002", "Calculus Live")
        // single() fails unless the activity holds exactly one fragment, which is the course page.
        val page = activity.supportFragmentManager.fragments.single().requireView()

        // The plans, each drawn by its row holder; a student has no edit or delete.
        val plans = page.findViewById<RecyclerView>(R.id.rvMultipleValidity)
        assertEquals("6 Month validity for ₹999.00", validityRows(page).first())
        assertTrue(plans.findViewHolderForAdapterPosition(0) is MultipleValidityViewHolder)
        // Row 1's edit control is hidden for a student; the owner test uses these same controls.
        assertEquals(View.GONE, rows(plans)[1].findViewById<View>(R.id.tvEdit).visibility)

        // The creator's permissions open in their list.
        page.findViewById<View>(R.id.tvPermissions).performClick()
        // Built from the intent the permissions tap started; its list shows two permissions.
        val permissions = Robolectric.buildActivity(CourseResellPermissionsActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        assertEquals(2, permissions.findViewById<RecyclerView>(R.id.rv_permission).adapter?.itemCount)

        // The chat opens with the course's owner.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        page.findViewById<View>(R.id.btnChatWithInstructor).performClick()
        val chat = shadowOf(activity).nextStartedActivity
        assertEquals(ChatWindowActivity::class.java.name, chat.component?.className)
        // The chat's other party comes as a serialized DbParticipant extra and must be the
        // course's owner.
        assertEquals("Asha Verma", (chat.getSerializableExtra("Participant_Parcel") as DbParticipant).name)

        // APPLY opens the coupon sheet; an unknown code is refused and the price stays.
        assertEquals("999.00", payable(page))
        page.findViewById<View>(R.id.tvApplyCouponLink).performClick()
        // The latest dialog shown is taken as the coupon sheet; the cast fails if something else
        // opened.
        val sheet = ShadowDialog.getLatestDialog() as BottomSheetDialog
        val list = sheet.findViewById<RecyclerView>(R.id.recyclerStudentBottomSheet)!!
        // Only one coupon is listed; the code applied below is not among those counted.
        idleUntil { list.adapter?.itemCount == 1 }
        assertEquals("1 coupon available", sheet.findViewById<TextView>(R.id.tvStudentBSHeading)!!.text.toString())
        val code = sheet.findViewById<EditText>(R.id.couponCodeStudent)!!
        code.setText("NOSUCH")
        sheet.findViewById<View>(R.id.couponActionStudent)!!.performClick()
        idleUntil { ShadowToast.getTextOfLatestToast() == "Invalid coupon code" }
        // A refused code leaves no record in appliedCoupons.
        assertTrue(server.store.find("appliedCoupons") { true }.isEmpty())

        // The hidden code is applied: half off the payable amount.
        code.setText("STAFF50")
        sheet.findViewById<View>(R.id.couponActionStudent)!!.performClick()
        // Success closes the sheet and turns the apply link into REMOVE.
        idleUntil { !sheet.isShowing && page.findViewById<TextView>(R.id.tvApplyCouponLink).text == "REMOVE" }
        assertEquals("STAFF50 applied", page.findViewById<TextView>(R.id.tvCouponLabelText).text.toString())
        // Half off 999.00 gives 499.50.
        idleUntil { payable(page) == "499.50" }

        // The 1 year plan: the page and the checkout are priced for it, the coupon still off.
        rows(plans)[1].performClick()
        // With the coupon still halving the price, 749.50 means the 1 year plan costs 1499.00.
        idleUntil { payable(page) == "749.50" }
        page.findViewById<View>(R.id.btnImportThisCourse).performClick()
        // The page keeps the checkout response it got last; null means no checkout has returned
        // yet.
        idleUntil { activity.lastCheckout != null }
        assertEquals("UNPAID", activity.lastCheckout!!.get("status").asString)
        // The order stores 74950, the shown 749.50 in hundredths, for course 3.
        assertEquals(74950L, server.store.find("courseOrders") { it.get("courseId").asInt == 3 }.single().get("amount").asLong)
        // Read through the data manager: course 3 stays unbought after the unpaid checkout.
        assertEquals(0, app.getDataManager().getCourseOverview(3, null).blockingFirst().data!!.overViewCourseModel!!.metadata!!.isPurchased)
    }

    @Test
    fun aStudentAddsTheShipmentAddressAndTheCheckoutStaysUnpaid() {
        val activity = CourseTestSupport.openCourseFromStore(server, "9876500002", "Physics Foundation")
        val page = activity.supportFragmentManager.fragments.single().requireView()
        // The course ships printed notes, which is why buying asks for an address.
        assertEquals("Printed notes shipped to you", page.findViewById<TextView>(R.id.tvShipmentTitle).text.toString())

        // Buy now asks for the address first; saved, it goes on to checkout with it.
        page.findViewById<View>(R.id.btnImportThisCourse).performClick()
        // The address form is started for a result, so checkout waits for it.
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(AddAddressActivity::class.java.name, started.intent.component?.className)
        val form = Robolectric.buildActivity(AddAddressActivity::class.java, started.intent).setup().get()
        form.findViewById<EditText>(R.id.et_address).setText("4 Lake Road, Kolkata")
        form.findViewById<EditText>(R.id.et_phone).setText("9876500002")
        // Spinner position 1 is stored as stateId 2, as checked below.
        form.findViewById<android.widget.Spinner>(R.id.sp_state).setSelection(1)
        form.findViewById<View>(R.id.btn_save_address).performClick()
        idleUntil { form.isFinishing }
        // Robolectric does not pass a finished activity's result to its caller by itself; this
        // hands the form's code and intent back to the page, which then goes on to checkout.
        shadowOf(activity).receiveResult(started.intent, shadowOf(form).resultCode, shadowOf(form).resultIntent)
        idleUntil { activity.lastCheckout != null }

        // single() also proves that saving created exactly one address for this user.
        val address = server.store.find("courseAddresses") { it.get("userId").asInt == 2 }.single()
        assertEquals(2, address.get("stateId").asInt)
        assertEquals("UNPAID", activity.lastCheckout!!.get("status").asString)
        // The checkout carries the id of the address just saved.
        assertEquals(address.get("id").asInt, activity.lastCheckout!!.get("addressId").asInt)
        // Reading the overview again shows the saved address attached to the course, while it
        // stays unbought.
        val shipTo = app.getDataManager().getCourseOverview(1, null).blockingFirst().data!!.overViewCourseModel!!
        assertEquals("4 Lake Road, Kolkata", shipTo.userShipmentAddress!!.address)
        assertEquals(0, shipTo.metadata!!.isPurchased)
    }

    @Test
    fun theOwnerChangesAndDeletesTheCoursePlans() {
        // Signed in by the owner's mobile, so edit and delete are shown on each plan.
        val activity = CourseTestSupport.openCourseFromStore(server, "9876500001", "Calculus Live")
        val page = activity.supportFragmentManager.fragments.single().requireView()
        val plans = page.findViewById<RecyclerView>(R.id.rvMultipleValidity)

        // The price is edited in a dialog whose field is found by type, through findEditText, not
        // by id.
        rows(plans)[2].findViewById<View>(R.id.tvEdit).performClick()
        val edit = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        findEditText(edit.window!!.decorView)!!.setText("1999")
        edit.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        // Waits for the list to rebind with the new price on the same row.
        idleUntil { validityRows(page).getOrNull(2) == "2 Year validity for ₹1999.00" }

        // Three plans drop to two.
        rows(plans)[1].findViewById<View>(R.id.tvDelete).performClick()
        idleUntil { validityRows(page).size == 2 }
        // Two plans are the fewest a course keeps: a plan's delete now only explains why.
        rows(plans)[1].findViewById<View>(R.id.tvDelete).performClick()
        // The server still holds two plans for course 3, and the activity stays open.
        assertEquals(2, server.store.find("courseValidities") { it.get("courseId").asInt == 3 }.size)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun theOwnerAddsAFacultyFromTheContactsAndTheFacultiesListIt() {
        val activity = CourseTestSupport.openCourseFromStore(server, "9876500001", "Physics Foundation")
        activity.supportFragmentManager.fragments.single().requireView().findViewById<View>(R.id.layoutFaculties).performClick()
        // CourseTestSupport.started finds the intent the page started for this activity class.
        val faculties = Robolectric.buildActivity(StoreFacultiesActivity::class.java,
            CourseTestSupport.started(activity, StoreFacultiesActivity::class.java)).setup().get()
        val list = faculties.findViewById<RecyclerView>(R.id.rv_faculties)
        // A lambda, so each call lays the list out again and reads the names as they are now.
        val names = { rows(list).map { it.findViewById<TextView>(R.id.tv_faculty_name).text.toString() } }
        // The owner is the only faculty so far, followed by the add entry the list always shows
        // last.
        idleUntil { names() == listOf("Asha Verma", "Add faculty") }

        // The add entry opens the contact picker; the contact picked becomes a faculty of the course.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS)
        // Reuses the fake contacts provider from AddContactsTest, with the same three rows.
        Robolectric.setupContentProvider(AddContactsTest.PhoneContacts::class.java, ContactsContract.AUTHORITY)
        rows(list).last().performClick()
        val request = shadowOf(faculties).nextStartedActivity
        // The picker is hosted by a second StoreFacultiesActivity built from the request intent.
        val add = Robolectric.buildActivity(StoreFacultiesActivity::class.java, request).setup().get()
        val picker = add.supportFragmentManager.findFragmentById(R.id.fragment_container) as ContactPickerFragment
        idleUntil { picker.getBinding().rvContacts.adapter?.itemCount == 3 }
        // single() fails unless exactly one row carries this name.
        rows(picker.getBinding().rvContacts).single { it.findViewById<TextView>(R.id.tv_name).text == "Neha Singh" }.performClick()
        picker.getBinding().btnDone.performClick()
        idleUntil { add.isFinishing }

        // RESULT_OK with no data is handed back to the list, which reloads and places the new
        // faculty before the add entry.
        shadowOf(faculties).receiveResult(request, Activity.RESULT_OK, null)
        idleUntil { names() == listOf("Asha Verma", "Neha Singh", "Add faculty") }
        // The faculties screen also sets RESULT_OK for whoever opened it.
        assertEquals(Activity.RESULT_OK, shadowOf(faculties).resultCode)
    }

    /**
     * Depth-first search that returns the first EditText under the view, or null if none.
     */
    private fun findEditText(view: View): EditText? = when (view) {
        is EditText -> view
        is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findEditText(view.getChildAt(it)) }
        else -> null
    }
}
