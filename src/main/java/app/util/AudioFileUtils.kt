package app.util

import android.content.Context
import java.io.File

/** Files for audio recorded in the app. */
object AudioFileUtils {

    /** A new, empty file for a recording in the app's cache; null when it can't be made. */
    @JvmStatic
    fun createAudioFile(context: Context): File? = runCatching {
        // createTempFile puts a random part between prefix and suffix, so recordings never
        // overwrite each other. Any failure, including in mkdirs, gives null.
        File(context.cacheDir, "recordings").apply { mkdirs() }
            .let { File.createTempFile("audio_", ".m4a", it) }
    }.getOrNull()
}
