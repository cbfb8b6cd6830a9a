package app.util

import android.content.Context
import co.thor.irjez.R
import com.google.gson.JsonObject
import java.text.DateFormatSymbols
import java.text.NumberFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/** Text helpers of the list and form screens: dates, durations, counts, tax, codes and links. */
object DateUtils2 {
    /**
     * A getter, so it follows DateUtils.DATE_FORMAT when that changes.
     */
    val DATE_FORMAT: String get() = DateUtils.DATE_FORMAT

    /** "1,234,567" in the device's locale. */
    @JvmStatic fun formatNumber(number: Long): String = NumberFormat.getIntegerInstance(Locale.getDefault()).format(number)

    /** "5" -> "05"; values with two or more characters are returned as they are. */
    @JvmStatic fun padToTwoDigits(value: String?): String = (value ?: "").padStart(2, '0')

    /** [date] read with [pattern] (UTC when it ends in a literal 'Z'); now when it can't be read. */
    @JvmStatic fun parseDate(date: String?, pattern: String?): Date = DateUtils.parseCalendar(date, pattern).time

    @JvmStatic fun stringToDate(date: String?, pattern: String?): Date = parseDate(date, pattern)

    @JvmStatic fun parseCalendar(date: String?, pattern: String?): Calendar = DateUtils.parseCalendar(date, pattern)

    @JvmStatic fun formatDate(date: Date?, pattern: String?): String = DateUtils.formatDate(date, pattern)

    @JvmStatic fun formatDate(millis: Long?, pattern: String?): String = DateUtils.formatMillis(millis, pattern)

    @JvmStatic fun formatMillis(millis: Long?, pattern: String?): String = DateUtils.formatMillis(millis, pattern)

    /** [millis] written with [pattern], in UTC when the pattern ends in a literal 'Z' (a server time). */
    @JvmStatic fun formatTimestamp(millis: Long, pattern: String): String =
        java.text.SimpleDateFormat(pattern, Locale.getDefault()).apply {
            // Other patterns write in the device's zone.
            if (pattern.endsWith("'Z'")) timeZone = TimeZone.getTimeZone("UTC")
        }.format(Date(millis))

    /** A server time shown as its time of day when it is today, else as its date. */
    @JvmStatic fun formatDateTime(
        context: Context?, time: String?, fromPattern: String, datePattern: String, timePattern: String
    ): String {
        if (time.isNullOrEmpty()) return ""
        // Unreadable text gives now, so it shows as today's time.
        val date = parseDate(time, fromPattern)
        // isToday compares in the device's zone.
        return if (android.text.format.DateUtils.isToday(date.time)) DateUtils.formatDate(date, timePattern)
        else DateUtils.formatDate(date, datePattern)
    }

    /** A 24-hour "HH:mm" time of day as "hh:mm a"; text it can't read comes back as it is. */
    @JvmStatic fun formatTime(time: String?): String {
        if (time.isNullOrEmpty()) return ""
        // "17:30" gives "05:30 PM" with the default TIME_FORMAT.
        val parsed = DateUtils.convertDateFormat(time, "HH:mm", DateUtils.TIME_FORMAT)
        return parsed.ifEmpty { time }
    }

    /** The weekday name for [day] numbered as in [Calendar] (1 = Sunday ... 7 = Saturday). */
    @JvmStatic fun getDayName(context: Context?, day: Int?): String {
        // Out of range gives empty. The weekdays array has an unused entry at 0, so 1..7 index it
        // directly.
        if (day == null || day < Calendar.SUNDAY || day > Calendar.SATURDAY) return ""
        return DateFormatSymbols.getInstance(Locale.getDefault()).weekdays[day]
    }

    /**
     * Start of the day [days] days before today, or end of the day [days] days after today when
     * [forward], in millis.
     */
    @JvmStatic fun millisFromToday(days: Int, forward: Boolean): Long {
        val calendar = Calendar.getInstance()
        // Adding days rolls over months and years: 3 days back from 2 Mar 2023 is 27 Feb.
        calendar.add(Calendar.DAY_OF_YEAR, if (forward) days else -days)
        if (forward) {
            // The last millisecond of the day, so the bound takes in that whole day.
            calendar.set(Calendar.HOUR_OF_DAY, 23); calendar.set(Calendar.MINUTE, 59)
            calendar.set(Calendar.SECOND, 59); calendar.set(Calendar.MILLISECOND, 999)
        } else {
            calendar.set(Calendar.HOUR_OF_DAY, 0); calendar.set(Calendar.MINUTE, 0)
            calendar.set(Calendar.SECOND, 0); calendar.set(Calendar.MILLISECOND, 0)
        }
        return calendar.timeInMillis
    }

    /** A duration "HH:mm:ss" as "1h 2m", "2m 3s" or "3s". */
    @JvmStatic fun formatDuration(duration: String?): String {
        val total = Logger2.parseDuration(duration) / 1000
        val h = total / 3600
        val m = (total % 3600) / 60
        val s = total % 60
        return when {
            // Seconds are dropped once there are hours: 3,723 s gives "1h 2m".
            h > 0 -> "${h}h ${m}m"
            // 123 s gives "2m 3s"; 45 s gives "45s".
            m > 0 -> "${m}m ${s}s"
            else -> "${s}s"
        }
    }

