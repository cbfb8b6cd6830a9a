package co.classplus.app.ui.student.testdetails.givetest

import co.classplus.app.data.model.base.TestBaseModel
import co.classplus.app.ui.base.PlainScreenActivity
import co.thor.irjez.R

/** A stand-in for the web test's web view (an outside program): shows the web test it is sent: the test (PARAM_TEST) and its address (PARAM_URL). */
class WebTestActivity : PlainScreenActivity() {
    /**
     * The name of the test in PARAM_TEST titles the screen; with no test or no name, the fixed
     * title is used.
     */
    override fun screenTitle(): CharSequence? = testName() ?: getString(R.string.plain_title_web_test)

    override fun itemLines(): List<Any?> = listOf(
        text("PARAM_URL")
    )

    @Suppress("DEPRECATION")
    private fun testName(): String? = intent.getParcelableExtra<TestBaseModel>("PARAM_TEST")?.testName

}
