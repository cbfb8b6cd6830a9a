package batchlist

import app.dialog.ImageMessageDialog

/** Confirms removing the student from the batch: the tab's presenter removes them. */
class DeleteBatchListener(
    private val fragment: BatchListFragment,
    private val studentId: Int?,
    private val batchCode: String
) : ImageMessageDialog.ImageDialogListener {

    /**
     * A null studentId falls back to the presenter's last fetched user. The request code is not
     * used.
     */
    override fun onConfirm(requestCode: Int) = fragment.presenter.deleteFromBatch(studentId, batchCode)

    override fun onCancel(requestCode: Int) {}
}
