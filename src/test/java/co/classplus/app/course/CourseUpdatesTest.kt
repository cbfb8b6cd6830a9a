package co.classplus.app.course

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.classplus.app.ClassplusApplication
import co.classplus.app.course.CourseTestSupport.idleUntil
import co.thor.irjez.R
import course.updates.CourseUpdatesActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import server.StandInServer

/** J44: a course's updates feed; an unknown course shows nothing. */
@RunWith(RobolectricTestRunner::class)
class CourseUpdatesTest {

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

    private fun open(courseId: Int) = Robolectric.buildActivity(CourseUpdatesActivity::class.java,
        Intent(ClassplusApplication.context, CourseUpdatesActivity::class.java)
            .putExtra("PARAM_COURSE_ID", courseId).putExtra("PARAM_COURSE_NAME", "Physics Foundation")).setup().get()

    @Test
    fun theUpdatesFeedListsTheCoursesNewItemsAndAnUnknownCourseShowsNone() {
        CourseTestSupport.signIn(server, "9876500002")
        val updates = open(1)
        val list = updates.findViewById<RecyclerView>(R.id.rv_content_updates)
        idleUntil { (list.adapter?.itemCount ?: 0) == 2 }
        assertEquals(View.VISIBLE, updates.findViewById<View>(R.id.layoutContent).visibility)
        assertEquals("2\nVideo(s)", updates.findViewById<TextView>(R.id.tvVideosCount).text.toString())
        assertEquals("1\nFile(s)", updates.findViewById<TextView>(R.id.tvFilesCount).text.toString())

        val unknown = open(99)
        Thread.sleep(300)
        ShadowLooper.idleMainLooper()
        assertEquals(0, unknown.findViewById<RecyclerView>(R.id.rv_content_updates).adapter?.itemCount)
        assertEquals(View.GONE, unknown.findViewById<View>(R.id.layoutContent).visibility)
    }
}
