package co.classplus.app.ui.common.videostore.teststats

import co.classplus.app.ui.base.PlainScreenActivity
import co.thor.irjez.R

/** Shows the stats of the course test it is sent (PARAM_TEST_NAME, PARAM_BATCH_TEST_ID). */
class StoreTestStatsActivity : PlainScreenActivity() {
    override fun screenTitle(): CharSequence? = text("PARAM_TEST_NAME") ?: getString(R.string.plain_title_store_test_stats)

    override fun itemLines(): List<Any?> = listOf(
        line("Course", "PARAM_COURSE_ID"),
        line("Test", "PARAM_BATCH_TEST_ID"),
        line("Attempts left", "PARAM_NO_OF_ATTEMPTS")
    )

}
