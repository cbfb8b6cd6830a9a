package app.util

/** The same date formatting as [DateUtils], under the name some screens use. */
open class DateUtils3 : DateUtils() {
    /**
     * The companion extends DateUtils3, so static-style calls work; the patterns are DateUtils'.
     */
    companion object : DateUtils3() {
        val DATE_FORMAT: String get() = DateUtils.DATE_FORMAT
        val TIME_FORMAT: String get() = DateUtils.TIME_FORMAT

        @JvmField
        val instance: DateUtils3 = DateUtils3()
    }
}
