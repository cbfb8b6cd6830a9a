package timer

/**
 * An event from a timer. A session clock sends a plain TimerEvent each second with the
 * [elapsedTime] text; a countdown (polls) sends [Tick] with the time left, then [Finished].
 */
open class TimerEvent(val elapsedTime: String? = null) {

    /**
     * Tick and Finished leave elapsedTime null.
     */
    class Tick(val remainingMillis: Long) : TimerEvent()

    object Finished : TimerEvent()
}
