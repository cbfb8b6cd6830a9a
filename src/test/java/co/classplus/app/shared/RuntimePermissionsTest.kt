package co.classplus.app.shared

import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Looper
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import app.batches.BatchTestSupport
import app.dialog.PermissionsDialog
import app.ui.permission.AttendanceView
import app.util.PermissionResult
import co.classplus.app.course.CourseTestSupport
import co.classplus.app.ui.base.BaseActivity
import co.thor.irjez.R
import org.junit.Assert.assertEquals
import org.junit.AfterClass
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import permissions.PermissionRequest
import server.StandInServer

/** The permission base fragment: a screen's request goes through its rationale, then the system's; blocked twice, the app's settings. */
@RunWith(RobolectricTestRunner::class)
class RuntimePermissionsTest {

    companion object {
        private lateinit var server: StandInServer

        @BeforeClass @JvmStatic fun start() { server = BatchTestSupport.startServer() }

        @AfterClass @JvmStatic fun stop() = BatchTestSupport.stopServer(server)
    }

    /**
     * An empty view and no views to set up, so only the base class's permission flow is exercised.
     */
    class CameraScreen : AttendanceView() {
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View = FrameLayout(requireContext())
        override fun initViews(parentView: View) {}
    }

    private val activity = Robolectric.buildActivity(BaseActivity::class.java).setup().get()
    /**
     * commitNow attaches the fragment at once, so a test can start a request straight away.
     */
    private val screen = CameraScreen().also {
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, it).commitNow()
    }

    /** Asks for the camera and accepts the rationale, which lists [rows] permissions still to give. */
    private fun acceptRationale(rows: Int) {
        screen.requestPermissions(PermissionResult.PermissionGroupResult(1021, arrayListOf(PermissionRequest.CAMERA)))
        shadowOf(Looper.getMainLooper()).idle()
        val rationale = ShadowDialog.getLatestDialog() as PermissionsDialog
        // The rows are the permissions not yet held: 1 while the camera is missing, 0 once it is
        // granted.
        assertEquals(rows, rationale.findViewById<RecyclerView>(R.id.rv_permission).adapter!!.itemCount)
        rationale.findViewById<Button>(R.id.btn_accept).performClick()
    }

    /** Asks for the camera, accepts the rationale and answers the system request with [result]. */
    private fun askCamera(result: Int) {
        acceptRationale(1)
        // Only set after the rationale is accepted, since the system request follows it.
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(android.Manifest.permission.CAMERA), request.requestedPermissions.toList())
        // Robolectric shows no system prompt, so the answer is fed back by hand.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(result))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The app-settings screens opened since the last look (the system's permission prompts left out). */
    private fun settingsOpened() = generateSequence { shadowOf(activity).nextStartedActivity }.toList()
        .filter { it.action == Settings.ACTION_APPLICATION_DETAILS_SETTINGS }

    @Test
    fun theCoursePagesChatAsksForTheCameraThroughTheRationale() {
        val page = CourseTestSupport.openCourseFromStore(server, "9876500002", "Physics Crash Course")
        val chat = page.supportFragmentManager.fragments.single().requireView().findViewById<View>(R.id.btnChatWithInstructor)
        CourseTestSupport.idleUntil { chat.visibility == View.VISIBLE }
        chat.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // The rationale first, listing the camera; the system is asked only once it is accepted.
        val rationale = ShadowDialog.getLatestDialog() as PermissionsDialog
        assertEquals(1, rationale.findViewById<RecyclerView>(R.id.rv_permission).adapter!!.itemCount)
        // Null here proves the system is not asked before the rationale is accepted.
        assertNull(shadowOf(page).lastRequestedPermission)
        rationale.findViewById<Button>(R.id.btn_accept).performClick()
        val request = shadowOf(page).lastRequestedPermission
        assertEquals(listOf(android.Manifest.permission.CAMERA), request.requestedPermissions.toList())

        // Granted, the chat the tap asked for opens.
        shadowOf(page.application).grantPermissions(android.Manifest.permission.CAMERA)
        page.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        shadowOf(Looper.getMainLooper()).idle()
        CourseTestSupport.started(page, co.classplus.app.ui.common.chat.chatwindow.ChatWindowActivity::class.java)
    }

    @Test
    fun rationaleLeadsToTheRequestAndABlockedPermissionToTheSettings() {
        askCamera(PackageManager.PERMISSION_DENIED)
        // The system's permission prompts are filtered out, so this counts settings screens only.
        assertEquals(0, settingsOpened().size)                      // blocked once: not yet

        askCamera(PackageManager.PERMISSION_DENIED)
        // Exactly one settings screen, for this app's own package.
        assertEquals(listOf("package:" + activity.packageName), settingsOpened().map { it.dataString })

        // Given in the settings: asked again, it is held and the blocked mark goes.
        shadowOf(activity.application).grantPermissions(android.Manifest.permission.CAMERA)
        acceptRationale(0)
        // Once held, the stored state for the camera is removed rather than kept as blocked.
        assertFalse(activity.dataManager.getPermissionStates().containsKey(android.Manifest.permission.CAMERA))
    }
}
