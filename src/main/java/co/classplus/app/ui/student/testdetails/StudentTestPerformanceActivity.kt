package co.classplus.app.ui.student.testdetails

import co.classplus.app.data.model.base.BatchBaseModel
import co.classplus.app.data.model.base.TestBaseModel
import co.classplus.app.ui.base.PlainScreenActivity
import co.thor.irjez.R

/** Shows a student's result in a test (param_test) of a batch (param_batch_details). */
class StudentTestPerformanceActivity : PlainScreenActivity() {

    @Suppress("DEPRECATION")
    private val test: TestBaseModel? get() = intent.getParcelableExtra("param_test")

    @Suppress("DEPRECATION")
    private val batch: BatchBaseModel? get() = intent.getParcelableExtra("param_batch_details")

    override fun screenTitle(): CharSequence? = getString(R.string.btests_test_performance)

    override fun itemLines(): List<Any?> = listOf(test?.testName, batch?.name)

    companion object {
        /** True: the student's marks are shown; false: the test is shown without them. */
        const val STATUS = "PARAM_STATUS"
    }
}
