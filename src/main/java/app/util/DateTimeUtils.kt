package app.util

/** Date-and-time display helpers of the homework and payments screens; the rules are [DateUtils]'s. */
object DateTimeUtils {
    /**
     * Getters, so each read follows the current DateUtils patterns, including ones set from the
     * server.
     */
    val DATE_FORMAT: String get() = DateUtils.DATE_FORMAT
    val TIME_FORMAT: String get() = DateUtils.TIME_FORMAT

    /** "12 Mar 2024, 05:30 PM" for a time in millis. */
    @JvmStatic fun formatDateTime(millis: Long?): String = DateUtils.formatFullDateTime(millis)

    /**
     * Reads the date as UTC and writes it in the device's zone; empty when it can't be read.
     */
    @JvmStatic fun convertGmtToLocal(date: String?, fromPattern: String, toPattern: String): String =
        DateUtils.convertGmtToLocal(date, fromPattern, toPattern)
}
