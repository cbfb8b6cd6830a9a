package app.util

import android.content.Context
import android.os.Environment
import java.io.File

/** Where the app keeps downloaded files, and which downloads are under way. */
object AttachmentHelper {
    private const val PREFS = "downloads"
    private const val KEY_ACTIVE = "active_download_tags"

    /** The app's download folder (its external files' Downloads, else its own files), with [subPath] under it. */
    @JvmStatic
    @JvmOverloads
    fun getDownloadDirectory(context: Context, subPath: String? = null): File {
        // getExternalFilesDir gives null when shared storage is not available, so files then go to
        // a "downloads" folder in internal storage instead.
        val base = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) ?: File(context.filesDir, "downloads")
        // Only the folder part of subPath is used: "notes/a.pdf" gives "notes", and "a.pdf" (no
        // slash) gives the base folder itself.
        val parent = subPath?.substringBeforeLast('/', "")?.takeIf { it.isNotEmpty() }
        val dir = if (parent != null) File(base, parent) else base
        // The result of mkdirs is not checked, so the folder is returned whether or not it could
        // be made.
        dir.mkdirs()
        return dir
    }

    /** Remembers that a download with [tag] was started, so it can be found again. */
    @JvmStatic
    fun registerDownload(context: Context, tag: String) {
        val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        // The set from getStringSet must not be changed in place, so it is copied before adding.
        // Adding a tag twice leaves one entry.
        val active = HashSet(prefs.getStringSet(KEY_ACTIVE, emptySet()) ?: emptySet())
        active.add(tag)
        // apply writes in the background; the new set is visible to readers of these prefs at
        // once.
        prefs.edit().putStringSet(KEY_ACTIVE, active).apply()
    }

    /** The file named [fileName] in the app's download folder (it may not exist yet). */
    @JvmStatic
    fun getDownloadedFile(context: Context, fileName: String): File = File(getDownloadDirectory(context), fileName)

    // ---- course content: an attachment's saved file ----

    interface DownloadListener {
        fun onDownloadComplete()
        fun onDownloadFailed()
    }

    @JvmStatic
    fun getDownloadedFile(context: Context, attachment: co.classplus.app.data.model.notices.history.Attachment): File {
        // Characters other than letters, digits, '.', '_' and '-' become '_': "my notes (1).pdf"
        // gives "my_notes__1_.pdf". A null name gives "file".
        val name = (attachment.fileName ?: "file").replace(Regex("[^A-Za-z0-9._-]"), "_")
        val extension = FileUtils.getFileExtension(attachment.url)
        // The id prefix keeps equally named attachments apart. The URL's extension is added only
        // when the name has no dot: id 7, name "notes", URL ending "a.pdf" gives "7_notes.pdf".
        return File(getDownloadDirectory(context),
            "${attachment.id}_$name" + if (name.contains('.') || extension.isEmpty()) "" else ".$extension")
    }

    /**
     * A file of length zero counts as not downloaded.
     */
    @JvmStatic
    fun isDownloaded(context: Context, attachment: co.classplus.app.data.model.notices.history.Attachment): Boolean =
        getDownloadedFile(context, attachment).let { it.exists() && it.length() > 0 }

    /** A content URI of the saved file other apps may read. */
    @JvmStatic
    fun getFileUri(context: Context, attachment: co.classplus.app.data.model.notices.history.Attachment): android.net.Uri =
        androidx.core.content.FileProvider.getUriForFile(context,
            context.getString(co.thor.irjez.R.string.classplus_provider_authority), getDownloadedFile(context, attachment))

    /** Fetches the attachment's URL into its file; [allowOutsideApp] is the content's setting. */
    @JvmStatic
    fun download(context: Context, attachment: co.classplus.app.data.model.notices.history.Attachment,
                 allowOutsideApp: Int, listener: DownloadListener) {
        val url = attachment.url
        // Without a URL nothing is started and failure is reported at once.
        if (url.isNullOrEmpty()) {
            listener.onDownloadFailed()
            return
        }
        val file = getDownloadedFile(context, attachment)
        // Writes to the same path isDownloaded checks.
        com.downloader.PRDownloader.download(url, file.parent, file.name).build()
            .start(object : com.downloader.OnDownloadListener {
                override fun onDownloadComplete() = listener.onDownloadComplete()
                // The error's detail is not passed on; the listener only learns that it failed.
                override fun onError(error: com.downloader.Error?) = listener.onDownloadFailed()
            })
    }

    // ---- study material: files kept in a folder of their batch (or of the free material) ----

    @JvmStatic
    fun getDownloadedFile(context: Context, attachment: co.classplus.app.data.model.notices.history.Attachment, folderName: String): File {
        // A blank name uses "files". Names are trimmed, so " Batch A" and "Batch A" share a
        // folder.
        val dir = File(getDownloadDirectory(context), folderName.trim().ifEmpty { "files" })
        dir.mkdirs()
        // Same file name as in the main folder; only the folder differs.
        return File(dir, getDownloadedFile(context, attachment).name)
    }

    @JvmStatic
    fun isDownloaded(context: Context, attachment: co.classplus.app.data.model.notices.history.Attachment, folderName: String): Boolean =
        getDownloadedFile(context, attachment, folderName).let { it.exists() && it.length() > 0 }

    /** Fetches the attachment's URL into its file in [folderName]; [callback] gets the file's path or the failure. */
    @JvmStatic
    fun download(context: Context, attachment: co.classplus.app.data.model.notices.history.Attachment,
                 folderName: String, callback: callback.DownloadCallback) {
        val url = attachment.url
        if (url.isNullOrEmpty()) {
            // Reported without starting a download.
            callback.onDownloadFailed("No address to download from")
            return
        }
        val file = getDownloadedFile(context, attachment, folderName)
        com.downloader.PRDownloader.download(url, file.parent, file.name).build()
            .start(object : com.downloader.OnDownloadListener {
                // The callback gets the absolute path of the saved file.
                override fun onDownloadComplete() = callback.onDownloadComplete(file.absolutePath)
                // A null error gives an empty message.
                override fun onError(error: com.downloader.Error?) = callback.onDownloadFailed(error?.toString() ?: "")
            })
    }
}
