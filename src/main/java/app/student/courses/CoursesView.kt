package app.student.courses

import co.classplus.app.data.model.studentprofile.course.CoursesTabResponse
import co.classplus.app.ui.base.MvpView

/** The profile's courses tab as its presenter sees it. */
interface CoursesView : MvpView {
    fun fetchCourses()
    fun showCourses(data: CoursesTabResponse.Data.ResponseData?)
    fun showEmptyState()
    /**
     * Shown at each fetch start and hidden on success or failure.
     */
    fun showRefreshLoader()
    fun hideRefreshLoader()
}
