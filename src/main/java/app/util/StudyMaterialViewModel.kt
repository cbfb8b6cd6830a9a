package app.util

import callbacks.UploadCallback
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okio.BufferedSink
import java.io.File

/**
 * The body of a streamed upload: the file's bytes, with the share sent so far reported to
 * [listener] in percent as they are written.
 */
class StudyMaterialViewModel(
    private val file: File,
    private val contentType: String,
    private val listener: UploadCallback
) : RequestBody() {

    /**
     * An unparseable type gives null, and the body is then sent without a Content-Type.
     */
    override fun contentType(): MediaType? = contentType.toMediaTypeOrNull()

    /**
     * Both this and writeTo read the file, so it must not change while the request is sent.
     */
    override fun contentLength(): Long = file.length()

    override fun writeTo(sink: BufferedSink) {
        val total = file.length()
        var sent = 0L
        val buffer = ByteArray(8192)
        file.inputStream().use { input ->
            while (true) {
                val read = input.read(buffer)
                if (read < 0) break
                sink.write(buffer, 0, read)
                sent += read
                // Percent uses integer division: 8192 of 16384 bytes gives 50. An empty file
                // reports nothing, because the first read ends the loop.
                listener.onProgress(if (total > 0) sent * 100 / total else 100)
            }
        }
    }
}
