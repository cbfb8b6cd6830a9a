package oj

import android.os.SystemClock

/**
 * How long a live class panel ([owner]) has been on screen: it counts while started or resumed and
 * stops counting while paused or stopped.
 */
class SessionTimer(private val owner: Any?) {

    /**
     * -1 means not counting; start() while counting keeps the first start time.
     */
    private var startedAt = -1L
    private var elapsed = 0L

    fun start() {
        if (startedAt < 0) startedAt = SystemClock.elapsedRealtime()
    }

    fun stop() {
        if (startedAt >= 0) {
            // Adds only the span since the last start, so pause and resume sum correctly.
            elapsed += SystemClock.elapsedRealtime() - startedAt
            startedAt = -1L
        }
    }

    fun resume() = start()

    fun pause() = stop()
}
