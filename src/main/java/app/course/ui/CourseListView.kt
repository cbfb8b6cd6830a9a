package app.course.ui

import co.classplus.app.data.model.videostore.course.CourseListModel
import co.classplus.app.ui.base.MvpView

/** The screen of one store tab's courses. */
interface CourseListView : MvpView {
    /**
     * refresh true replaces the list; false appends this page.
     */
    fun showCourses(refresh: Boolean, courseList: CourseListModel.CourseList)
    fun showError(message: String)
}
