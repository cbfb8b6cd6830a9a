package app.batches

import android.os.Bundle
import android.widget.EditText
import android.widget.PopupMenu
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.batches.BatchTestSupport.idleUntil
import app.dialog.InputDialogFragment
import co.classplus.app.ui.base.BaseActivity2
import co.classplus.app.ui.student.batchdetails.StudentBatchDetailsActivity
import co.thor.irjez.R
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowToast
import server.StandInServer

/** J18: the student's "My batches" tab: list, search, sort, open a batch and join one by code. */
@RunWith(RobolectricTestRunner::class)
class StudentBatchesTest {

    /** A host as the home is for this tab: a base activity that implements the fragment's Listener. */
    class Host : BaseActivity2(), StudentBatchesFragment.Listener {
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(R.style.AppTheme)
            super.onCreate(savedInstanceState)
            setContentView(android.widget.FrameLayout(this).apply { id = R.id.view_pager })
            supportFragmentManager.beginTransaction()
                .add(R.id.view_pager, StudentBatchesFragment.newInstanceWithApiWork(null, null, true), "batches").commitNow()
        }
    }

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
    fun listsSearchesSortsAndOpensABatch() {
        BatchTestSupport.signIn(server, BatchTestSupport.STUDENT)
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        val fragment = host.supportFragmentManager.findFragmentByTag("batches") as StudentBatchesFragment
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.rv_batches)
        idleUntil { list.adapter!!.itemCount == 2 }
        // Newest first.
        assertEquals(listOf("Physics Class 11", "Chemistry Class 12"), names(list))

        fragment.requireView().findViewById<android.view.View>(R.id.sort_layout).performClick()
        val menu: PopupMenu = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.findItem(R.id.sort_option_batch_name))
        idleUntil { names(list).firstOrNull() == "Chemistry Class 12" && list.adapter!!.itemCount == 2 }
        assertEquals(listOf("Chemistry Class 12", "Physics Class 11"), names(list))

        fragment.requireView().findViewById<androidx.appcompat.widget.SearchView>(R.id.search_view).setQuery("phy", false)
        idleUntil { list.adapter!!.itemCount == 1 }
        assertEquals(listOf("Physics Class 11"), names(list))

        list.getChildAt(0).performClick()
        val opened = shadowOf(host).nextStartedActivity
        assertEquals(StudentBatchDetailsActivity::class.java.name, opened.component!!.className)
        assertEquals("phy11", opened.getStringExtra("PARAM_BATCH_CODE"))
    }

    @Test
    fun joinsABatchByCodeAndAnUnknownCodeIsRefused() {
        BatchTestSupport.signIn(server, BatchTestSupport.STUDENT)
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        val fragment = host.supportFragmentManager.findFragmentByTag("batches") as StudentBatchesFragment

        fun sendCode(code: String) {
            fragment.showDialog()
            idleUntil { fragment.childFragmentManager.findFragmentByTag(InputDialogFragment.TAG)?.view != null }
            val dialog = fragment.childFragmentManager.findFragmentByTag(InputDialogFragment.TAG) as InputDialogFragment
            dialog.requireView().findViewById<EditText>(R.id.et_input).setText(code)
            dialog.requireView().findViewById<TextView>(R.id.b_option_right).performClick()
        }

        ShadowToast.reset()
        sendCode("BIO10")
        idleUntil { ShadowToast.getLatestToast() != null }
        assertEquals("Request sent to join Biology Class 10", ShadowToast.getTextOfLatestToast())
        assertNotNull(server.store.findOne("batchRequests") { it.get("batchId").asInt == 3 && it.get("studentId").asInt == 2 })

        ShadowToast.reset()
        idleUntil { fragment.childFragmentManager.findFragmentByTag(InputDialogFragment.TAG) == null }
        sendCode("nope1")
        idleUntil { ShadowToast.getLatestToast() != null }
        assertEquals("No batch has the code nope1", ShadowToast.getTextOfLatestToast())
    }
}