    @JvmStatic fun formatDuration(duration: String?, context: Context?): String = formatDuration(duration)

    /**
     * [durationMs] as "minutes:seconds", e.g. 125,000 -> "2:05". A non-zero duration shorter
     * than [minSeconds] shows as [minSeconds].
     */
    @JvmStatic fun getMillisToMinuteSeconds(durationMs: Long, minSeconds: Int): String {
        var seconds = durationMs / 1000
        // Only a positive duration is raised: 400 ms with minSeconds 1 gives "0:01", while 0 stays
        // "0:00".
        if (durationMs > 0 && seconds < minSeconds) seconds = minSeconds.toLong()
        // Minutes are not capped: 3,700,000 ms gives "61:40".
        return "${seconds / 60}:${(seconds % 60).toString().padStart(2, '0')}"
    }

    @JvmStatic fun isTextNotEmpty(text: CharSequence?): Boolean = !text.isNullOrEmpty()

    @JvmStatic fun isNotEmpty(text: CharSequence?): Boolean = !text.isNullOrEmpty()

    /** True when [text] contains [query], ignoring case. */
    @JvmStatic fun matchesQuery(text: String?, query: String?): Boolean =
        text != null && query != null && text.lowercase(Locale.getDefault()).contains(query.lowercase(Locale.getDefault()))

    /**
     * Empty is false. isLetterOrDigit also accepts non-Latin letters and digits.
     */
    @JvmStatic fun isAlphaNumeric(text: String?): Boolean = !text.isNullOrEmpty() && text.all { it.isLetterOrDigit() }

    /** A batch code made from a batch name: its letters and digits, upper-cased, at most 10 characters. */
    @JvmStatic fun generateBatchCode(name: String?): String =
        (name ?: "").filter { it.isLetterOrDigit() }.uppercase(Locale.ROOT).take(10)

    /** [text] with [insert] put in at [position] (clamped to the text). */
    @JvmStatic fun insertString(text: String?, insert: String?, position: Int): String {
        val base = text ?: ""
        // A negative position inserts at the start; past the end, at the end.
        val at = position.coerceIn(0, base.length)
        return base.substring(0, at) + (insert ?: "") + base.substring(at)
    }

    /**
     * The amount to pay: when the fee excludes tax ([AppConstants.TaxType.FEES_EXCLUDING_TAX]) the
     * tax of [taxValue] percent is added, otherwise the amount already holds it.
     */
    @JvmStatic fun getAmountWithTax(amount: Double, taxType: Int, taxValue: Double): Double =
        if (taxType == AppConstants.TaxType.FEES_EXCLUDING_TAX.value) amount + amount * taxValue / 100.0 else amount

    /**
     * Same as getAmountWithTax: 1000 at 18 percent excluding tax gives 1180.0; any other tax type
     * gives 1000.0.
     */
    @JvmStatic fun applyTax(amount: Double, taxType: Int, taxValue: Double): Double = getAmountWithTax(amount, taxType, taxValue)

    /**
     * The count is passed twice: once to choose the plural form, once as its format argument.
     */
    @JvmStatic fun formatBatchCount(context: Context, count: Int): String =
        context.resources.getQuantityString(R.plurals.utilb_batches_selected, count, count)

    @JvmStatic fun getBatchesCountText(context: Context, count: Int): String = formatBatchCount(context, count)

    @JvmStatic fun formatCourseCount(context: Context, count: Int): String =
        context.resources.getQuantityString(R.plurals.utilb_courses_selected, count, count)

    /** Tags as "a, b, c"; blank tags are left out. */
    @JvmStatic fun formatTags(tags: List<String?>?): String = joinNames(tags)

    @JvmStatic fun getTagsText(tags: List<String?>?): String = joinNames(tags)

    /**
     * A null list gives an empty string.
     */
    @JvmStatic fun joinNames(names: List<String?>?): String =
        names.orEmpty().filterNotNull().filter { it.isNotBlank() }.joinToString(", ")

    /**
     * The body that asks the server for signed upload addresses: [count] files of [extension],
     * public (readable by anyone with the link) or not.
     */
    @JvmStatic fun buildUploadRequest(extension: String?, count: Int, isPublic: Boolean): JsonObject =
        JsonObject().apply {
            // A null extension is sent as JSON null.
            addProperty("extension", extension)
            addProperty("count", count)
            addProperty("isPublic", isPublic)
        }

    /**
     * Takes the first 11-character id after "youtu.be/", "v=", "/embed/", "/shorts/" or "/live/";
     * anything after the 11 characters is ignored.
     */
    private val youtubeId = Regex("(?:youtu\\.be/|[?&]v=|/embed/|/shorts/|/live/)([A-Za-z0-9_-]{11})")

    /** The video id of a YouTube link (watch, youtu.be, embed, shorts, live), or null. */
    @JvmStatic fun extractYoutubeId(url: String?): String? =
        url?.let { youtubeId.find(it)?.groupValues?.get(1) }
}
