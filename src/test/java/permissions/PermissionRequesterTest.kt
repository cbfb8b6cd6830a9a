/*
 * Tests PermissionRequester with Robolectric activities. The first test asks for three permissions
 * and hands the recorded request back through handleResult with mixed results; it checks the
 * granted, denied, blocked and requested lists passed to onResult. The second test shows that an
 * already granted permission is reported without a system request.
 */
package permissions

import android.app.Activity
import android.content.pm.PackageManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PermissionRequesterTest {

    @Test
    fun resultIsSplitIntoGrantedDeniedAndBlocked() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Captures the four lists onResult receives, in its parameter order, so they can be
        // checked after handleResult.
        var lists: List<List<PermissionRequest>>? = null
        PermissionRequester.newRequest()
            .with(PermissionRequest.CAMERA, PermissionRequest.RECORD_AUDIO, PermissionRequest.SEND_SMS)
            .onResult { granted, denied, blocked, requested -> lists = listOf(granted, denied, blocked, requested) }
            .attach(activity)

        // Robolectric keeps the last permission request, with its code and permission names in
        // order.
        val asked = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf("android.permission.CAMERA", "android.permission.RECORD_AUDIO", "android.permission.SEND_SMS"),
            asked.requestedPermissions.toList())

        // The user allows the camera, denies the microphone once and blocks SMS.
        shadowOf(activity.packageManager).setShouldShowRequestPermissionRationale("android.permission.RECORD_AUDIO", true)
        shadowOf(activity.packageManager).setShouldShowRequestPermissionRationale("android.permission.SEND_SMS", false)
        // The captured request code and permission names are handed back, so the result matches
        // the pending request.
        PermissionRequester.handleResult(
            activity, asked.requestCode, asked.requestedPermissions,
            intArrayOf(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED)
        )

        assertEquals(listOf(PermissionRequest.CAMERA), lists!![0])
        assertEquals(listOf(PermissionRequest.RECORD_AUDIO), lists!![1])
        assertEquals(listOf(PermissionRequest.SEND_SMS), lists!![2])
        // All three permissions are in the requested list, whatever their outcome.
        assertEquals(3, lists!![3].size)
    }

    @Test
    fun permissionsAlreadyHeldAreReportedWithoutAsking() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Robolectric marks the camera as granted before the request is made.
        shadowOf(activity.application).grantPermissions("android.permission.CAMERA")
        var granted: List<PermissionRequest>? = null
        PermissionRequester.getInstance().request(PermissionRequest.CAMERA)
            .onResult { g, _, _, _ -> granted = g }
            .attach(activity)
        // onResult has already run by the time attach returns.
        assertEquals(listOf(PermissionRequest.CAMERA), granted)
        // No system request was recorded for the camera.
        assertEquals(null, shadowOf(activity).lastRequestedPermission)
    }
}
