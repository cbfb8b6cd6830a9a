package app.course.overview

import androidx.media3.exoplayer.RenderersFactory
import app.dialog.MessageDialogFragment
import app.listeners.MessageDialogListener
import app.ui.permission.PermissionFragment
import co.classplus.app.ClassplusApplication
import co.classplus.app.data.model.videostore.content.ContentBaseModel

/**
 * The "cancel this offline download?" dialog of an overview item: yes drops the item's download
 * and refreshes the screen (the overview); no keeps it. Either way the dialog closes.
 */
class CancelDownloadListener(
    private val dialog: MessageDialogFragment,
    private val fragment: PermissionFragment,
    private val contentId: Int,
    private val item: ContentBaseModel,
    private val renderersFactory: RenderersFactory,
    private val showConfirmation: Boolean
) : MessageDialogListener {

    override fun onPositiveButtonClicked() {
        // Yes removes the download by the content id in string form before the dialog closes.
        ClassplusApplication.getInstance().offlineDownloadManager().removeDownload(contentId.toString())
        dialog.dismiss()
        fragment.onPermissionsDenied()
    }

    override fun onNegativeButtonClicked() {
        dialog.dismiss()
    }
}
