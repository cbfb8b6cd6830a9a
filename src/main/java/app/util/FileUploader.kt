/*
 * Sends one file to S3 through DataManager.uploadToS3 and reports the result to an UploadCallback.
 * Call setListener before either upload method, since both dereference the listener with !! and a
 * missing one throws. Both block on call.execute(), so they must run off the main thread. Both
 * treat only HTTP 200 as success, building an Attachment from mediaType, url twice and the file's
 * name.
 */
package app.util

import co.classplus.app.ClassplusApplication
import co.classplus.app.data.model.notices.history.Attachment
import co.thor.irjez.R
import java.io.File
import java.net.HttpURLConnection
import callbacks.UploadCallback
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import data.DataManager

class FileUploader(
        private var file: File?,
        private val s3Key: String?,
        private val url: String?,
        private val mediaType: String,
        private val dataManager: DataManager
) {

    private var listener: UploadCallback? = null

    fun upload() {

        // File, key and url are all required. Any null throws before a request is made.
        if (file == null || s3Key == null || url == null) throw RuntimeException("Set file and S3 key/Url before calling execute()")
        if (file != null) {
            // The whole file is the request body, typed by mediaType.
            val body = RequestBody.create(mediaType.toMediaTypeOrNull(), file!!)
            val call = dataManager.uploadToS3(s3Key, body, FileUtils.getFileContentType(mediaType))

            try {

                val response = call.execute()
                if (response.code() == HttpURLConnection.HTTP_OK) {
                        listener!!.onSuccess(Attachment(mediaType, url,url,file!!.name))
                } else {
                    // Any other status code, including other 2xx codes, goes to onError with the
                    // code and error body. The upload is not retried.
                    listener!!.onError(Exception("Error Code : " + response.code() + "\n                            Error : " + response.errorBody()))
                    val messageStr = ClassplusApplication.context.getString(R.string.failed_to_upload)
                    println(messageStr)
                    println(response.errorBody())
                }
            } catch (e: Exception) {
                listener!!.onError(e)
                e.printStackTrace()
            }

        }
    }

    fun uploadStreaming() {
        if (file == null || s3Key == null || url == null) throw RuntimeException("Set file and S3 key/Url before calling execute()")
        // Wraps the file in a StudyMaterialViewModel built with the content type and the listener,
        // and sends that as the body instead of a plain file body.
        val body = file?.let {
            StudyMaterialViewModel(
                it,
                FileUtils.getFileContentType(mediaType),
                listener!!
            )
        }
        val call = body?.let {
            dataManager.uploadToS3(s3Key, it, FileUtils.getFileContentType(mediaType))
        }

        try {

            val response = call?.execute()
            if (response?.code() == HttpURLConnection.HTTP_OK) {
                listener!!.onSuccess(Attachment(mediaType, url,url,file!!.name))
            } else {
                listener!!.onError(Exception("Error Code : " + response?.code() + "\n Error : " + response?.errorBody()))
            }
        } catch (e: Exception) {
            // If onError itself throws, that second exception is passed to onError once more. A
            // throw from that second call escapes.
            try {
                listener!!.onError(e)
                e.printStackTrace()
            } catch (e1: Exception) {
                listener!!.onError(e1)
                e1.printStackTrace()
            }
        }

    }

    fun setListener(listener: UploadCallback?) {
        this.listener = listener
    }

}
