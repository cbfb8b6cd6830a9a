package co.classplus.app.ui.student.batchdetails

import co.classplus.app.ui.tutor.batchdetails.BatchDetailsActivity

/** A batch's details as its student (or the student's parent) sees them (opened with PARAM_BATCH_CODE). */
open class StudentBatchDetailsActivity : BatchDetailsActivity() {

    /**
     * This switches the base screen to the student call and hides its tutor-only actions.
     */
    override val isStudentView: Boolean = true
}
