/*
 * Downloads one receipt per start request on a background thread and stops that request when done.
 * The URL is read from a bundle nested in the intent, and the service stops at once when there is
 * none. The file is named from the URL's last path segment, or "receipt" if there is none. It is
 * written to the app's external downloads folder, or to the internal files folder when that is
 * unavailable. A failed HTTP response writes nothing, and exceptions are only logged.
 */
package co.classplus.app.ui.tutor.feemanagement.downloadreceipt

import android.app.Service
import android.content.Intent
import android.net.Uri
import android.os.IBinder
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File

/**
 * Downloads a payment receipt: the address comes in the "param_bundle" extra under
 * "param_download_url"; the file goes to the app's downloads folder. Stops when done.
 */
class DownloadPaymentReceiptService : Service() {

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val url = intent?.getBundleExtra("param_bundle")?.getString("param_download_url")
        if (url.isNullOrEmpty()) {
            stopSelf(startId)
            return START_NOT_STICKY
        }
        Thread {
            try {
                val name = Uri.parse(url).lastPathSegment ?: "receipt"
                val folder = getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS) ?: filesDir
                OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { response ->
                    if (response.isSuccessful) {
                        response.body?.byteStream()?.use { input ->
                            File(folder, name).outputStream().use { input.copyTo(it) }
                        }
                    }
                }
            } catch (e: Exception) {
                app.util.Logger.w(e)
            } finally {
                // stopSelf with this startId stops the service only if no later start request has
                // arrived, so overlapping downloads are not cut short.
                stopSelf(startId)
            }
        }.start()
        return START_NOT_STICKY
    }
}
