package co.classplus.app.ui.student.peerchallenge

import co.classplus.app.ui.base.PlainScreenActivity
import co.thor.irjez.R

/** A stand-in for the peer challenge's web view (an outside program): shows the peer challenge of a test: its batch (PARAM_TITLE), test name and address. */
class PeerChallengeWebViewActivity : PlainScreenActivity() {
    /**
     * The batch sent in PARAM_TITLE names the screen; without it the fixed title is used.
     */
    override fun screenTitle(): CharSequence? = text("PARAM_TITLE") ?: getString(R.string.plain_title_peer_challenge_web_view)

    override fun itemLines(): List<Any?> = listOf(
        text("PARAM_TEST_NAME"),
        text("PARAM_URL")
    )

}
