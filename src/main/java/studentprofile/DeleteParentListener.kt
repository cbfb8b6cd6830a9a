package studentprofile

import app.dialog.ImageMessageDialog
import co.classplus.app.data.model.studentprofile.info.InfoItemModel

/** The answer to "remove this parent?": on confirm the parent is unlinked from the profile's student. */
class DeleteParentListener(private val fragment: InfoFragment, private val itemModel: InfoItemModel) :
    ImageMessageDialog.ImageDialogListener {

    override fun onConfirm(requestCode: Int) {
        // With no metadata or no student id, confirming does nothing.
        fragment.getMetaData()?.studentId?.let { studentId ->
            fragment.presenter.deleteParent(studentId, itemModel.id)
        }
    }

    /**
     * Cancelling leaves the parent linked.
     */
    override fun onCancel(requestCode: Int) {
    }
}
