package util

import co.classplus.app.ClassplusApplication
import co.thor.irjez.R

/** The app's Freshchat app id and key, from the build's resources. */
object FreshchatCredentials {
    /**
     * Read from resources on every call, through the application context.
     */
    @JvmStatic
    fun getAppId(): String = ClassplusApplication.context.getString(R.string.freshchat_app_id)

    @JvmStatic
    fun getAppKey(): String = ClassplusApplication.context.getString(R.string.freshchat_app_key)
}
