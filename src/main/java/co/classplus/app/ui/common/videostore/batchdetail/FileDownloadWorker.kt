package co.classplus.app.ui.common.videostore.batchdetail

import android.content.Context
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.util.AttachmentHelper
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File

/** Downloads a file (a course's zip) into the app's download folder in the background. */
class FileDownloadWorker(context: Context, params: WorkerParameters) : Worker(context, params) {

    override fun doWork(): Result {
        val url = inputData.getString(KEY_URL) ?: return Result.failure()
        val name = inputData.getString(KEY_NAME) ?: "download"
        return try {
            OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { response ->
                val body = response.body
                if (!response.isSuccessful || body == null) return Result.failure()
                val file = File(AttachmentHelper.getDownloadDirectory(applicationContext), name)
                file.outputStream().use { out -> body.byteStream().copyTo(out) }
                Result.success(Data.Builder().putString(KEY_PATH, file.absolutePath).build())
            }
        } catch (e: Exception) {
            Result.failure()
        }
    }

    companion object {
        const val KEY_URL = "url"
        const val KEY_NAME = "name"
        const val KEY_PATH = "path"

        /** Queues the download; the request's id follows its progress. */
        @JvmStatic
        fun enqueue(context: Context, url: String?, name: String?): Pair<WorkManager, OneTimeWorkRequest> {
            val request = OneTimeWorkRequest.Builder(FileDownloadWorker::class.java)
                .setInputData(Data.Builder().putString(KEY_URL, url).putString(KEY_NAME, name).build())
                .build()
            val workManager = WorkManager.getInstance(context)
            workManager.enqueue(request)
            return workManager to request
        }
    }
}
