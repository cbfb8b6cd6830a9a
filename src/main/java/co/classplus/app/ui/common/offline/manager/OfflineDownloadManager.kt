package co.classplus.app.ui.common.offline.manager

import android.content.Context
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import data.DataManager
import io.reactivex.Observable

/**
 * The content a student downloaded to watch offline (content id -> local file), kept on the device.
 * Downloads made offline are reported to the server when the app is online again.
 */
class OfflineDownloadManager(context: Context, private val dataManager: DataManager) {
    private val prefs = context.getSharedPreferences("offline_downloads", Context.MODE_PRIVATE)

    fun isDownloaded(contentId: String): Boolean = prefs.contains(contentId)

    fun getDownload(contentId: String): String? = prefs.getString(contentId, null)

    fun addDownload(contentId: String, filePath: String) {
        prefs.edit().putString(contentId, filePath).putBoolean(UNSYNCED + contentId, true).apply()
    }

    /** Reports the downloads the server has not heard of yet; empty when there are none. */
    fun syncWithServer(): Observable<*> {
        val unsynced = prefs.all.keys.filter { it.startsWith(UNSYNCED) }.map { it.removePrefix(UNSYNCED) }
        if (unsynced.isEmpty() || !dataManager.isLoggedIn) return Observable.empty<Any>()
        val ids = JsonArray().apply { unsynced.forEach { add(it) } }
        return dataManager.syncOfflineDownloads(JsonObject().apply { add("contentIds", ids) })
            .doOnNext {
                val editor = prefs.edit()
                unsynced.forEach { editor.remove(UNSYNCED + it) }
                editor.apply()
            }
    }

    private companion object {
        const val UNSYNCED = "unsynced:"
    }
}
