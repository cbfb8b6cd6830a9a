package co.classplus.app.ui.common.offline.manager

import android.content.Context
import android.net.Uri
import androidx.fragment.app.FragmentManager
import androidx.media3.common.MimeTypes
import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.datasource.cache.NoOpCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import androidx.media3.exoplayer.RenderersFactory
import androidx.media3.exoplayer.offline.Download
import androidx.media3.exoplayer.offline.DownloadManager
import androidx.media3.exoplayer.offline.DownloadRequest
import co.classplus.app.ClassplusApplication
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import data.DataManager
import io.reactivex.Observable
import java.io.File
import java.util.concurrent.Executors

/**
 * The content a student downloaded to watch offline (content id -> local file), kept on the device.
 * Downloads made offline are reported to the server when the app is online again. Course videos
 * are downloaded by media3's DownloadManager (keyed by their URL) into a cache in the app's files,
 * from which the player reads them.
 */
class OfflineDownloadManager(context: Context, private val dataManager: DataManager) {
    private val appContext = context.applicationContext
    private val prefs = context.getSharedPreferences("offline_downloads", Context.MODE_PRIVATE)

    fun isDownloaded(contentId: String): Boolean = prefs.contains(contentId)

    fun getDownload(contentId: String): String? = prefs.getString(contentId, null)

    fun addDownload(contentId: String, filePath: String) {
        // Each download is two entries: contentId -> file path, and "unsynced:"+contentId -> true
        // until the server has been told.
        prefs.edit().putString(contentId, filePath).putBoolean(UNSYNCED + contentId, true).apply()
    }

    /** Forgets the download of [contentId]. */
    fun removeDownload(contentId: String) {
        // The unsynced flag goes too, so a download removed before a sync is never reported.
        prefs.edit().remove(contentId).remove(UNSYNCED + contentId).apply()
    }

    /** Reports the downloads the server has not heard of yet; empty when there are none. */
    fun syncWithServer(): Observable<*> {
        // Ids come from the flag keys, e.g. "unsynced:42" -> "42". The list is fixed here, so a
        // download added while the request runs keeps its flag for the next sync.
        val unsynced = prefs.all.keys.filter { it.startsWith(UNSYNCED) }.map { it.removePrefix(UNSYNCED) }
        // For a signed-out user nothing is sent and the flags stay, so a later call after sign-in
        // reports them.
        if (unsynced.isEmpty() || !dataManager.isLoggedIn) return Observable.empty<Any>()
        val ids = JsonArray().apply { unsynced.forEach { add(it) } }
        // Body: {"contentIds": ["42", ...]}.
        return dataManager.syncOfflineDownloads(JsonObject().apply { add("contentIds", ids) })
            .doOnNext {
                // Flags are cleared only when a response arrives, and only for the ids sent. On
                // error they stay, and the same ids go out on the next call.
                val editor = prefs.edit()
                unsynced.forEach { editor.remove(UNSYNCED + it) }
                editor.apply()
            }
    }

    // ---- course videos (media3 downloads) ----

    val cache: SimpleCache by lazy {
        // NoOpCacheEvictor never evicts for space, so videos leave only when removed. The folder
        // is under filesDir, which the system does not clear the way it clears the cache dir.
        // media3 allows one SimpleCache per folder at a time; the lazy keeps one per manager.
        SimpleCache(File(appContext.filesDir, "offline_videos"), NoOpCacheEvictor(), databaseProvider)
    }

    /**
     * Declared after cache but lazy, so it is built on first use from cache's initializer.
     */
    private val databaseProvider by lazy { StandaloneDatabaseProvider(appContext) }

    private val videoDownloads: DownloadManager by lazy {
        // The application context must be a ClassplusApplication, or this cast throws on first
        // use. Download work runs on a pool of two threads.
        DownloadManager(appContext, databaseProvider, cache,
            (appContext as ClassplusApplication).getHttpDataSourceFactory(), Executors.newFixedThreadPool(2))
    }

    /** The download of the video at [uri], in whatever state it is, or null if it was never started. */
    fun getDownload(uri: Uri): Download? = videoDownloads.downloadIndex.getDownload(uri.toString())

    /**
     * Queued, running, failed or removing downloads all count as not downloaded.
     */
    fun isDownloaded(uri: Uri): Boolean = getDownload(uri)?.state == Download.STATE_COMPLETED

    /**
     * Starts downloading the video at [uri] (an HLS stream when [extension] is .m3u8) under the
     * content's [name]; the host, content id, course and type travel with the request as its data.
     */
    fun startDownload(
        fragmentManager: FragmentManager?, name: String?, uri: Uri, extension: String,
        renderersFactory: RenderersFactory?, askQuality: Boolean, host: String?, contentId: String,
        courseId: Int, type: Int
    ) {
        // The URL string is both the download id and its URI, which is how getDownload and
        // removeDownload find it. Only the exact extension ".m3u8" marks HLS. Data example:
        // "42|7|1|host|Intro"; a null host or name leaves its field empty.
        val request = DownloadRequest.Builder(uri.toString(), uri)
            .setMimeType(if (extension == ".m3u8") MimeTypes.APPLICATION_M3U8 else null)
            .setData("$contentId|$courseId|$type|${host.orEmpty()}|${name.orEmpty()}".toByteArray())
            .build()
        videoDownloads.addDownload(request)
        // If the manager's downloads are paused, the request would only be queued without this.
        videoDownloads.resumeDownloads()
    }

    fun removeDownload(uri: Uri) {
        // Removes by the same URL id, and the downloaded data with it. The content-id records
        // above are not touched.
        videoDownloads.removeDownload(uri.toString())
    }

    private companion object {
        /**
         * Flag keys share the prefs file with the content-id keys.
         */
        const val UNSYNCED = "unsynced:"
    }
}
