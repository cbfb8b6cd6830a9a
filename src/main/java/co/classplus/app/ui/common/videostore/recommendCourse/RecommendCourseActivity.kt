package co.classplus.app.ui.common.videostore.recommendCourse

import android.content.Context
import android.content.Intent
import co.classplus.app.ui.base.PlainScreenActivity
import co.thor.irjez.R

/**
 * Shows the course it is sent to recommend: its name, the recommendation title and message. The course
 * page's "Add to my course" (a tutor's view of a previewed course of another organisation) opens it; no
 * first-commit line names a call that adds or recommends the course from here, so it shows them (README).
 */
class RecommendCourseActivity : PlainScreenActivity() {
    /**
     * A null title falls back to the screen's default title.
     */
    override fun screenTitle(): CharSequence? = text(PARAM_TITLE) ?: getString(R.string.plain_title_recommend_course)

    /**
     * Two lines: the course name, then the message.
     */
    override fun itemLines(): List<Any?> = listOf(
        text(PARAM_NAME),
        text(PARAM_MESSAGE)
    )

    companion object {
        // createIntent puts the course id under PARAM_ID.
        const val PARAM_ID = "PARAM_ID"
        const val PARAM_NAME = "PARAM_NAME"
        const val PARAM_TITLE = "PARAM_TITLE"
        const val PARAM_MESSAGE = "PARAM_MESSAGE"

        // Every text argument may be null. A null title then shows the default title.
        @JvmStatic
        fun createIntent(context: Context, id: Int, name: String?, title: String?, message: String?): Intent =
            Intent(context, RecommendCourseActivity::class.java)
                .putExtra(PARAM_ID, id)
                .putExtra(PARAM_NAME, name)
                .putExtra(PARAM_TITLE, title)
                .putExtra(PARAM_MESSAGE, message)
    }

}
