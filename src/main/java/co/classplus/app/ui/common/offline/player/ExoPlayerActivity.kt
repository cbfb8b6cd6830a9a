package co.classplus.app.ui.common.offline.player

import co.classplus.app.ui.base.PlainScreenActivity
import co.thor.irjez.R

/** A stand-in for the offline video player (an outside program): shows its title; whether it shows the watermark is set app-wide by the drawer. */
class ExoPlayerActivity : PlainScreenActivity() {
    override fun screenTitle(): CharSequence? = getString(R.string.plain_title_exo_player)

    /**
     * With the watermark off, the only line is null.
     */
    override fun itemLines(): List<Any?> = listOf(
        if (showWatermark) getString(R.string.plain_watermark_on) else null
    )

    companion object {
        /** Whether the player shows the watermark over videos. */
        @JvmStatic
        var showWatermark = false
            // Only setWatermarkEnabled changes it. It lives in the companion, so every instance
            // shares it, and it resets when the process ends.
            private set

        @JvmStatic
        fun setWatermarkEnabled(enabled: Boolean) {
            showWatermark = enabled
        }
    }

}
