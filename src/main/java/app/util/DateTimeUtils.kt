package app.util

/** Date-and-time display helpers of the homework and payments screens; the rules are [DateUtils]'s. */
object DateTimeUtils {
    const val DATE_FORMAT = DateUtils.DATE_FORMAT
    const val TIME_FORMAT = DateUtils.TIME_FORMAT

    /** "12 Mar 2024, 05:30 PM" for a time in millis. */
    @JvmStatic fun formatDateTime(millis: Long?): String = DateUtils.formatFullDateTime(millis)

    @JvmStatic fun convertGmtToLocal(date: String?, fromPattern: String, toPattern: String): String =
        DateUtils.convertGmtToLocal(date, fromPattern, toPattern)
}
