package common

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.Log
import androidx.core.content.ContextCompat

/** Small shared helpers: flag conversion, links, drawables and error logging. */
object CommonUtils {

    private const val TAG = "CommonUtils"

    /** User type code of a guest (same code as AppConstants.UserRole.GUEST). */
    private const val GUEST_USER_TYPE = 4

    /**
     * Only 1 is true. Null, 0 and every other number are false.
     */
    @JvmStatic fun intToBoolean(value: Int?): Boolean = value == 1

    @JvmStatic fun stringToBoolean(value: String?): Boolean = app.extensions.truthy(value)

    /**
     * A null type is never a guest.
     */
    @JvmStatic fun isGuestUserType(userType: Int?): Boolean = userType == GUEST_USER_TYPE

    @JvmStatic fun isNotNullOrEmpty(value: CharSequence?): Boolean = !value.isNullOrEmpty()

    @JvmStatic fun isNotEmpty(value: Any?): Boolean = app.extensions.isNotEmpty(value)

    @JvmStatic fun toVisibility(value: Any?): Int = app.extensions.toVisibility(value)

    @JvmStatic fun getDrawable(resId: Int, context: Context): Drawable? = ContextCompat.getDrawable(context, resId)

    /** Opens [url] in a browser; a missing url or no app to open it does nothing. */
    @JvmStatic fun openLink(context: Context, url: String?) {
        // Null, empty and whitespace-only links are ignored.
        if (url.isNullOrBlank()) return
        try {
            // NEW_TASK lets a context that is not an activity start the browser. Trimming keeps
            // stray spaces out of the parsed URI.
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url.trim())).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: ActivityNotFoundException) {
            logException(e)
        }
    }

    @JvmStatic fun logError(throwable: Throwable?) {
        // The stack trace is logged whenever a throwable is given. Only the message falls back to
        // fixed text.
        Log.e(TAG, throwable?.message ?: "error", throwable)
    }

    @JvmStatic fun logException(throwable: Throwable?) {
        Log.e(TAG, throwable?.message ?: "exception", throwable)
    }
}
