/*
 * Sends messages and exceptions to logcat. A null tag becomes TAG and a null message the empty
 * string. debug, logDebug, log, warn and logException only forward to d, w and logError.
 */
package app.util

import android.util.Log

/** The app's log: everything goes to logcat under the caller's tag (or [TAG] for exceptions). */
object Logger {
    const val TAG = "App"

    @JvmStatic fun d(tag: String?, message: String?) { Log.d(tag ?: TAG, message ?: "") }
    @JvmStatic fun debug(tag: String?, message: String?) = d(tag, message)
    @JvmStatic fun logDebug(tag: String?, message: String?) = d(tag, message)
    @JvmStatic fun log(tag: String?, message: String?) = d(tag, message)
    @JvmStatic fun logInfo(tag: String?, message: String?) { Log.i(tag ?: TAG, message ?: "") }
    @JvmStatic fun e(tag: String?, message: String?) { Log.e(tag ?: TAG, message ?: "") }

    /**
     * The throwable itself is passed on so logcat prints its stack trace; a null throwable logs an
     * empty message with no trace.
     */
    @JvmStatic fun w(throwable: Throwable?) { Log.w(TAG, throwable?.message ?: "", throwable) }
    @JvmStatic fun warn(throwable: Throwable?) = w(throwable)
    @JvmStatic fun logError(throwable: Throwable?) { Log.e(TAG, throwable?.message ?: "", throwable) }
    @JvmStatic fun logException(throwable: Throwable?) = logError(throwable)
}
