package app.course.content

import androidx.media3.exoplayer.RenderersFactory
import app.dialog.MessageDialogFragment
import app.listeners.MessageDialogListener
import co.classplus.app.ClassplusApplication
import co.classplus.app.data.model.videostore.content.ContentBaseModel

/**
 * The answer to "cancel this offline download?": the left option (no) keeps it; the right option (yes)
 * removes the download and its record.
 */
class CancelDownloadListener(
    private val dialog: MessageDialogFragment,
    private val fragment: AssignmentTabFragment,
    private val contentId: Int,
    private val content: ContentBaseModel,
    private val renderersFactory: RenderersFactory,
    private val downloading: Boolean
) : MessageDialogListener {

    override fun onLeftOptionClicked() {
        dialog.dismiss()
    }

    override fun onRightOptionClicked() {
        dialog.dismiss()
        // When no download is running, yes only closes the dialog.
        if (downloading) {
            // The file is removed by its URL, then its record by content id through the presenter;
            // refresh redraws the page's download states.
            ClassplusApplication.instance.getOfflineManager().removeDownload(android.net.Uri.parse(content.url))
            fragment.presenter.removeDownload(content)
            fragment.refresh()
        }
    }
}
