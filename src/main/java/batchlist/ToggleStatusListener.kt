package batchlist

import app.dialog.ImageMessageDialog

/** Confirms making the student (in)active in the batch: the tab's presenter saves it. */
class ToggleStatusListener(
    private val fragment: BatchListFragment,
    private val studentId: Int?,
    private val batchCode: String,
    private val status: Int
) : ImageMessageDialog.ImageDialogListener {

    /**
     * status is the student's current state in the batch, and the presenter sends its opposite.
     */
    override fun onConfirm(requestCode: Int) = fragment.presenter.toggleStatus(studentId, batchCode, status)

    override fun onCancel(requestCode: Int) {}
}
