package app.course.overview

/** The host of the overview opens the course's content (its content tab). */
interface CourseContentListener {
    /**
     * Takes no course id, so the host must already know which course is open.
     */
    fun openCourseContent()
}
