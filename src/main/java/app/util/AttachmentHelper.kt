package app.util

import android.content.Context
import android.net.Uri
import android.os.Environment
import androidx.core.content.FileProvider
import co.classplus.app.data.model.notices.history.Attachment
import co.thor.irjez.R
import com.downloader.Error
import com.downloader.OnDownloadListener
import com.downloader.PRDownloader
import java.io.File

/** Files of attachments kept on the device: where each is saved, whether it is there, fetching it. */
object AttachmentHelper {

    interface DownloadListener {
        fun onDownloadComplete()
        fun onDownloadFailed()
    }

    /** The app's download folder (its own external files, else its internal files). */
    @JvmStatic
    fun getDownloadDirectory(context: Context): File {
        val dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) ?: File(context.filesDir, "downloads")
        dir.mkdirs()
        return dir
    }

    @JvmStatic
    fun getDownloadedFile(context: Context, attachment: Attachment): File =
        File(getDownloadDirectory(context), fileName(attachment))

    @JvmStatic
    fun isDownloaded(context: Context, attachment: Attachment): Boolean =
        getDownloadedFile(context, attachment).let { it.exists() && it.length() > 0 }

    /** A content URI of the saved file other apps may read. */
    @JvmStatic
    fun getFileUri(context: Context, attachment: Attachment): Uri =
        FileProvider.getUriForFile(context, context.getString(R.string.classplus_provider_authority),
            getDownloadedFile(context, attachment))

    /** Fetches the attachment's URL into its file; [allowOutsideApp] is the content's setting. */
    @JvmStatic
    fun download(context: Context, attachment: Attachment, allowOutsideApp: Int, listener: DownloadListener) {
        val url = attachment.url
        if (url.isNullOrEmpty()) {
            listener.onDownloadFailed()
            return
        }
        PRDownloader.download(url, getDownloadDirectory(context).absolutePath, fileName(attachment)).build()
            .start(object : OnDownloadListener {
                override fun onDownloadComplete() = listener.onDownloadComplete()
                override fun onError(error: Error?) = listener.onDownloadFailed()
            })
    }

    private fun fileName(attachment: Attachment): String =
        "${attachment.id}_${(attachment.fileName ?: "file").replace(Regex("[^A-Za-z0-9._-]"), "_")}" +
            if ((attachment.fileName ?: "").contains('.')) "" else FileUtils.extensionOf(attachment.url)
}
