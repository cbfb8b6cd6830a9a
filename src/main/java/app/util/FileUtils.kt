package app.util

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.MimeTypeMap
import android.widget.Toast
import co.thor.irjez.R

/** File kinds by format or extension, their icons, and opening a file in another app. */
object FileUtils {

    private val IMAGE_FORMATS = setOf("jpg", "jpeg", "png", "gif", "webp", "bmp")

    @JvmStatic
    fun isImage(format: String?): Boolean = format?.lowercase()?.trimStart('.') in IMAGE_FORMATS

    @JvmStatic
    fun getFileIcon(format: String?): Int = when (format?.lowercase()?.trimStart('.')) {
        "pdf" -> R.drawable.ic_file_pdf
        "zip" -> R.drawable.ic_file_zip
        else -> R.drawable.ic_file_generic
    }

    /** The ".ext" of a URL's last path segment, or "" without one. */
    @JvmStatic
    fun extensionOf(url: String?): String =
        Uri.parse(url ?: "").lastPathSegment?.substringAfterLast('.', "")?.takeIf { it.isNotEmpty() }?.let { ".$it" } ?: ""

    /** Opens [uri] in an app that can show it; says so when none can. */
    @JvmStatic
    fun openFile(context: Context, uri: Uri) {
        val extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString())
        val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension) ?: "*/*"
        val intent = Intent(Intent.ACTION_VIEW).setDataAndType(uri, mimeType)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(context, context.getString(R.string.couldnt_open_content), Toast.LENGTH_SHORT).show()
        }
    }
}
