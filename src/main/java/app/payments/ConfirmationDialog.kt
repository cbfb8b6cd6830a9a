package app.payments

import co.classplus.app.data.model.base.StudentBaseModel
import co.classplus.app.data.model.batch.list.TotalBatchesModel

/** The view of [StudentsPresenter]: the fee-management student list. */
interface ConfirmationDialog {
    /** A page of students, in order; an empty page once there are no more. */
    fun onStudentsLoaded(list: ArrayList<StudentBaseModel>)

    /** The batches the list can be filtered by. */
    fun onBatchesLoaded(data: TotalBatchesModel?)
}
