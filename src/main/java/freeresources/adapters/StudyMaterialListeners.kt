package freeresources.adapters

import androidx.lifecycle.ViewModelProvider
import app.dialog.ImageMessageDialog
import app.dialog.InputDialogFragment
import app.dialog.MessageDialogFragment
import app.listeners.MessageDialogListener
import co.classplus.app.data.model.freeresources.FolderModel
import co.classplus.app.data.model.notices.history.Attachment
import co.thor.irjez.R
import listeners.TextInputListener

/** The screen's view model (the one it made: same owner and factory). */
private fun StudyMaterialFragment.materialViewModel(): StudyMaterialViewModel =
    ViewModelProvider(this, vmFactory).get(StudyMaterialViewModel::class.java)

/** The rename dialog of a file: the new name (its extension kept) is sent; an empty one is refused. */
class RenameListener(
    private val dialog: InputDialogFragment,
    private val fragment: StudyMaterialFragment,
    private val attachment: Attachment,
    private val extension: String,
    private val position: Int
) : TextInputListener {
    override fun onCancel(text: String) {
        dialog.dismiss()
    }

    override fun onConfirm(text: String) {
        // A blank name is refused with a prompt and the dialog stays open, so the user can correct
        // it.
        if (text.isBlank()) {
            fragment.showMessage(fragment.getString(R.string.enter_valid_name))
            return
        }
        // The trimmed name gets the kept extension added as given: "notes " with ".pdf" is sent as
        // "notes.pdf".
        fragment.materialViewModel().renameAttachment(attachment, text.trim() + extension, position)
        dialog.dismiss()
    }
}

/** Confirms deleting a file (right option: Delete). */
class DeleteAttachmentListener(
    private val dialog: MessageDialogFragment,
    private val fragment: StudyMaterialFragment,
    private val attachment: Attachment
) : MessageDialogListener {
    override fun onNegativeButtonClicked() {
        dialog.dismiss()
    }

    override fun onPositiveButtonClicked() {
        // The dialog closes at once; the outcome arrives through attachmentActionData.
        fragment.materialViewModel().deleteAttachment(attachment)
        dialog.dismiss()
    }
}

/** Confirms deleting a folder with all it holds (right option: Delete). */
class DeleteFolderListener(
    private val dialog: MessageDialogFragment,
    private val fragment: StudyMaterialFragment,
    private val folder: FolderModel
) : MessageDialogListener {
    override fun onNegativeButtonClicked() {
        dialog.dismiss()
    }

    override fun onPositiveButtonClicked() {
        fragment.materialViewModel().deleteFolder(folder)
        dialog.dismiss()
    }
}

/** Confirms removing the batch's external link. */
class RemoveLinkListener(private val fragment: StudyMaterialFragment) : ImageMessageDialog.ImageDialogListener {
    override fun onConfirm(requestCode: Int) {
        // An empty url removes the link; the result arrives through linkData.
        fragment.materialViewModel().updateLink(fragment.batchCode, "", true)
    }

    override fun onCancel(requestCode: Int) {}
}

/** The batch's external link entered (or edited): an address is required. */
class LinkInputListener(
    private val dialog: InputDialogFragment,
    private val fragment: StudyMaterialFragment,
    private val isLinkEdit: Boolean
) : TextInputListener {
    override fun onCancel(text: String) {
        dialog.dismiss()
    }

    override fun onConfirm(text: String) {
        // Blank input is refused with a prompt and the dialog stays open.
        if (text.isBlank()) {
            fragment.showMessage(fragment.getString(R.string.please_url_here))
            return
        }
        // isLinkEdit is passed through so linkData's observer can tell a new link from an edited
        // one.
        fragment.materialViewModel().updateLink(fragment.batchCode, text.trim(), isLinkEdit)
        dialog.dismiss()
    }
}
