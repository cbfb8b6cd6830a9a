package app.batches

import android.widget.EditText
import android.widget.TextView
import app.batches.BatchTestSupport.idleUntil
import co.classplus.app.ui.tutor.createbatch.CreateBatchActivity
import co.thor.irjez.R
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import server.StandInServer

/** J21: a tutor creates a batch through the batch info form; a code another batch has is refused. */
@RunWith(RobolectricTestRunner::class)
class CreateBatchTest {

    companion object {
        private lateinit var server: StandInServer

        @BeforeClass @JvmStatic fun start() { server = BatchTestSupport.startServer() }

        @AfterClass @JvmStatic fun stop() = BatchTestSupport.stopServer(server)
    }

    @Test
    fun tutorCreatesABatchAndATakenCodeIsRefused() {
        BatchTestSupport.signIn(server, BatchTestSupport.TUTOR)
        val activity = Robolectric.buildActivity(CreateBatchActivity::class.java).setup().get()
        val code = activity.findViewById<EditText>(R.id.et_batch_code)
        val available = activity.findViewById<android.view.View>(R.id.iv_batch_code_available)

        // A code another batch has: shown as taken, and the form is not sent.
        activity.findViewById<EditText>(R.id.et_batch_name).setText("Physics Revision")
        code.setText("PHY11")
        idleUntil { code.error != null }
        ShadowToast.reset()
        activity.findViewById<TextView>(R.id.b_done).performClick()
        assertEquals("This batch code is not available", ShadowToast.getTextOfLatestToast())
        assertEquals(3, server.store.find("batches") { true }.size)

        // A free code: checked, then the batch is created.
        code.setText("maths9")
        val checking = activity.findViewById<android.view.View>(R.id.pb_batch_code)
        idleUntil { available.visibility == android.view.View.VISIBLE && checking.visibility == android.view.View.GONE }
        activity.findViewById<TextView>(R.id.b_done).performClick()
        idleUntil { activity.isFinishing }
        assertEquals("Batch created", ShadowToast.getTextOfLatestToast())
        val created = server.store.findOne("batches") { it.get("batchCode").asString == "maths9" }
        assertEquals("Physics Revision", created.get("name").asString)
        assertTrue(created.get("students").asJsonArray.isEmpty)
    }
}
