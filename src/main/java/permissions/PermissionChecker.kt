/*
 * Checks whether the app already holds a runtime permission. It accepts either a PermissionRequest
 * or a raw manifest name.
 */
package permissions

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

/** Whether the app holds a permission. */
object PermissionChecker {
    /**
     * A null request always counts as not granted.
     */
    @JvmStatic
    fun isGranted(context: Context, request: PermissionRequest?): Boolean =
        request != null && isGranted(context, request.permission)

    @JvmStatic
    fun isGranted(context: Context, permission: String): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
}
