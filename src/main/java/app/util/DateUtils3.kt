package app.util

/** The same date formatting as [DateUtils], under the name some screens use. */
open class DateUtils3 : DateUtils() {
    companion object : DateUtils3() {
        const val DATE_FORMAT = DateUtils.DATE_FORMAT
        const val TIME_FORMAT = DateUtils.TIME_FORMAT

        @JvmField
        val instance: DateUtils3 = DateUtils3()
    }
}
