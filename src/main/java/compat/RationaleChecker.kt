package compat

import android.app.Activity
import androidx.core.app.ActivityCompat

/** Whether the system would show a rationale for a permission: false once the user blocked it (or never asked). */
object RationaleChecker {
    /**
     * ActivityCompat also answers false on releases that have no runtime permissions.
     */
    @JvmStatic
    fun shouldShowRationale(activity: Activity, permission: String): Boolean =
        ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)
}
