package app.studentselect

import co.classplus.app.data.model.studentlist.StudentListModel
import co.classplus.app.ui.base.MvpView

/** A screen showing a batch's students once they are loaded. */
interface StudentListView : MvpView {
    /**
     * Called only with a non-null list. A response without one calls nothing.
     */
    fun onStudentListLoaded(studentListModels: StudentListModel.StudentList)
}
