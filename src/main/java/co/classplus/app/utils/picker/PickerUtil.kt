package co.classplus.app.utils.picker

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import java.io.File

/**
 * Opens the system pickers for a screen (registered on [fragment], so it must be made before the
 * fragment starts): photos, documents or the camera, and hands the picked files' URIs to the
 * callback for that kind, at most [maxCount] at a time.
 */
class PickerUtil(
    private val context: Context,
    private val maxCount: Int,
    fragment: Fragment,
    private val onImages: ((List<Uri>) -> Unit)?,
    private val onVideos: ((List<Uri>) -> Unit)?,
    private val onAudio: ((List<Uri>) -> Unit)?,
    private val onDocuments: ((List<Uri>) -> Unit)?,
    private val onFiles: ((List<Uri>) -> Unit)? = null,
    private val onCameraImage: ((Uri?) -> Unit)? = null
) {

    /**
     * Each registration must happen while the fragment is being set up. An empty pick still calls
     * back, with an empty list. take keeps the first maxCount URIs and drops the rest.
     */
    private val pickImages = fragment.registerForActivityResult(ActivityResultContracts.GetMultipleContents()) {
        onImages?.invoke(it.take(maxCount))
    }
    /**
     * The same maxCount cap applies to documents. The pick is limited to the MIME types in
     * DOCUMENT_TYPES.
     */
    private val pickDocuments = fragment.registerForActivityResult(ActivityResultContracts.OpenMultipleDocuments()) {
        onDocuments?.invoke(it.take(maxCount))
    }
    /**
     * The camera hands back only a small preview bitmap. A cancelled shot gives null, and the
     * callback then gets null.
     */
    private val takePicture = fragment.registerForActivityResult(ActivityResultContracts.TakePicturePreview()) { bitmap ->
        onCameraImage?.invoke(bitmap?.let { save(it) })
    }

    /** [type] is "photo", "document" or "camera". */
    fun openPicker(type: String, multiple: Boolean) {
        // Any other type opens nothing.
        when (type) {
            "photo" -> pickImages.launch("image/*")
            "document" -> pickDocuments.launch(DOCUMENT_TYPES)
            "camera" -> takePicture.launch(null)
        }
    }

    /**
     * Any failure while writing turns into a null URI instead of an exception.
     */
    private fun save(bitmap: Bitmap): Uri? = runCatching {
        // Each shot gets its own file in the app's cache directory, named by the current time in
        // milliseconds.
        val file = File(context.cacheDir, "camera_${System.currentTimeMillis()}.jpg")
        // JPEG quality is 90 on the 0 to 100 scale. use closes the stream even when compress
        // throws.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        Uri.fromFile(file)
    }.getOrNull()

    companion object {
        private val DOCUMENT_TYPES = arrayOf("application/pdf", "application/msword",
            "application/vnd.openxmlformats-officedocument.wordprocessingml.document", "text/plain")
    }
}
