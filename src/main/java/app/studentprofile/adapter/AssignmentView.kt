/*
 * Declares what FeeCalculator calls on the homework tab: the loaded homework or an empty state,
 * the end of each load, the refresh indicator, and the batches and courses for the filter.
 */
package app.studentprofile.adapter

import co.classplus.app.data.model.studentprofile.Assignment.AssignmentModel
import co.classplus.app.data.model.studentprofile.batch.BatchProgressModel
import co.classplus.app.data.model.studentprofile.course.CourseModel
import co.classplus.app.ui.base.MvpView

/** The profile's homework tab as its presenter sees it. */
interface AssignmentView : MvpView {
    fun fetchAssignments()
    fun displayAssignments(assignments: ArrayList<AssignmentModel>)
    fun renderAssignments(assignments: ArrayList<AssignmentModel>)
    fun onEmptyListLoaded()
    /**
     * Called after each homework load, whether it succeeded or failed, before the outcome is
     * shown.
     */
    fun onDataLoadFinished()
    fun showRefreshing()
    fun showBatches(batches: ArrayList<BatchProgressModel>)
    fun showCourses(courses: ArrayList<CourseModel>)
}
