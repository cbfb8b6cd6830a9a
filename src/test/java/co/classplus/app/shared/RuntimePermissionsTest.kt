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
import app.dialog.PermissionsDialog
import app.ui.permission.AttendanceView
import app.util.PermissionResult
import co.classplus.app.ui.base.BaseActivity
import co.thor.irjez.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import permissions.PermissionRequest

/** The permission base fragment: rationale, then the system request; blocked twice, the app's settings. */
@RunWith(RobolectricTestRunner::class)
class RuntimePermissionsTest {

    class CameraScreen : AttendanceView() {
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View = FrameLayout(requireContext())
        override fun initViews(parentView: View) {}
    }

    private val activity = Robolectric.buildActivity(BaseActivity::class.java).setup().get()
    private val screen = CameraScreen().also {
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, it).commitNow()
    }

    /** Asks for the camera and accepts the rationale, which lists [rows] permissions still to give. */
    private fun acceptRationale(rows: Int) {
        screen.requestPermissions(PermissionResult.PermissionGroupResult(1021, arrayListOf(PermissionRequest.CAMERA)))
        shadowOf(Looper.getMainLooper()).idle()
        val rationale = ShadowDialog.getLatestDialog() as PermissionsDialog
        assertEquals(rows, rationale.findViewById<RecyclerView>(R.id.rv_permission).adapter!!.itemCount)
        rationale.findViewById<Button>(R.id.btn_accept).performClick()
    }

    /** Asks for the camera, accepts the rationale and answers the system request with [result]. */
    private fun askCamera(result: Int) {
        acceptRationale(1)
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(android.Manifest.permission.CAMERA), request.requestedPermissions.toList())
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(result))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The app-settings screens opened since the last look (the system's permission prompts left out). */
    private fun settingsOpened() = generateSequence { shadowOf(activity).nextStartedActivity }.toList()
        .filter { it.action == Settings.ACTION_APPLICATION_DETAILS_SETTINGS }

    @Test
    fun rationaleLeadsToTheRequestAndABlockedPermissionToTheSettings() {
        askCamera(PackageManager.PERMISSION_DENIED)
        assertEquals(0, settingsOpened().size)                      // blocked once: not yet

        askCamera(PackageManager.PERMISSION_DENIED)
        assertEquals(listOf("package:" + activity.packageName), settingsOpened().map { it.dataString })

        // Given in the settings: asked again, it is held and the blocked mark goes.
        shadowOf(activity.application).grantPermissions(android.Manifest.permission.CAMERA)
        acceptRationale(0)
        assertFalse(activity.dataManager.getPermissionStates().containsKey(android.Manifest.permission.CAMERA))
    }
}
