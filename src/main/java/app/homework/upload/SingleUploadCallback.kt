/*
 * Turns one file's upload outcome into events on the owning dialog's Uploader stream. Progress
 * values become ProgressEvent. Success and failure both become SuccessEvent with an Attachment, so
 * the dialog counts the file as finished either way; isUploaded is 1 on success and 2 on failure.
 */
package app.homework.upload

import android.net.Uri
import app.util.FileUtils
import callbacks.UploadCallback
import co.classplus.app.data.model.notices.history.Attachment
import co.thor.irjez.R
import java.io.File

internal class SingleUploadCallback(
    private val localPath: String,
    private val dialog: UploadProgressDialog,
    private val file: File
) : UploadCallback {

    override fun onProgress(progress: Long?) {
        reportProgress(progress!!)
    }

    override fun onSuccess(attachment: Attachment) {
        attachment.isUploaded = 1
        attachment.localPath = localPath
        attachment.pathUri = Uri.parse(localPath)
        attachment.failureReason = ""
        dialog.uploader.send(SuccessEvent(attachment))
    }

    /**
     * The server attachment isn't available here, so one is built from the local file, with empty
     * fields in the middle.
     */
    override fun onFailure(exception: Exception) {
        val attachment =
            Attachment(
                FileUtils.getFileExtension(file), "", "", file.name
            )
        attachment.isUploaded = 2
        attachment.localPath = localPath
        attachment.pathUri = Uri.parse(localPath)
        attachment.failureReason = dialog.context.getString(R.string.unable_to_upload)
        // Failures are sent as SuccessEvent too, so the dialog's finished count still reaches the
        // total.
        dialog.uploader.send(SuccessEvent(attachment))
    }

    fun reportProgress(progress: Long) {
        dialog.uploader.send(ProgressEvent(progress))
    }

}
