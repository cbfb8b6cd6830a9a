package co.classplus.app.ui.common.videostore.batchdetail.faculties

import co.classplus.app.ui.base.PlainScreenActivity
import co.thor.irjez.R

/** Shows the faculties of the course it is sent (param_course_id). */
class StoreFacultiesActivity : PlainScreenActivity() {
    override fun screenTitle(): CharSequence? = getString(R.string.plain_title_store_faculties)

    override fun itemLines(): List<Any?> = listOf(
        line("Course", "param_course_id")
    )

}
