package co.classplus.app.ui.common.leaderboard

import co.classplus.app.ui.base.PlainScreenActivity
import co.thor.irjez.R

/** Shows the leaderboard of the test it is sent (PARAM_TEST_ID, PARAM_BATCH_TEST_ID) for PARAM_TYPE. */
class LeaderBoardActivity : PlainScreenActivity() {
    override fun screenTitle(): CharSequence? = getString(R.string.plain_title_leader_board)

    override fun itemLines(): List<Any?> = listOf(
        line("Test", "PARAM_TEST_ID"),
        line("Batch test", "PARAM_BATCH_TEST_ID"),
        text("PARAM_TYPE")
    )

}
