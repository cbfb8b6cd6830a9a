package co.classplus.app.ui.common.offline.manager

import android.content.Context
import android.net.Uri
import androidx.fragment.app.FragmentManager
import androidx.media3.common.MimeTypes
import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.cache.NoOpCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import androidx.media3.exoplayer.RenderersFactory
import androidx.media3.exoplayer.offline.Download
import androidx.media3.exoplayer.offline.DownloadManager
import androidx.media3.exoplayer.offline.DownloadRequest
import java.io.File
import java.util.concurrent.Executors

/**
 * The app's offline videos: media3's DownloadManager keeps each download (keyed by its URL) in a
 * cache in the app's files, so a video downloaded once plays without a network.
 */
class OfflineDownloadManager(context: Context, dataSourceFactory: DataSource.Factory) {

    private val databaseProvider = StandaloneDatabaseProvider(context)
    val cache = SimpleCache(File(context.filesDir, "offline_downloads"), NoOpCacheEvictor(), databaseProvider)
    val downloadManager = DownloadManager(
        context, databaseProvider, cache, dataSourceFactory, Executors.newFixedThreadPool(2)
    )

    /** The download of [uri], in whatever state it is, or null if it was never started. */
    fun getDownload(uri: Uri): Download? = downloadManager.downloadIndex.getDownload(uri.toString())

    fun isDownloaded(uri: Uri): Boolean = getDownload(uri)?.state == Download.STATE_COMPLETED

    /**
     * Starts downloading [uri] (an HLS stream when [extension] is .m3u8) under the content's
     * [name]; the host, content id, course and type travel with the request as its data.
     */
    fun startDownload(
        fragmentManager: FragmentManager?, name: String?, uri: Uri, extension: String,
        renderersFactory: RenderersFactory?, askQuality: Boolean, host: String?, contentId: String,
        courseId: Int, type: Int
    ) {
        val request = DownloadRequest.Builder(uri.toString(), uri)
            .setMimeType(if (extension == ".m3u8") MimeTypes.APPLICATION_M3U8 else null)
            .setData("$contentId|$courseId|$type|${host.orEmpty()}|${name.orEmpty()}".toByteArray())
            .build()
        downloadManager.addDownload(request)
        downloadManager.resumeDownloads()
    }

    fun removeDownload(uri: Uri) {
        downloadManager.removeDownload(uri.toString())
    }
}
