/*
 * Callback that a course list calls with the tapped course.
 */
package app.course.ui

import co.classplus.app.data.model.videostore.course.CourseBaseModel

interface CourseClickListener {
    fun onCourseClicked(courseBaseModel: CourseBaseModel)
}
