package app.live.notify

import android.content.Context
import android.media.MediaPlayer
import co.thor.irjez.R

class MessageSoundPlayer(private val context: Context) {
    private var player: MediaPlayer? = null
    var active: Boolean = true
    var soundEnabled: Boolean = true
        /**
         * This can be read from outside but set only inside this class.
         */
        private set

    /**
     * Each call replaces the previous player reference and plays the sound. A failure during
     * creation is only printed.
     */
    fun playSound() {
        try {
            player?.release()
            player = MediaPlayer.create(context, R.raw.new_message_sound)
            player?.start()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
