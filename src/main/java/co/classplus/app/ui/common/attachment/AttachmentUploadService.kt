package co.classplus.app.ui.common.attachment

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import androidx.core.app.NotificationCompat
import app.homework.upload.HomeworkUploadPresenter
import co.classplus.app.ClassplusApplication
import co.thor.irjez.R
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Runs homework create/add/update requests in the background, one at a time, through
 * [HomeworkUploadPresenter], and shows each request's state on its own notification: processing,
 * done, or failed with a Retry action that sends the same request again.
 */
class AttachmentUploadService : Service() {

    private lateinit var presenter: HomeworkUploadPresenter
    private lateinit var worker: ExecutorService
    /**
     * onStartCommand runs on the main thread, and the decrement is posted here too, so `running`
     * is only touched from the main thread.
     */
    private val main = Handler(Looper.getMainLooper())
    /**
     * A copy of each request, keyed by notification id, kept so a failure can offer Retry. A later
     * request with the same id replaces the earlier one. Nothing removes entries while the service
     * lives.
     */
    private val requests = HashMap<Int, Intent>()
    /**
     * Requests queued or running. The service stops itself when this returns to 0.
     */
    private var running = 0

    override fun onCreate() {
        super.onCreate()
        presenter = ClassplusApplication.instance.getInjector().get(HomeworkUploadPresenter::class.java)
        // Registered before any request runs, so the presenter can report state through
        // updateNotification.
        presenter.setUploadService(this)
        worker = Executors.newSingleThreadExecutor()
        // Notification channels exist only from API 26. Before that, NotificationCompat ignores
        // CHANNEL_ID.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager().createNotificationChannel(
                NotificationChannel(CHANNEL_ID, getString(R.string.upload_channel_name), NotificationManager.IMPORTANCE_LOW))
        }
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // With no intent there is nothing to run.
        if (intent == null) return START_NOT_STICKY
        // Without PARAM_NOTIF_ID, startId becomes the notification id, so each such request gets
        // its own notification.
        val notificationId = intent.getIntExtra(PARAM_NOTIF_ID, startId)
        // Stored as a copy, so Retry re-sends the extras as first received.
        requests[notificationId] = Intent(intent)
        running++
        worker.execute {
            try {
                run(intent, notificationId)
            } finally {
                // Runs even if run throws, so the count still falls. stopSelf is called only after
                // the last request ends.
                main.post { if (--running == 0) stopSelf() }
            }
        }
        return START_NOT_STICKY
    }

    private fun run(intent: Intent, notificationId: Int) {
        val title = intent.getStringExtra(PARAM_NOTIF_TITLE) ?: getString(R.string.homework)
        val tag = intent.getStringExtra(PARAM_API_TAG) ?: ACTION_HOMEWORK_UPDATED
        // PARAM_JSON_OBJECT must hold a JSON object. When it is absent, an empty object "{}" is
        // sent.
        val request = JsonParser.parseString(intent.getStringExtra(PARAM_JSON_OBJECT) ?: "{}") as JsonObject
        // A missing or unknown type, TYPE_CREATE included, goes to createNewHomework.
        when (intent.getStringExtra(PARAM_UPLOAD_TYPE)) {
            TYPE_ADD -> presenter.addHomework(notificationId, request, tag, title)
            TYPE_UPDATE -> presenter.updateHomework(notificationId, request, tag, title)
            TYPE_CREATE_EDIT -> presenter.createEditHomework(notificationId, request, tag, title,
                intent.getStringExtra(PARAM_BATCH_CODE))
            else -> presenter.createNewHomework(notificationId, request, tag, title)
        }
    }

    /** State 1: processing, 2: done, 3: failed (with a Retry action re-sending the request). */
    fun updateNotification(state: Int, notificationId: Int, title: String?, message: String?) {
        val builder = NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(android.R.drawable.stat_sys_upload)
            .setContentTitle(title)
            .setContentText(message)
            .setOngoing(state == STATE_PROCESSING)
            .setAutoCancel(state != STATE_PROCESSING)
        // Processing shows an endless bar and cannot be swiped away. Done and failed notifications
        // clear when tapped.
        if (state == STATE_PROCESSING) builder.setProgress(0, 0, true)
        if (state == STATE_ERROR) {
            // Retry appears only when a request was recorded under this id. Using the notification
            // id as the request code keeps one failure's PendingIntent from replacing another's
            // extras under FLAG_UPDATE_CURRENT.
            requests[notificationId]?.let { request ->
                val retry = PendingIntent.getService(this, notificationId, request,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
                builder.addAction(0, getString(R.string.retry), retry)
            }
        }
        // Same id, so each new state replaces the request's previous notification.
        notificationManager().notify(notificationId, builder.build())
    }

    private fun notificationManager() = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    override fun onDestroy() {
        // Already queued requests still finish, but no new ones are accepted.
        worker.shutdown()
        presenter.detachView()
        super.onDestroy()
    }

    companion object {
        const val CHANNEL_ID = "uploads"
        const val PARAM_UPLOAD_TYPE = "PARAM_UPLOAD_TYPE"
        const val PARAM_NOTIF_ID = "PARAM_NOTIF_ID"
        const val PARAM_NOTIF_TITLE = "PARAM_NOTIF_TITLE"
        const val PARAM_API_TAG = "PARAM_API_TAG"
        const val PARAM_JSON_OBJECT = "PARAM_JSON_OBJECT"
        const val PARAM_BATCH_CODE = "PARAM_BATCH_CODE"
        const val TYPE_CREATE = "create"
        const val TYPE_ADD = "add"
        const val TYPE_UPDATE = "update"
        const val TYPE_CREATE_EDIT = "createEdit"
        const val STATE_PROCESSING = 1
        const val STATE_DONE = 2
        const val STATE_ERROR = 3
        /** The broadcast sent when a homework request succeeds, unless the caller names another. */
        const val ACTION_HOMEWORK_UPDATED = "API_HOMEWORK_UPDATED"

        /** The Intent that runs one homework request in the background. */
        @JvmStatic
        fun createIntent(context: Context, type: String, notificationId: Int, title: String,
                         request: JsonObject, batchCode: String?): Intent =
            Intent(context, AttachmentUploadService::class.java)
                .putExtra(PARAM_UPLOAD_TYPE, type)
                .putExtra(PARAM_NOTIF_ID, notificationId)
                .putExtra(PARAM_NOTIF_TITLE, title)
                .putExtra(PARAM_API_TAG, ACTION_HOMEWORK_UPDATED)
                .putExtra(PARAM_JSON_OBJECT, request.toString())
                .putExtra(PARAM_BATCH_CODE, batchCode)
    }
}
