/*
 * Collects analytics properties into a map from the organization config, the app name resource,
 * stored user preferences, and Android and WebView version info. Every call reads everything fresh
 * from two private preference files, with defaults filling any gaps. The screen density entry is
 * added only for APK builds that have a stored value.
 */
package app.analytics

import android.content.Context
import co.thor.irjez.R
import common.CommonUtils
import config.AppConfig
import device.WebViewInfo

object AppInfoBuilder {

    fun buildInfo(ctx: Context): java.util.HashMap<String, Any> {

        val sharedPrefs = ctx.getSharedPreferences("classplus_pref", Context.MODE_PRIVATE)
        val hashMap = java.util.HashMap<String, Any>()

        // Integer.parseInt throws NumberFormatException if the configured org id is not a plain
        // integer, so the whole map build fails.
        hashMap["org_id"] = Integer.parseInt(AppConfig.getOrgId())
        hashMap["org_code"] = AppConfig.getOrgCode()
        hashMap["org_name"] = ctx.resources.getString(R.string.app_name)

        hashMap["user_type"] = sharedPrefs.getInt("PREF_KEY_CURRENT_USER_TYPE", -1)
        hashMap["premium_status"] = CommonUtils.intToBoolean(sharedPrefs.getInt("PREF_KEY_CURRENT_TUTOR_PREMIUM_STATUS", 0))

        val currentUserName = sharedPrefs.getString("PREF_KEY_CURRENT_USER_NAME", null) ?: ""
        hashMap["user_name"] = currentUserName

        if (!CommonUtils.isGuestUserType(sharedPrefs.getInt("PREF_KEY_CURRENT_USER_TYPE", -1)))
            hashMap["cp_user_id"] = sharedPrefs.getInt("PREF_KEY_CURRENT_USER_ID", -1)
        // This is computed even when no user id is stored: the default -1 gives -1 % 2 == -1 in
        // Kotlin, so is_user_id_even becomes false.
        hashMap["is_user_id_even"] = sharedPrefs.getInt("PREF_KEY_CURRENT_USER_ID", -1) % 2 == 0
        hashMap["is_active_subscriber"] = CommonUtils.intToBoolean(sharedPrefs.getInt("PREF_KEY_IS_ACTIVE_SUBSCRIBER", -1))


        hashMap["cp_sdk_source"] = "android"

        hashMap["android_version"] = WebViewInfo.getAndroidVersion()
        hashMap["webview_version"] = WebViewInfo.getWebViewVersion(ctx)
        hashMap["chrome_version"] = WebViewInfo.getChromeVersion(ctx)
        
        val isApk = ctx.resources.getString(co.thor.irjez.R.string.is_apk)
        hashMap["is_apk"] = CommonUtils.stringToBoolean(isApk)
        hashMap["app_version"] = AppConfig.getAppVersion()

        if(CommonUtils.stringToBoolean(isApk)){

            // Shadows the outer sharedPrefs with a second preference file, used only inside this
            // block.
            val sharedPrefs = ctx.getSharedPreferences("classplus_pref_app", Context.MODE_PRIVATE)
            if(CommonUtils.isNotNullOrEmpty(sharedPrefs.getString("PREF_KEY_SCREEN_DENSITY", null))){

                hashMap["screen_density"] = sharedPrefs.getString("PREF_KEY_SCREEN_DENSITY", "Universal") ?: "Universal"

            }
        }


        return hashMap
    }

}
