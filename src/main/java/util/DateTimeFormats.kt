package util

import app.util.DateUtils

/** The app's display patterns for dates and times. */
object DateTimeFormats {
    const val DATE_FORMAT = DateUtils.DATE_FORMAT
    const val TIME_FORMAT = DateUtils.TIME_FORMAT
}
