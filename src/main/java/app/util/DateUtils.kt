package app.util

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Date and time formatting for the app. [DATE_FORMAT] and [TIME_FORMAT] are the display patterns;
 * server times come as UTC strings and are shown in the device's time zone ([convertGmtToLocal]).
 * Use it through the companion (`DateUtils.formatMillis(...)`) or [instance].
 */
open class DateUtils {

    /** [millis] written with [pattern] ([DATE_FORMAT] when null); empty for null millis. */
    open fun formatMillis(millis: Long?, pattern: String?): String =
        if (millis == null) "" else SimpleDateFormat(pattern ?: DATE_FORMAT, Locale.getDefault()).format(Date(millis))

    open fun getDate(millis: Long?, pattern: String?): String = formatMillis(millis, pattern)

    /**
     * Same as formatMillis; the pattern alone decides whether a date or a time is written.
     */
    open fun formatTime(millis: Long?, pattern: String?): String = formatMillis(millis, pattern)

    /**
     * A null pattern uses DATE_FORMAT.
     */
    open fun formatDate(date: Date?, pattern: String?): String =
        if (date == null) "" else SimpleDateFormat(pattern ?: DATE_FORMAT, Locale.getDefault()).format(date)

    open fun formatDate(millis: Long?): String = formatMillis(millis, DATE_FORMAT)

    /** A server (UTC) time "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'" as a local date in [DATE_FORMAT]. */
    open fun formatDate(serverTime: String?): String = convertGmtToLocal(serverTime, SERVER_FORMAT, DATE_FORMAT)

    /** "12 Mar 2024, 05:30 PM" for a time in millis; empty for null. */
    open fun formatFullDateTime(millis: Long?): String =
        if (millis == null) "" else formatMillis(millis, DATE_FORMAT) + ", " + formatMillis(millis, TIME_FORMAT)

    /** "12 Mar 2024 | 05:30 PM" for a time in millis; empty for null. */
    open fun formatMillisSeparatedDateTime(millis: Long?): String =
        if (millis == null) "" else formatMillis(millis, DATE_FORMAT) + " | " + formatMillis(millis, TIME_FORMAT)

    /** [date] read with [fromPattern] and written with [toPattern]; empty when it can't be read. */
    open fun convertDateFormat(date: String?, fromPattern: String, toPattern: String): String =
        parse(date, fromPattern, utcIfZulu(fromPattern))?.let { SimpleDateFormat(toPattern, Locale.getDefault()).format(it) } ?: ""

    /** A UTC time [date] (read with [fromPattern]) written with [toPattern] in the device's zone; empty when it can't be read. */
    open fun convertGmtToLocal(date: String?, fromPattern: String, toPattern: String): String =
        parse(date, fromPattern, TimeZone.getTimeZone("UTC"))?.let {
            // SimpleDateFormat writes in the device's zone unless told otherwise, which gives the
            // local time here.
            SimpleDateFormat(toPattern, Locale.getDefault()).format(it)
        } ?: ""

    /** [date] read with [pattern] (UTC when the pattern ends in a literal 'Z'); now when it can't be read. */
    open fun parseCalendar(date: String?, pattern: String?): Calendar =
        Calendar.getInstance().apply { if (pattern != null) parse(date, pattern, utcIfZulu(pattern))?.let { time = it } }

    open fun parseToCalendar(date: String?, pattern: String?): Calendar = parseCalendar(date, pattern)

    /**
     * Now, written in the device's zone.
     */
    open fun getCurrentDate(pattern: String?): String = formatDate(Date(), pattern)

    protected fun parse(date: String?, pattern: String, zone: TimeZone): Date? {
        // Null or empty text gives null without trying to parse.
        if (date.isNullOrEmpty()) return null
        return try {
            // A new formatter on each call, as SimpleDateFormat is not safe to share between
            // threads. It parses leniently: "2024-02-30" rolls to 1 Mar.
            SimpleDateFormat(pattern, Locale.getDefault()).apply { timeZone = zone }.parse(date)
        } catch (e: ParseException) {
            null
        }
    }

    /**
     * A quoted 'Z' is a fixed letter, not a zone, so the zone must be set here: a server pattern
     * gives UTC, "yyyy-MM-dd" the device's zone.
     */
    protected fun utcIfZulu(pattern: String): TimeZone =
        if (pattern.endsWith("'Z'")) TimeZone.getTimeZone("UTC") else TimeZone.getDefault()

    /**
     * The companion extends DateUtils, so DateUtils.formatMillis(...) works as a static-style
     * call.
     */
    companion object : DateUtils() {
        /** The display patterns; the organisation's own come from the server (set through util.DateTimeFormats). */
        @JvmField
        var DATE_FORMAT: String = "dd MMM yyyy"

        // Changing these changes every helper's output from its next call, as they are read on
        // each use.
        @JvmField
        var TIME_FORMAT: String = "hh:mm a"

        const val SERVER_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"

        // A separate object with the same behaviour as the companion.
        @JvmField
        val instance: DateUtils = DateUtils()

        /** Minutes in a duration of [seconds]. */
        @JvmStatic
        fun getMinutes(seconds: Long): Long = seconds / 60

        /** Seconds left over after whole minutes in a duration of [seconds]. */
        @JvmStatic
        fun getSeconds(seconds: Long): Long = seconds % 60
    }
}
