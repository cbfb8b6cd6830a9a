package app.course.overview

/** The price a course is bought at, in hundredths of the currency unit. */
class CoursePrice(private val amount: Long?) {
    /**
     * Null when no amount is set; 49900 stands for 499.00.
     */
    fun getAmount(): Long? = amount
}
