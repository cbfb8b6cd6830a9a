package device

import android.os.Build

/** Android version checks for features that differ between releases. */
object VersionHelper {

    /** Android 13 (API 33) and later: media permissions replace storage, notifications need a permission. */
    @JvmStatic fun isAndroid13OrAbove(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU

    /** Before Android 11 (API 30), when scoped storage is not enforced. */
    @JvmStatic fun isBelowAndroid11(): Boolean = Build.VERSION.SDK_INT < Build.VERSION_CODES.R

    /** Whether POST_NOTIFICATIONS exists and has to be asked for. */
    @JvmStatic fun isPostNotificationSupported(): Boolean = isAndroid13OrAbove()
}
