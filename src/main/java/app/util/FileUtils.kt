package app.util

import co.thor.irjez.R
import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import co.classplus.app.data.model.notices.history.Attachment
import java.io.File
import java.util.Locale

/** Files picked or recorded on the device: their paths, kinds (by extension) and attachments made of them. */
object FileUtils {

    /**
     * Lower-case sets matched after normalise. "3gp" is listed only as audio, so it never counts
     * as video.
     */
    private val IMAGES = setOf("jpg", "jpeg", "png", "gif", "webp", "bmp", "heic")
    private val DOCUMENTS = setOf("pdf", "doc", "docx", "xls", "xlsx", "ppt", "pptx", "txt", "csv")
    private val VIDEOS = setOf("mp4", "mkv", "webm", "mov", "avi", "m4v")
    private val AUDIO = setOf("mp3", "m4a", "aac", "wav", "ogg", "amr", "3gp")

    /** The extension of [path] in lower case, without the dot; empty when it has none. */
    @JvmStatic
    fun getFileExtension(path: String?): String =
        path?.substringAfterLast('/')?.substringAfterLast('.', "")?.lowercase(Locale.ROOT).orEmpty()

    @JvmStatic
    fun isImage(extension: String?): Boolean = normalise(extension) in IMAGES

    @JvmStatic
    fun isDocument(extension: String?): Boolean = normalise(extension) in DOCUMENTS

    @JvmStatic
    fun isAudio(extension: String?): Boolean = normalise(extension) in AUDIO

    @JvmStatic
    fun isPdf(extension: String?): Boolean = normalise(extension) == "pdf"

    @JvmStatic
    fun isVideo(extension: String?): Boolean = normalise(extension) in VIDEOS

    /** An extension, or a file's path or URL, whose extension is taken. */
    private fun normalise(extension: String?) =
        extension?.substringBefore('?')?.substringAfterLast('/')?.substringAfterLast('.')?.lowercase(Locale.ROOT)

    /**
     * A local file path for [uriOrPath]: a file URI's path, a plain path as it is, or a content
     * URI's content copied to a file of the same name in the cache.
     */
    @JvmStatic
    fun getPath(context: Context, uriOrPath: String): String {
        val uri = Uri.parse(uriOrPath)
        return when (uri.scheme) {
            // A plain path has no scheme and is returned unchanged.
            null -> uriOrPath
            "file" -> uri.path.orEmpty()
            "content" -> copyToCache(context, uri)?.absolutePath ?: uriOrPath
            else -> uriOrPath
        }
    }

    private fun copyToCache(context: Context, uri: Uri): File? = runCatching {
        // Name from the provider's display name, else the URI's last segment, else "file".
        val name = context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
            if (it.moveToFirst()) it.getString(0) else null
        } ?: uri.lastPathSegment ?: "file"
        // File(name).name drops any folder part, so the copy always lands directly in the cache
        // folder; empty, "." and ".." become "file".
        val file = File(context.cacheDir, File(name).name.takeIf { it.isNotEmpty() && it != "." && it != ".." } ?: "file")
        // A cached file of the same name is overwritten. A null stream or any error gives null,
        // and getPath then returns the URI as given.
        context.contentResolver.openInputStream(uri)!!.use { input -> file.outputStream().use { input.copyTo(it) } }
        file
    }.getOrNull()

    /** A not yet uploaded attachment of the file at [uriOrPath]. */
    @JvmStatic
    fun createAttachment(uriOrPath: String, context: Context): Attachment {
        val path = getPath(context, uriOrPath)
        return Attachment().apply {
            localPath = path
            // A plain path becomes a file URI; any other URI is kept as given, not replaced by the
            // cached copy.
            pathUri = if (Uri.parse(uriOrPath).scheme == null) Uri.fromFile(File(path)) else Uri.parse(uriOrPath)
            fileName = File(path).name
            format = getFileExtension(path)
            // An empty URL marks the attachment as not uploaded yet.
            url = ""
        }
    }

    // ---- course content: file icons and opening a file ----

    @JvmStatic
    fun getFileIcon(format: String?): Int = when (normalise(format)) {
        "pdf" -> R.drawable.ic_file_pdf
        "zip" -> R.drawable.ic_file_zip
        else -> R.drawable.ic_file_generic
    }

    /** The icon of the file a URL or path names. */
    @JvmStatic
    fun getFileIconForUrl(url: String?): Int = getFileIcon(url)

    /** Opens [uri] in an app that can show it; says so when none can. */
    @JvmStatic
    fun openFile(context: Context, uri: Uri) {
        val mimeType = android.webkit.MimeTypeMap.getSingleton()
            .getMimeTypeFromExtension(getFileExtension(uri.toString())) ?: "*/*"
        // The read grant lets the viewer open a content URI; the new task is needed when context
        // is not an activity.
        val intent = android.content.Intent(android.content.Intent.ACTION_VIEW).setDataAndType(uri, mimeType)
            .addFlags(android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION or android.content.Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: android.content.ActivityNotFoundException) {
            // No app can show it: a short message instead of a crash.
            android.widget.Toast.makeText(context, context.getString(R.string.couldnt_open_content), android.widget.Toast.LENGTH_SHORT).show()
        }
    }

    // ---- study material: uploading files and naming them ----

    @JvmStatic
    fun getFileExtension(file: File): String = getFileExtension(file.name)

    /** The last part of a path or address. */
    @JvmStatic
    fun getFileName(path: String?): String = path.orEmpty().substringAfterLast('/')

    /** "notes.v2.pdf" -> "notes.v2"; a name without a dot as it is. */
    @JvmStatic
    fun getNameWithoutExtension(name: String?): String = name.orEmpty().substringBeforeLast('.')

    /** "notes.v2.pdf" -> "pdf"; empty for a name without a dot. */
    @JvmStatic
    fun getExtensionFromName(name: String?): String = name.orEmpty().substringAfterLast('.', "")

    /** The MIME type of files with [extension]; application/octet-stream when it is not known. */
    @JvmStatic
    fun getFileContentType(extension: String?): String {
        // Null gives "", which falls through to octet-stream.
        val ext = normalise(extension).orEmpty()
        return when (ext) {
            "pdf" -> "application/pdf"
            "jpg", "jpeg" -> "image/jpeg"
            "png" -> "image/png"
            "txt" -> "text/plain"
            else -> android.webkit.MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext) ?: "application/octet-stream"
        }
    }

    /** Images, documents and audio can be uploaded. */
    @JvmStatic
    fun isSupportedFile(file: File): Boolean {
        // Videos and unlisted types are not accepted.
        val extension = getFileExtension(file)
        return isImage(extension) || isDocument(extension) || isAudio(extension)
    }

    /** The local file path of a plain path or a file URI; null for anything else (e.g. a content URI not yet copied). */
    @JvmStatic
    fun resolvePath(path: String?): String? {
        // Null or empty gives null.
        if (path.isNullOrEmpty()) return null
        val uri = Uri.parse(path)
        return when (uri.scheme) {
            null -> path
            "file" -> uri.path
            else -> null
        }
    }

    /** Opens a local file through the app's file provider. */
    @JvmStatic
    fun openFile(context: Context, file: File) {
        // getUriForFile throws for a file outside the provider's configured folders; a file URI is
        // used then.
        val uri = runCatching {
            androidx.core.content.FileProvider.getUriForFile(context, context.getString(R.string.classplus_provider_authority), file)
        }.getOrElse { Uri.fromFile(file) }
        openFile(context, uri)
    }
}
