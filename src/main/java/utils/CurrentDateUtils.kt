package utils

import app.util.DateUtils

/** Today's date as text. */
object CurrentDateUtils {
    /**
     * The pattern is passed on as given, null included.
     */
    @JvmStatic fun getCurrentDate(pattern: String?): String = DateUtils.getCurrentDate(pattern)
}
