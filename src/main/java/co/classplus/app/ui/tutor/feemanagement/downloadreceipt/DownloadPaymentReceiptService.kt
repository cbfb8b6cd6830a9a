package co.classplus.app.ui.tutor.feemanagement.downloadreceipt

import android.app.DownloadManager
import android.app.Service
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.os.IBinder

/**
 * Downloads a payment receipt: the link sent as param_download_url inside the param_bundle extra
 * goes to the system download manager (which shows the notification), then the service stops.
 */
class DownloadPaymentReceiptService : Service() {

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        intent?.getBundleExtra("param_bundle")?.getString("param_download_url")?.let { url ->
            val uri = Uri.parse(url)
            val request = DownloadManager.Request(uri)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, uri.lastPathSegment ?: "receipt.pdf")
            (getSystemService(DOWNLOAD_SERVICE) as DownloadManager).enqueue(request)
        }
        stopSelf(startId)
        return START_NOT_STICKY
    }
}
