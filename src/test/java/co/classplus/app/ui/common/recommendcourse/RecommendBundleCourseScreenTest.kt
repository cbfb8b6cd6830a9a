package co.classplus.app.ui.common.recommendcourse

import app.batches.BatchTestSupport
import app.batches.BatchTestSupport.idleUntil
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.classplus.app.ClassplusApplication
import app.util.DeeplinkRoutes
import co.classplus.app.ui.common.videostore.batchdetail.OnlineBatchDetailActivity
import co.thor.irjez.R
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import server.StandInServer

/** The bundle recommendation of course 101, opened from the course page's menu: heading, both groups, and picking a course over its alternative. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h800dp") // a phone's height: all five rows on screen at once
class RecommendBundleCourseScreenTest {

    companion object {
        /**
         * Set in `startServer` before any test runs and shared by every test in the class, so
         * changes one test makes to its store stay visible to later tests.
         */
        private lateinit var server: StandInServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = BatchTestSupport.startServer()
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            BatchTestSupport.stopServer(server)
        }
    }

    private val app = ClassplusApplication.instance


    private fun signIn(mobile: String) = BatchTestSupport.signIn(server, mobile)

    @Test
    fun listsTheBundleAndAPickReplacesItsAlternative() {
        signIn("9876500002")
        // A tag without its triangle's colour still lists (the triangle takes the default).
        server.store.findOne("bundleRecommendations") { it.get("courseId").asInt == 101 }.getAsJsonArray("keys")
            .get(0).asJsonArray.get(0).asJsonObject.getAsJsonObject("tag").remove("bgTriangleColor")
        // `intentFor` may return null; the `!!` makes the test fail here if the route does not
        // resolve.
        val host = Robolectric.buildActivity(OnlineBatchDetailActivity::class.java,
            DeeplinkRoutes.intentFor(app, "COURSE_DETAILS", "101", "Physics Crash Course")!!).setup().get()
        // The menu item only exists once the options menu has been built, so the click waits for
        // it.
        idleUntil { shadowOf(host).optionsMenu?.findItem(R.id.menu_recommend_bundle) != null }
        shadowOf(host).clickMenuItem(R.id.menu_recommend_bundle)
        // Robolectric does not launch the started screen itself; it is built from the intent the
        // menu click queued.
        val activity = Robolectric.buildActivity(RecommendBundleCourseActivity::class.java,
            shadowOf(host).nextStartedActivity).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rv_bundle_courses)
        // Returns null when the position has no bound view holder or the row has no view with that
        // id, so waits can poll it safely.
        fun text(position: Int, id: Int) =
            list.findViewHolderForAdapterPosition(position)?.itemView?.findViewById<TextView>(id)?.text?.toString()
        // Five rows: row 0 is the heading, rows 1, 2 and 4 are courses, and row 3 is the "Or take
        // instead" divider. The wait lasts until the last course name is bound.
        idleUntil { list.childCount == 5 && !text(4, R.id.tvCourseName).isNullOrEmpty() }

        assertEquals(listOf("Buy together and save", "Bundle offer"), listOf(text(0, R.id.tvBundleHeading), text(0, R.id.tvBundleEmblem)))
        assertEquals(listOf("Physics Foundation", "Algebra Basics", "Calculus Live"), listOf(1, 2, 4).map { text(it, R.id.tvCourseName) })
        assertEquals("Or take instead", text(3, R.id.viewMoreText))
        assertEquals("20% off", text(1, R.id.discountTextView))

        // Calculus Live is picked, then Physics Foundation, the alternative in the same place, replaces it.
        list.findViewHolderForAdapterPosition(4)!!.itemView.findViewById<TextView>(R.id.langChipButton).performClick()
        idleUntil { text(4, R.id.langChipButton) == "Remove" }
        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<TextView>(R.id.langChipButton).performClick()
        idleUntil { text(1, R.id.langChipButton) == "Remove" }
        assertEquals("Physics Foundation added", ShadowToast.getTextOfLatestToast())
        // Picking row 1 unpicked its alternative in row 4, so the count in `tv_plain_detail` stays
        // at one.
        assertEquals("Add", text(4, R.id.langChipButton))
        assertEquals("1 picked", activity.findViewById<TextView>(R.id.tv_plain_detail).text.toString())
    }
}
