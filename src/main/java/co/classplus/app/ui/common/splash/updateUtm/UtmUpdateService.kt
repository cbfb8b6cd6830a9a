package co.classplus.app.ui.common.splash.updateUtm

import android.app.Service
import android.content.Intent
import android.os.IBinder
import co.classplus.app.ClassplusApplication
import com.google.gson.JsonParser
import io.reactivex.schedulers.Schedulers

/**
 * Sends the install's UTM data that could not be sent from the home (kept by the DataManager), then
 * stops. Started with the action ACTION_POST_UTM.
 */
class UtmUpdateService : Service() {

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val dataManager = ClassplusApplication.instance.getDataManager()
        val pending = dataManager.pendingUtm
        // On another action, no pending data or a signed-out user, it stops at once and the data
        // is kept for a later start.
        if (intent?.action != ACTION_POST_UTM || pending == null || !dataManager.isLoggedIn) {
            stopSelf(startId)
            return START_NOT_STICKY
        }
        // pendingUtm must hold a JSON object; parsing throws otherwise.
        dataManager.postUtm(JsonParser.parseString(pending).asJsonObject)
            .subscribeOn(Schedulers.io())
            .subscribe({
                // Cleared only on success. On error it stays and is sent on a later start.
                dataManager.pendingUtm = null
                dataManager.setReferrerTracked(true)
                // stopSelf(startId) stops the service only if no later start has come in.
                stopSelf(startId)
            }, { stopSelf(startId) })
        // If the process is killed, the service is not restarted.
        return START_NOT_STICKY
    }

    companion object {
        const val ACTION_POST_UTM = "ACTION_POST_UTM"
    }
}
