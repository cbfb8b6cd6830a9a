package app.batches

import android.view.View
import co.classplus.app.ui.tutor.home.batcheslist.allbatches.AllBatchesActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StandInServer

/** J19 from the home: the tutor's "all batches" entry shows and opens the batches. */
@RunWith(RobolectricTestRunner::class)
class HomeBatchesTest {

    companion object {
        private lateinit var server: StandInServer

        @BeforeClass @JvmStatic fun start() { server = BatchTestSupport.startServer() }

        @AfterClass @JvmStatic fun stop() = BatchTestSupport.stopServer(server)
    }

    @Test
    fun tutorHomeOpensAllBatches() {
        BatchTestSupport.signIn(server, BatchTestSupport.TUTOR)
        val home = BatchTestSupport.home()
        assertEquals(View.VISIBLE, home.getBinding().viewAllBatches.visibility)
        home.getBinding().viewAllBatches.performClick()
        assertEquals(AllBatchesActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
    }
}
