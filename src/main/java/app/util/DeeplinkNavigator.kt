package app.util

import android.content.Context
import android.content.Intent
import co.classplus.app.data.model.common.deeplink.DeeplinkModel
import co.classplus.app.data.model.jwplayer.HelpVideoData

/**
 * Opens what a deeplink names: its screen, with paramOne/paramTwo and the sources as extras, or
 * a web page. The routing table is [DeeplinkRoutes]; an unmapped screen is logged and not opened.
 */
class DeeplinkNavigator {
    companion object {

        /** The intent for [deeplink], or null when it names no screen this app can open. */
        @JvmStatic
        fun buildIntent(context: Context, deeplink: DeeplinkModel?, userType: Int? = null): Intent? {
            // A null deeplink gives null without logging.
            if (deeplink == null) return null
            // A web screen gives a browser intent; an unmapped one gives null.
            return DeeplinkRoutes.intentFor(
                context, deeplink.screen, deeplink.paramOne, deeplink.paramTwo,
                deeplink.paramSource, deeplink.clickSource, userType
            )
        }

        /** Like [buildIntent], but a link this app can't open opens the app's start screen instead. */
        @JvmStatic
        fun getDeeplinkIntent(context: Context, deeplink: DeeplinkModel?): Intent? =
            buildIntent(context, deeplink) ?: context.packageManager.getLaunchIntentForPackage(context.packageName)

        /**
         * Same as getDeeplinkIntent; the start-screen intent can itself be null.
         */
        @JvmStatic
        fun buildDeeplinkIntent(context: Context, deeplink: DeeplinkModel?): Intent? = getDeeplinkIntent(context, deeplink)

        /** Opens [deeplink]; [userType] is the signed-in user's role code, passed on to the screen. */
        @JvmStatic
        fun navigate(context: Context, deeplink: DeeplinkModel?, userType: Int? = null): Boolean =
            DeeplinkRoutes.start(context, buildIntent(context, deeplink, userType))

        /**
         * These all go through navigate, which has no start-screen fallback: false when the link
         * opens nothing.
         */
        @JvmStatic
        fun openDeeplink(context: Context, deeplink: DeeplinkModel?, userType: Int? = null): Boolean =
            navigate(context, deeplink, userType)

        @JvmStatic
        fun deepLinkAction(context: Context, deeplink: DeeplinkModel?, userType: Int? = null): Boolean =
            navigate(context, deeplink, userType)

        /**
         * Any context works; one that is not an activity starts a new task.
         */
        @JvmStatic
        fun launchDeeplink(activity: Context, deeplinkModel: DeeplinkModel?, userType: Int? = null): Boolean =
            navigate(activity, deeplinkModel, userType)

        @JvmStatic
        fun navigator(context: Context, deeplink: DeeplinkModel?, userType: Int? = null): Boolean =
            navigate(context, deeplink, userType)

        @JvmStatic
        fun route(context: Context, deeplink: DeeplinkModel?, userType: Int? = null): Boolean =
            navigate(context, deeplink, userType)

        @JvmStatic
        fun open(context: Context, deeplink: DeeplinkModel?, userType: Int? = null): Boolean =
            navigate(context, deeplink, userType)

        /** Plays a help video: opens its link as a web address. */
        @JvmStatic
        fun openHelpVideo(context: Context, helpVideo: HelpVideoData?): Boolean =
            DeeplinkRoutes.start(context, DeeplinkRoutes.webIntent(helpVideo?.link))

        /**
         * Same as openHelpVideo; links that are not http(s) open nothing.
         */
        @JvmStatic
        fun openHelpVideoFromBatchDetails(context: Context, helpVideo: HelpVideoData?): Boolean =
            openHelpVideo(context, helpVideo)
    }
}
