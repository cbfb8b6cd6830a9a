/*
 * Four flows built on ProfileFeesTestBase, which supplies the server, sign-in, dataManager,
 * idleUntil and messagesOn. They cover managing users by role and deleting checked ones, toggling
 * settings and removing this device, editing an enquiry, and listing course permissions and test
 * sections. The enquiry flow goes through an assignee screen, date and time pickers, and form
 * validation. Screens are opened from deep-link routes or from the intents earlier screens
 * started. Each outcome is awaited with idleUntil until the UI and the server store agree.
 */
package app.users

import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import app.dialog.DatePickerDialogFragment
import app.dialog.TimePickerDialogFragment
import app.enquiry.EnquiryFormFragment
import app.sections.SectionPickerActivity
import app.util.DeeplinkRoutes
import co.classplus.app.start.StartFlowTest
import co.classplus.app.ui.tutor.enquiry.create.AssignLeadActivity
import co.classplus.app.ClassplusApplication
import co.classplus.app.data.model.cms.base.SectionBaseModel
import co.classplus.app.data.model.videostore.overview.faculty.FacultyPermissionTextModel
import co.classplus.app.ui.common.videostore.batchdetail.overview.permissions.CourseResellPermissionsActivity
import co.thor.irjez.R
import com.google.android.material.tabs.TabLayout
import enquiry.EditEnquiryActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import profilefees.ProfileFeesTestBase
import settings.SettingsActivity
import java.util.Calendar

/** Manage users, the app settings and the enquiry form from the drawer, and the section and permission lists. */
@RunWith(RobolectricTestRunner::class)
class UsersSettingsEnquiryTest : ProfileFeesTestBase() {

    private val app get() = ClassplusApplication.instance

    /**
     * Every user row is read as a CheckBox whose text joins name and mobile with two spaces, as
     * the expected strings show.
     */
    private fun names(list: RecyclerView) = (0 until list.childCount).map { (list.getChildAt(it) as CheckBox).text.toString() }

    @Test
    fun usersOfARoleListAndTheCheckedOnesAreDeleted() {
        signIn("9876500001") // the tutor
        val intent = DeeplinkRoutes.intentFor(app, "SCREEN_MANAGE_USERS", null, null)!!
        val screen = Robolectric.buildActivity(UserListActivity::class.java, intent).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.rv_users)
        // The first tab leaves out both Meera Das, a parent, and Asha Verma, the signed-in tutor.
        idleUntil { "Rohan Das  9876500002" in names(list) }
        assertFalse(names(list).any { it.startsWith("Meera Das") || it.startsWith("Asha Verma") })

