package co.classplus.app.ui.common.videostore.batchdetail

import co.classplus.app.ui.base.PlainScreenActivity
import co.thor.irjez.R

/**
 * The course it is sent: PARAM_COURSE_ID and PARAM_COURSE_NAME from a course list, or the
 * COURSE_DETAILS deeplink's PARAM_ONE (id) and PARAM_TWO (name). It becomes the host of
 * CourseOverviewFragment once that fragment is in the build.
 */
class OnlineBatchDetailActivity : PlainScreenActivity() {
    override fun screenTitle(): CharSequence? =
        text("PARAM_COURSE_NAME") ?: text("PARAM_TWO") ?: getString(R.string.plain_title_course)

    override fun itemLines(): List<Any?> = listOf(line("Course", "PARAM_COURSE_ID") ?: line("Course", "PARAM_ONE"))
}
