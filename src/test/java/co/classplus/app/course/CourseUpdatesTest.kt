/*
 * Checks a course's updates screen against a StandInServer started once per class. The screen is
 * reached two ways. One is CourseTestSupport.openCourseFromStore followed by the course page's
 * menu. The other is the open helper, which builds the intent itself with a course id. Robolectric
 * records started intents instead of launching them, so each next screen is built from the intent
 * the previous activity started. Assertions run only once idleUntil sees the adapter filled or the
 * row bound.
 */
package co.classplus.app.course

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.classplus.app.ClassplusApplication
import co.classplus.app.course.CourseTestSupport.idleUntil
import co.thor.irjez.R
import course.updates.CourseUpdatesActivity
import co.classplus.app.ui.common.pdfview.PdfViewerActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import server.StandInServer

/**
 * A course's updates feed, from the course page; a locked item stays shut, but opens for the
 * course's owner; an unknown course shows nothing.
 */
@RunWith(RobolectricTestRunner::class)
class CourseUpdatesTest {

    /**
     * Shared across both tests: one server for the class, created before and stopped after all of
     * them.
     */
    companion object {
        private lateinit var server: StandInServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = StandInServer.start(0)
            System.setProperty(ClassplusApplication.PROP_API_URL, server.baseUrl())
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.stop()
            System.clearProperty(ClassplusApplication.PROP_API_URL)
        }
    }

    /**
     * Builds the screen straight from an intent carrying the course id. The name extra is always
     * the same, so an unknown id differs from a real one only in its id.
     */
    private fun open(courseId: Int) = Robolectric.buildActivity(CourseUpdatesActivity::class.java,
        Intent(ClassplusApplication.context, CourseUpdatesActivity::class.java)
            .putExtra("PARAM_COURSE_ID", courseId).putExtra("PARAM_COURSE_NAME", "Physics Foundation")).setup().get()

    @Test
    fun theCoursePageOpensItsUpdatesWhoseLockedItemStaysShutAndAnUnknownCourseShowsNone() {
        val page = CourseTestSupport.openCourseFromStore(server, "9876500002", "Physics Foundation")
        shadowOf(page).clickMenuItem(R.id.menu_course_updates)
        // started() passes over any other intents the course page started and builds the updates
        // screen from the one aimed at CourseUpdatesActivity.
        val updates = Robolectric.buildActivity(CourseUpdatesActivity::class.java, CourseTestSupport.started(page, CourseUpdatesActivity::class.java)).setup().get()
        val list = updates.findViewById<RecyclerView>(R.id.rv_content_updates)
        idleUntil { (list.adapter?.itemCount ?: 0) == 2 }
        assertEquals(View.VISIBLE, updates.findViewById<View>(R.id.layoutContent).visibility)
        // Each count is its number, a line break, then its label, compared as plain strings.
        assertEquals("2\nVideo(s)", updates.findViewById<TextView>(R.id.tvVideosCount).text.toString())
        assertEquals("1\nFile(s)", updates.findViewById<TextView>(R.id.tvFilesCount).text.toString())

        // The notes are not free and the student has not bought the course: they don't open.
        idleUntil { list.findViewHolderForAdapterPosition(0) != null }
        // Position 0 must be the notes item, checked by its name just below.
        val notes = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Motion notes", notes.findViewById<TextView>(R.id.tv_doc_name).text.toString())
        notes.performClick()
        // Drains every intent the updates screen has started, because generateSequence stops at
        // the first null. This lets the check cover any launch, not just the latest one.
        val opened = generateSequence { shadowOf(updates).nextStartedActivity }.map { it.component?.className }.toList()
        assertFalse(PdfViewerActivity::class.java.name in opened)
        // A refused open is shown as a toast with the locked message rather than by starting a
        // screen.
        assertEquals(updates.getString(R.string.course_updates_locked), ShadowToast.getTextOfLatestToast())

        val unknown = open(99)
        // An empty list could also be what the screen shows before any response arrives. So
        // instead of polling, a fixed 300 ms wait and one main-looper pass let the reply land
        // first.
        Thread.sleep(300)
        ShadowLooper.idleMainLooper()
        assertEquals(0, unknown.findViewById<RecyclerView>(R.id.rv_content_updates).adapter?.itemCount)
        // With no updates, the whole content block is hidden, not just left empty.
        assertEquals(View.GONE, unknown.findViewById<View>(R.id.layoutContent).visibility)
    }

    @Test
    fun theCoursesOwnerOpensItsNotesInHisUpdates() {
        // Same path as the first test, but signed in with 9876500001. Here tapping the first item
        // must start the PDF viewer.
        val page = CourseTestSupport.openCourseFromStore(server, "9876500001", "Physics Foundation")
        shadowOf(page).clickMenuItem(R.id.menu_course_updates)
        val updates = Robolectric.buildActivity(CourseUpdatesActivity::class.java, CourseTestSupport.started(page, CourseUpdatesActivity::class.java)).setup().get()
        val list = updates.findViewById<RecyclerView>(R.id.rv_content_updates)
        idleUntil { list.findViewHolderForAdapterPosition(0) != null }
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // started() throws NoSuchElementException if no PdfViewerActivity intent was started, so a
        // refused open fails the test here.
        assertEquals("https://media.example.com/physics/104/notes.pdf",
            CourseTestSupport.started(updates, PdfViewerActivity::class.java).getStringExtra("PARAM_DOC_URL"))
    }
}