        val tabs = screen.findViewById<TabLayout>(R.id.tabs_user_roles)
        tabs.getTabAt(1)!!.select() // parents
        idleUntil { names(list) == listOf("Meera Das  9876500003") }
        (list.getChildAt(0) as CheckBox).performClick()
        screen.findViewById<Button>(R.id.b_delete_users).performClick()
        // Deletion is done once Meera's record is gone, the presenter is idle and the list is
        // empty. Rohan's record remaining shows that only the checked user was removed.
        idleUntil { server.store.get("users", 3) == null && !screen.presenter.isLoading() && list.childCount == 0 }
        assertTrue(server.store.get("users", 2) != null)
    }

    @Test
    fun settingsSaveOnTheServerAndThisDeviceIsRemoved() {
        // Signed in on the sign-in screen: this device joins the tutor's devices.
        StartFlowTest.signIn(server, "9876500001")
        // A lambda, so each call rereads the tutor's devices from the store.
        val devices = { server.store.get("users", 1).getAsJsonArray("devices").map { it.asJsonObject.get("deviceId").asString } }
        // Signing in appended this device's id after the existing one.
        assertEquals(listOf("device-asha-1", dataManager.deviceId), devices())
        val intent = DeeplinkRoutes.intentFor(app, "SCREEN_SETTINGS", null, null)!!
        val screen = Robolectric.buildActivity(SettingsActivity::class.java, intent).setup().get()
        val settings = { server.store.get("users", 1).getAsJsonObject("settings") }

        // The switches start as the server keeps the settings: e-mail on, group study off.
        assertTrue(screen.findViewById<SwitchCompat>(R.id.switch_email).isChecked)
        screen.findViewById<SwitchCompat>(R.id.switch_group_study).performClick()
        // Each switch must change both the server's settings and the local dataManager copy.
        idleUntil { settings().get("isGroupStudyEnabled").asInt == 1 && dataManager.groupStudySetting == 1 }
        screen.findViewById<SwitchCompat>(R.id.switch_email).performClick()
        idleUntil { settings().get("email").asInt == 0 && dataManager.emailSetting == 0 }
        assertFalse(screen.presenter.isEmailOn())

        screen.findViewById<Button>(R.id.b_remove_device).performClick()
        // The remove button disables once the device is gone, and the server list then holds only
        // the older device.
        idleUntil { !screen.findViewById<Button>(R.id.b_remove_device).isEnabled }
        assertEquals(listOf("device-asha-1"), devices())
    }

    @Test
    fun anEnquiryIsSavedWithItsStatusAndFollowUpAndNotWithoutAFollowUpType() {
        // The organisation's drawer item opens the enquiry it names.
        val home = StartFlowTest.launchHome(StartFlowTest.signIn(server, "9876500001")).get()
        val drawer = home.findViewById<RecyclerView>(R.id.drawer_options_list)
        // Waits for drawer items, then measures the drawer at exactly 800 by 2000 so its rows are
        // bound for lookup.
        idleUntil { drawer.adapter?.itemCount ?: 0 > 0 }
        drawer.measure(android.view.View.MeasureSpec.makeMeasureSpec(800, android.view.View.MeasureSpec.EXACTLY),
            android.view.View.MeasureSpec.makeMeasureSpec(2000, android.view.View.MeasureSpec.EXACTLY))
        drawer.layout(0, 0, 800, 2000)
        (0 until drawer.childCount).map { drawer.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.title).text == "Today's follow-up" }.performClick()
        val screen = Robolectric.buildActivity(EditEnquiryActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        // The form fragment attaches after the activity is set up, so the test waits for its view
        // before using the binding.
        idleUntil { screen.supportFragmentManager.findFragmentByTag(EnquiryFormFragment.TAG)?.view != null }
        val form = screen.supportFragmentManager.findFragmentByTag(EnquiryFormFragment.TAG) as EnquiryFormFragment
        val binding = form.binding
        assertEquals("Kavya Iyer", binding.nameEditText.text.toString())

        // Nobody is assigned yet: the assignee is picked from the organisation's tutors.
        binding.addLeadImage.performClick()
        // The assignee screen is started for a result. It is built from that intent, and its
        // result is fed back by hand with receiveResult.
        val assign = shadowOf(screen).nextStartedActivityForResult
        val picker = Robolectric.buildActivity(AssignLeadActivity::class.java, assign.intent).setup().get()
        val leads = picker.findViewById<android.view.ViewGroup>(R.id.ll_lead_options)
        // Exactly one tutor is offered.
        idleUntil { leads.childCount == 1 }
        leads.getChildAt(0).performClick()
        shadowOf(screen).receiveResult(assign.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        // Only the end of the label is checked, so any prefix before the name is allowed.
        assertTrue(binding.leadNameText.text.endsWith("Asha Verma"))

        // The follow-up time: tomorrow 10:30 through the date and then the time picker.
        val tomorrow = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 1) }
        binding.selectDateText.performClick()
        // Idling lets the date picker dialog attach before it is looked up.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val date = form.childFragmentManager.findFragmentByTag(DatePickerDialogFragment.TAG) as DatePickerDialogFragment
        date.setDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH))
        date.okButton.performClick()
        // Confirming the date opens the time picker, which attaches later, so the test waits for
        // its view.
        idleUntil { form.childFragmentManager.findFragmentByTag(TimePickerDialogFragment.TAG)?.view != null }
        val time = form.childFragmentManager.findFragmentByTag(TimePickerDialogFragment.TAG) as TimePickerDialogFragment
        time.hour = 10; time.minute = 30
        time.okButton.performClick()
        assertTrue(binding.selectDateText.text.isNotEmpty())

        binding.enquiryStatusSpinner.setSelection(2) // converted
        binding.doneButton.performClick()            // no follow-up type yet: refused on the form
        // The refusal shows a message and leaves the stored status at open.
        idleUntil { app.getString(R.string.select_followup_type) in messagesOn(screen) }
        assertEquals("open", server.store.get("enquiries", 1001).get("status").asString)

        binding.followupTypeSpinner.setSelection(1)  // call
        binding.doneButton.performClick()
        // The screen finishing marks a successful save.
        idleUntil { screen.isFinishing }
        val saved = server.store.get("enquiries", 1001)
        assertEquals("converted", saved.get("status").asString)
        assertEquals("call", saved.get("recentFollowUpType").asString)
        // %tF formats tomorrow as yyyy-MM-dd; the seconds are left unchecked.
        assertTrue(saved.get("recentFollowUpTime").asString.startsWith(String.format("%tF 10:30:", tomorrow)))
        // The lead is stored as the string 1 and the caretaker as the number 1, the id of the
        // tutor who was picked.
        assertEquals("1", saved.get("assignedLead").asString)
        assertEquals(1, saved.get("caretakerId").asInt)
    }

    @Test
    fun theCoursePermissionsAndATestsSectionsListAndASectionIsPicked() {
        // Two permissions, one allowed and one not; the rows keep the given order.
        val permissions = arrayListOf(
            FacultyPermissionTextModel().apply { permissionText = "Resell the course"; setAllowed(true) },
            FacultyPermissionTextModel().apply { permissionText = "Edit the price"; setAllowed(false) })
        val permissionScreen = Robolectric.buildActivity(CourseResellPermissionsActivity::class.java,
            CourseResellPermissionsActivity.getIntent(app, 7, "Physics", "View permissions", permissions, 0)).setup().get()
        val rows = permissionScreen.findViewById<RecyclerView>(R.id.rv_permission)
        assertEquals(listOf("Resell the course", "Edit the price"),
            (0 until rows.childCount).map { rows.getChildAt(it).findViewById<TextView>(R.id.tv_permission_text).text.toString() })

        // Sections 11 and 12. Each row shows its 1-based position and its question count.
        val sections = arrayListOf(SectionBaseModel().apply { id = 11; name = "Algebra"; numberOfQuestions = 5 },
            SectionBaseModel().apply { id = 12; name = "Geometry"; numberOfQuestions = 3 })
        val picker = Robolectric.buildActivity(SectionPickerActivity::class.java,
            SectionPickerActivity.getIntent(app, "Sections", sections)).setup().get()
        val list = picker.findViewById<RecyclerView>(R.id.rv_sections)
        assertEquals("2", list.getChildAt(1).findViewById<TextView>(R.id.tv_section_number).text.toString())
        assertEquals("3 questions", list.getChildAt(1).findViewById<TextView>(R.id.tv_section_questions).text.toString())
        list.getChildAt(1).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // Tapping the second row returns its id, 12, as the result.
        assertEquals(12, shadowOf(picker).resultIntent.getIntExtra(SectionPickerActivity.PARAM_SECTION_ID, -1))
        // After the second row is picked, the first row's selected mark is hidden.
        assertEquals(android.view.View.GONE, list.getChildAt(0).findViewById<android.view.View>(R.id.iv_section_selected).visibility)
    }
}
