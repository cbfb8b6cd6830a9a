package co.classplus.app.ui.common.videostore.batchdetail

import co.classplus.app.ui.base.PlainScreenActivity
import co.thor.irjez.R

/** The course it is sent (PARAM_COURSE_ID, PARAM_COURSE_NAME). */
class OnlineBatchDetailActivity : PlainScreenActivity() {
    override fun screenTitle(): CharSequence? = text("PARAM_COURSE_NAME") ?: getString(R.string.plain_title_course)

    override fun itemLines(): List<Any?> = listOf(line("Course", "PARAM_COURSE_ID"))
}
