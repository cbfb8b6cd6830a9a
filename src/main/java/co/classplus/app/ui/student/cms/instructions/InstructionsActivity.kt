package co.classplus.app.ui.student.cms.instructions

import co.classplus.app.ui.base.PlainScreenActivity
import co.thor.irjez.R

/** A stand-in for the test engine's instructions (an outside program): shows the instructions screen of the test it is sent (PARAM_TEST_ID). */
class InstructionsActivity : PlainScreenActivity() {
    override fun screenTitle(): CharSequence? = getString(R.string.plain_title_instructions)

    /**
     * The single line, labelled "Test", comes from the PARAM_TEST_ID extra.
     */
    override fun itemLines(): List<Any?> = listOf(
        line("Test", "PARAM_TEST_ID")
    )

}
