/*
 * Checks two exits from the home screen against a server started once for the class: a student's
 * material button on the batches tab and a tutor's all-batches entry. The student test waits for
 * the batches fragment to have a view, taps the button, and checks that the next started intent
 * targets the study-material screen. It then builds that screen and waits for its two rows. The
 * tutor test checks that the entry is visible and that tapping it starts the all-batches screen.
 */
package app.batches

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.batches.BatchTestSupport.idleUntil
import co.classplus.app.ui.common.freeresources.studymaterial.StudyMaterialActivity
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

/** From the home: the student's material button and the tutor's "all batches" entry. */
@RunWith(RobolectricTestRunner::class)
class HomeBatchesTest {

    companion object {
        private lateinit var server: StandInServer

        @BeforeClass @JvmStatic fun start() { server = BatchTestSupport.startServer() }

        @AfterClass @JvmStatic fun stop() = BatchTestSupport.stopServer(server)
    }

    @Test
    fun theStudentsMaterialButtonOpensTheFreeStudyMaterial() {
        BatchTestSupport.signIn(server, BatchTestSupport.STUDENT)
        val home = BatchTestSupport.home()
        // The fragment is attached asynchronously and must have a view before its button can be
        // found.
        idleUntil { home.supportFragmentManager.fragments.any { it is StudentBatchesFragment && it.view != null } }
        val fragment = home.supportFragmentManager.fragments.first { it is StudentBatchesFragment }
        fragment.requireView().findViewById<View>(R.id.img_download_material).performClick()
        val intent = shadowOf(home).nextStartedActivity
        assertEquals(StudyMaterialActivity::class.java.name, intent.component!!.className)
        val material = Robolectric.buildActivity(StudyMaterialActivity::class.java, intent).setup().get()
        val rows = material.findViewById<RecyclerView>(R.id.rv_study_material)
        // Measure and layout run inside the wait, so rows appear once the data arrives; exactly
        // two are expected.
        idleUntil { rows.measure(0, 0); rows.layout(0, 0, 1000, 2000); rows.childCount == 2 }
        assertEquals("Sample papers", rows.getChildAt(0).findViewById<android.widget.TextView>(R.id.tv_name).text.toString())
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
