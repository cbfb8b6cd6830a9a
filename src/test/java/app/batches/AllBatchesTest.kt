package app.batches

import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import app.batches.BatchTestSupport.idleUntil
import co.classplus.app.ui.tutor.batchdetails.BatchDetailsActivity
import co.classplus.app.ui.tutor.home.batcheslist.allbatches.AllBatchesActivity
import co.thor.irjez.R
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StandInServer

/** J19: the tutor's list of all batches: newest first, searched, a batch opens its details. */
@RunWith(RobolectricTestRunner::class)
class AllBatchesTest {

    companion object {
        private lateinit var server: StandInServer

        @BeforeClass @JvmStatic fun start() { server = BatchTestSupport.startServer() }

        @AfterClass @JvmStatic fun stop() = BatchTestSupport.stopServer(server)
    }

    private fun names(list: RecyclerView): List<String> {
        list.measure(0, 0); list.layout(0, 0, 1000, 3000)
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tv_batch_name).text.toString() }
    }

    @Test
    fun listsSearchesAndOpensABatch() {
        BatchTestSupport.signIn(server, BatchTestSupport.TUTOR)
        val activity = Robolectric.buildActivity(AllBatchesActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rv_batches)
        idleUntil { list.adapter!!.itemCount == 3 }
        assertEquals(listOf("Physics Class 11", "Chemistry Class 12", "Biology Class 10"), names(list))
        // A batch with students shows their count; one without offers to add them.
        assertEquals("2 students", list.getChildAt(0).findViewById<TextView>(R.id.tv_students_count).text.toString())

        activity.findViewById<SearchView>(R.id.search_view).setQuery("bio", false)
        idleUntil { list.adapter!!.itemCount == 1 }
        assertEquals(listOf("Biology Class 10"), names(list))

        list.getChildAt(0).findViewById<android.view.View>(R.id.iv_add_student).performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(BatchDetailsActivity::class.java.name, opened.component!!.className)
        assertEquals("bio10", opened.getStringExtra("PARAM_BATCH_CODE"))
    }
}
