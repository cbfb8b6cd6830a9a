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
        val base = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) ?: File(context.filesDir, "downloads")
        val parent = subPath?.substringBeforeLast('/', "")?.takeIf { it.isNotEmpty() }
        val dir = if (parent != null) File(base, parent) else base
        dir.mkdirs()
        return dir
    }

    /** Remembers that a download with [tag] was started, so it can be found again. */
    @JvmStatic
    fun registerDownload(context: Context, tag: String) {
        val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        val active = HashSet(prefs.getStringSet(KEY_ACTIVE, emptySet()) ?: emptySet())
        active.add(tag)
        prefs.edit().putStringSet(KEY_ACTIVE, active).apply()
    }
}
