/*
 * Calls AttachmentUploadService directly to create homework, then to update it while the server is
 * stopped, then to retry once the server is back. Each request carries a notification id (7, then
 * 8), and the test reads that notification's text and actions from the shadow NotificationManager.
 * A receiver registered before each test counts the service's homework-updated broadcasts. The
 * server is restarted on its old port so the retried request reaches the same address.
 */
package co.classplus.app.testshw

import android.app.Notification
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import co.classplus.app.ClassplusApplication
import co.classplus.app.ui.common.attachment.AttachmentUploadService
import com.google.gson.JsonObject
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Homework sent in the background by the upload service, with its notification and retry. */
@RunWith(RobolectricTestRunner::class)
class HomeworkUploadServiceTest {

    private val app = ClassplusApplication.instance
    private val notifications = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    /**
     * JUnit makes a new test instance for each test, so this count starts at zero in each one.
     */
    private var broadcasts = 0

    companion object {
        @BeforeClass @JvmStatic fun startServer() = StandIn.start()
        @AfterClass @JvmStatic fun stopServer() = StandIn.stop()
    }

    @Before fun listen() {
        LocalBroadcastManager.getInstance(app).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) { broadcasts++ }
        }, IntentFilter(AttachmentUploadService.ACTION_HOMEWORK_UPDATED))
    }

    private fun notification(id: Int): Notification? = shadowOf(notifications).getNotification(id)

    /**
     * Returns null if no notification has this id or it has no text.
     */
    private fun text(id: Int) = notification(id)?.extras?.getCharSequence(Notification.EXTRA_TEXT)?.toString()

    @Test
    fun homeworkIsCreatedInTheBackgroundAndAFailedUploadIsRetriedFromItsNotification() {
        StandIn.signIn("9876500001")
        // 86,400,000 ms ahead is one day, so the deadline lies in the future. The stored value
        // must match it exactly as a long.
        val deadline = System.currentTimeMillis() + 86_400_000L
        val request = JsonObject().apply {
            addProperty("topic", "Algebra practice"); addProperty("notes", "Page 12")
            addProperty("submissionDate", deadline); addProperty("batchCode", "MATH10")
        }
        val service = Robolectric.buildService(AttachmentUploadService::class.java).create().get()
        // The test reads the notification under the id passed here, 7.
        service.onStartCommand(AttachmentUploadService.createIntent(app, AttachmentUploadService.TYPE_CREATE, 7,
            "Algebra practice", request, null), 0, 1)
        StandIn.idleUntil { text(7) == "Sent successfully" }
        StandIn.idleUntil { broadcasts == 1 }
        val created = StandIn.server.store.find("homework") { it.get("topic").asString == "Algebra practice" }.single()
        assertEquals(deadline, created.get("submissionDate").asLong)

        // The server can't be reached: the notification shows the failure with a Retry action.
        val port = StandIn.port()
        StandIn.server.stop()
        val update = JsonObject().apply {
            addProperty("id", 1); addProperty("topic", "Fractions worksheet (revised)")
            addProperty("submissionDate", deadline)
        }
        service.onStartCommand(AttachmentUploadService.createIntent(app, AttachmentUploadService.TYPE_UPDATE, 8,
            "Fractions worksheet", update, null), 0, 2)
        StandIn.idleUntil { text(8) == "Error processing the request" }
        val retry = notification(8)!!.actions.single()
        assertEquals("Retry", retry.title.toString())

        // Back online (a fresh session), Retry sends the same update again.
        StandIn.start(port)
        StandIn.signIn("9876500001")
        // The Retry action's saved intent is replayed through onStartCommand, so the same update
        // is sent again under notification 8.
        service.onStartCommand(shadowOf(retry.actionIntent).savedIntent, 0, 3)
        StandIn.idleUntil { text(8) == "Updated successfully" }
        // On success the notification no longer carries the Retry action.
        assertNull(notification(8)!!.actions)
        StandIn.idleUntil { broadcasts == 2 }
        assertEquals("Fractions worksheet (revised)", StandIn.server.store.get("homework", 1).get("topic").asString)
    }
}
