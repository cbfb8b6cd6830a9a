package app.batch.tests

import android.content.Context
import app.util.DateUtils3
import co.thor.irjez.R

/**
 * Utility for formatting test dates and times consistently across the batch tests feature.
 */
object TestDateFormatter {
    private const val GMT_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
    /**
     * Inputs must match the UTC pattern above. The string resource joins the local date and time
     * as its two arguments, and null input gives null.
     */
    fun formatDateTimeWithComma(dateTime: String?, context: Context): String? {
        return dateTime?.let {
            String.format(
                context.getString(R.string.comma_separated_full_date_time),
                DateUtils3.convertGmtToLocal(it, GMT_DATE_FORMAT, DateUtils3.DATE_FORMAT),
                DateUtils3.convertGmtToLocal(it, GMT_DATE_FORMAT, DateUtils3.TIME_FORMAT)
            )
        }
    }

    fun formatTimeOnly(dateTime: String?, context: Context): String? {
        // The result is the time part in TIME_FORMAT, and a null input gives null.
        return dateTime?.let {
            DateUtils3.convertGmtToLocal(it, GMT_DATE_FORMAT, DateUtils3.TIME_FORMAT)
        }
    }

    /**
     * This produces the same output as formatDateTimeWithComma.
     */
    fun formatDateTimeWithCommaAlt(dateTime: String?, context: Context): String? {
        return dateTime?.let {
            String.format(
                context.getString(R.string.comma_separated_full_date_time),
                DateUtils3.convertGmtToLocal(it, GMT_DATE_FORMAT, DateUtils3.DATE_FORMAT),
                DateUtils3.convertGmtToLocal(it, GMT_DATE_FORMAT, DateUtils3.TIME_FORMAT)
            )
        }
    }
}
