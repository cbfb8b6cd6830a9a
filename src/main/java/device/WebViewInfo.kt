package device

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.webkit.WebView

/** Versions of the platform and of the web engines installed, for the analytics app info. */
object WebViewInfo {

    /**
     * The fallback keeps the result a non-null String, like the two getters below.
     */
    fun getAndroidVersion(): String = Build.VERSION.RELEASE ?: ""

    /** The version of the WebView the app renders pages with, or "" when none is installed. */
    fun getWebViewVersion(ctx: Context): String =
        WebView.getCurrentWebViewPackage()?.versionName ?: ""

    /** The version of Chrome on the device, or "" when it isn't installed. */
    fun getChromeVersion(ctx: Context): String = try {
        // If Chrome is missing, NameNotFoundException is thrown and turned into an empty string,
        // as is a missing versionName.
        ctx.packageManager.getPackageInfo("com.android.chrome", 0).versionName ?: ""
    } catch (e: PackageManager.NameNotFoundException) {
        ""
    }
}
