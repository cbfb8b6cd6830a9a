/*
 * Declares what Presenter calls on the performance tab: the loaded performance, the user's batches
 * and the filter options made from them, the bought courses, an empty state, and the refresh
 * indicator.
 */
package app.student.performance

import co.classplus.app.data.model.studentprofile.batch.BatchProgressModel
import co.classplus.app.data.model.studentprofile.course.CourseModel
import co.classplus.app.data.model.studentprofile.performance.PerformanceResponseModel
import co.classplus.app.ui.base.MvpView
import co.classplus.app.ui.common.bottomSheet.MyBottomSheetDTO

/** The profile's test-performance tab as its presenter sees it. */
interface AppStrings : MvpView {
    fun onPerformanceLoaded(performanceResponseModel: PerformanceResponseModel)
    fun onBatchesLoaded(batches: ArrayList<BatchProgressModel>)
    /**
     * Receives the batches after Presenter.showBatches has mapped them into bottom-sheet options.
     */
    fun onBatchFiltersLoaded(batches: List<MyBottomSheetDTO>)
    fun onCoursesLoaded(courses: ArrayList<CourseModel>)
    fun showEmptyState()
    fun showRefreshing()
    fun hideRefreshing()
}
