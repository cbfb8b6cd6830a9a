package co.classplus.app.ui.tutor.batchdetails.resources.playvideo

import co.classplus.app.ui.base.PlainScreenActivity
import co.thor.irjez.R

/** A stand-in for a video player (an outside program): shows the video it is sent (PARAM_VIDEO_ID) and where it was opened from. */
class PlayVideoActivity : PlainScreenActivity() {
    override fun screenTitle(): CharSequence? = getString(R.string.plain_title_play_video)

    /**
     * Rows in order: the video id labelled Video, then the PARAM_SOURCE text.
     */
    override fun itemLines(): List<Any?> = listOf(
        line("Video", "PARAM_VIDEO_ID"),
        text("PARAM_SOURCE")
    )

}
