package app.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Where a deeplink goes: the screen it names, opened with its parameters as extras, or a web
 * page for [WEB_SCREENS]. [SCREENS] is the one table of screen name -> activity; a screen
 * without a row is not opened (and is logged).
 */
object DeeplinkRoutes {
    private const val TAG = "DeeplinkNavigator"

    /**
     * Screens read these keys by these exact strings; renaming one breaks them.
     */
    const val EXTRA_SCREEN = "PARAM_DEEPLINK_SCREEN"
    const val EXTRA_PARAM_ONE = "PARAM_ONE"
    const val EXTRA_PARAM_TWO = "PARAM_TWO"
    const val EXTRA_PARAM_SOURCE = "PARAM_SOURCE"
    const val EXTRA_CLICK_SOURCE = "PARAM_CLICK_SOURCE"
    const val EXTRA_USER_TYPE = "PARAM_USER_TYPE"

    /** Screens that show a web page: paramOne holds its address. */
    val WEB_SCREENS: Set<String> = setOf("UTIL_WEBVIEW")

    /** Screen name -> the activity that shows it. Add a row when a screen's activity is written. */
    val SCREENS: Map<String, Class<out Activity>> = mapOf(
        "UTIL_LOGIN_REGISTRATION" to co.classplus.app.ui.common.loginV2.LoginLandingActivity::class.java,
        "USER_PROFILE" to co.classplus.app.ui.common.userprofile.UserProfileActivity::class.java,
        "SCREEN_SURVEY" to app.survey.SurveyActivity::class.java,
        "COURSE_DETAILS" to co.classplus.app.ui.common.videostore.batchdetail.OnlineBatchDetailActivity::class.java,
        "PAYMENT_CHECKOUT" to co.classplus.app.ui.common.videostore.batchdetail.OnlineBatchDetailActivity::class.java,
        "SCREEN_FREE_TESTS" to app.freetest.FreeTestActivity::class.java,
        "SCREEN_SETTINGS" to settings.SettingsActivity::class.java,
        "SCREEN_MANAGE_USERS" to app.users.UserListActivity::class.java,
        "SCREEN_MATERIAL" to co.classplus.app.ui.common.freeresources.studymaterial.StudyMaterialActivity::class.java,
        "SCREEN_ENQUIRY" to enquiry.EditEnquiryActivity::class.java,
        "STUDENT_HOMEWORK" to co.classplus.app.ui.student.homework.AssignmentDetailActivity::class.java,
        "SCREEN_STUDENT_DASHBOARD" to pe.StudentDashboardActivity::class.java,
        "SCREEN_OFFLINE_DOWNLOADS" to co.classplus.app.ui.common.offline.download.OfflineDownloadActivity::class.java,
        "AGORA_LIVE" to co.classplus.app.ui.meltedor.ui.session.LiveSessionActivity::class.java,
        "AGORA_NEW" to co.classplus.app.ui.meltedor.ui.session.LiveSessionActivity::class.java,
    )

    /**
     * Screens the app links to whose activities are not written yet; they are left unmapped. A home
     * tab's screen (SCREEN_STORE...) is not among them: the home's drawer selects that tab.
     */
    val PENDING_SCREENS: Set<String> = setOf(
        "SCREEN_MARKETING_COLLATERAL", "SCREEN_HELP_CHAT", "SCREEN_GROW",
        "AGORA_SCHEDULED"
    )

    /** The intent that opens [screen], or null when the link names no screen this app can open. */
    fun intentFor(
        context: Context, screen: String?, paramOne: String?, paramTwo: String?,
        paramSource: String? = null, clickSource: String? = null, userType: Int? = null
    ): Intent? {
        // Null or blank screens are logged and give null.
        if (screen.isNullOrBlank()) {
            Logger.d(TAG, "deeplink without a screen")
            return null
        }
        // Checked before SCREENS, so a web screen wins. Only paramOne is used; the other
        // parameters are dropped.
        if (screen in WEB_SCREENS) return webIntent(paramOne)
        // An exact, case-sensitive lookup.
        val activity = SCREENS[screen]
        if (activity == null) {
            // Both cases give null; only the log message differs.
            Logger.d(TAG, if (screen in PENDING_SCREENS) "no activity yet for screen $screen" else "unknown screen $screen")
            return null
        }
        return Intent(context, activity).apply {
            // Extras are put even when null, so a screen may read null for any of them.
            putExtra(EXTRA_SCREEN, screen)
            putExtra(EXTRA_PARAM_ONE, paramOne)
            putExtra(EXTRA_PARAM_TWO, paramTwo)
            putExtra(EXTRA_PARAM_SOURCE, paramSource)
            putExtra(EXTRA_CLICK_SOURCE, clickSource)
            // Left out when absent, so a screen reading it with a default gets that default.
            if (userType != null) putExtra(EXTRA_USER_TYPE, userType)
        }
    }

    /** ACTION_VIEW for an http(s) address, or null for anything else. */
    fun webIntent(url: String?): Intent? {
        val address = url?.trim()
        // Null or blank gives null.
        if (address.isNullOrEmpty()) return null
        val uri = Uri.parse(address)
        // Only http and https open; mailto, intent or an address without a scheme gives null.
        if (uri.scheme != "http" && uri.scheme != "https") {
            Logger.d(TAG, "not a web address: $address")
            return null
        }
        return Intent(Intent.ACTION_VIEW, uri)
    }

    /** Starts [intent]; from a non-activity context it starts a new task. False when there was nothing to start. */
    fun start(context: Context, intent: Intent?): Boolean {
        if (intent == null) return false
        // Starting an activity from a context that is not an activity needs
        // FLAG_ACTIVITY_NEW_TASK, or Android throws.
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return try {
            context.startActivity(intent)
            true
        } catch (e: android.content.ActivityNotFoundException) {
            Logger.w(e)
            false
        }
    }
}
