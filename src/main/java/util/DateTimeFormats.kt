package util

import app.util.DateUtils

/**
 * The app's display patterns for dates and times. They start as the app's defaults; the screen
 * that loads the organisation's settings sets the organisation's own here, and every date helper
 * formats with them from then on.
 */
object DateTimeFormats {
    /**
     * Nothing is kept here. Both properties read and write DateUtils, so setting one reaches every
     * formatter that uses it.
     */
    var DATE_FORMAT: String
        get() = DateUtils.DATE_FORMAT
        set(value) { DateUtils.DATE_FORMAT = value }

    var TIME_FORMAT: String
        get() = DateUtils.TIME_FORMAT
        set(value) { DateUtils.TIME_FORMAT = value }
}
