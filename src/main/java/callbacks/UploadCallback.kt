package callbacks

import co.classplus.app.data.model.notices.history.Attachment

/** The course of one file's upload: its progress (percent), then the uploaded attachment or the failure. */
interface UploadCallback {
    /**
     * progress may be null, so an update can arrive without a value; implementations must accept
     * null.
     */
    fun onProgress(progress: Long?)

    fun onSuccess(attachment: Attachment)

    fun onFailure(exception: Exception)

    /** An upload that failed with [exception]; reported as a failure. */
    fun onError(exception: Exception) = onFailure(exception)
}
