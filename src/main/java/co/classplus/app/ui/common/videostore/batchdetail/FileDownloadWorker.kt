/*
 * Downloads one URL into a file as WorkManager work. The companion builds the request, which
 * carries the URL, the file name and an optional folder as input data and requires a network
 * connection. doWork reads that same input back. On success it returns the saved file's absolute
 * path under KEY_FILE_PATH. workManager gets the WorkManager instance and sets it up first if no
 * instance exists yet.
 */
package co.classplus.app.ui.common.videostore.batchdetail

import android.content.Context
import androidx.work.Configuration
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import androidx.work.Data
import app.util.AttachmentHelper
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.util.UUID

/** Downloads one file from a URL into the app's download folder, in the background. */
class FileDownloadWorker(context: Context, params: WorkerParameters) : Worker(context, params) {

    override fun doWork(): Result {
        // A missing URL or file name fails at once, without retrying.
        val url = inputData.getString(KEY_URL) ?: return Result.failure()
        val name = inputData.getString(KEY_FILE_NAME) ?: return Result.failure()
        // With no folder in the input, the file goes into the app's download directory.
        val dir = inputData.getString(KEY_LOCAL_PATH)?.let { File(it) } ?: AttachmentHelper.getDownloadDirectory(applicationContext)
        dir.mkdirs()
        val target = File(dir, name)
        return try {
            // openConnection does not send the request; reading responseCode below does.
            val connection = URL(url).openConnection() as HttpURLConnection
            // Any status other than 200 counts as failure, and nothing has been written to the
            // target yet.
            if (connection.responseCode != HttpURLConnection.HTTP_OK) {
                connection.disconnect()
                return Result.failure()
            }
            // Both streams are closed by use even if the copy throws.
            connection.inputStream.use { input -> target.outputStream().use { input.copyTo(it) } }
            connection.disconnect()
            Result.success(Data.Builder().putString(KEY_FILE_PATH, target.absolutePath).build())
        } catch (e: Exception) {
            // Removes a partly written file, so a failed run leaves nothing at the target path.
            target.delete()
            Result.failure()
        }
    }

    companion object {
        const val KEY_URL = "url"
        const val KEY_FILE_NAME = "file_name"
        const val KEY_LOCAL_PATH = "local_path"
        const val KEY_FILE_PATH = "file_path"

        /** A download of [url] into [fileName] (under [customLocalPath] when given) and its work id. */
        @JvmStatic
        fun createDownloadRequest(context: Context, url: String, fileName: String, customLocalPath: String?): Pair<OneTimeWorkRequest, UUID> {
            val input = Data.Builder().putString(KEY_URL, url).putString(KEY_FILE_NAME, fileName)
                .putString(KEY_LOCAL_PATH, customLocalPath).build()
            // The CONNECTED constraint keeps the work from starting until a network is available.
            val request = OneTimeWorkRequest.Builder(FileDownloadWorker::class.java)
                .setInputData(input)
                .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                .build()
            // The id is returned alongside the request so callers can follow the work's progress
            // without unpacking the request.
            return Pair(request, request.id)
        }

        /** Queues a download of [url] into [name] in the app's download folder; the request's id follows its progress. */
        @JvmStatic
        fun enqueue(context: Context, url: String?, name: String?): Pair<WorkManager, OneTimeWorkRequest> {
            // A null name falls back to "download", and the default folder is used.
            val (request, _) = createDownloadRequest(context, url.orEmpty(), name ?: "download", null)
            val manager = workManager(context)
            manager.enqueue(request)
            return Pair(manager, request)
        }

        /** The app's WorkManager, set up on first use (library manifests, and so its initializer, are not merged). */
        @JvmStatic
        fun workManager(context: Context): WorkManager = try {
            WorkManager.getInstance(context.applicationContext)
        } catch (e: IllegalStateException) {
            // getInstance throws IllegalStateException when there is no instance yet; this branch
            // initializes one with a default configuration and then fetches it.
            WorkManager.initialize(context.applicationContext, Configuration.Builder().build())
            WorkManager.getInstance(context.applicationContext)
        }
    }
}
