package logging

import app.util.Logger

/**
 * Records what a participant does in a live session (opening chat, answering a poll) with the
 * value the screen passes (the session id or the time left), in the app's log.
 */
class LiveSessionLogger {

    enum class EventType { CHAT, POLL }

    fun logEvent(type: EventType, value: Any?) {
        // Writes, for example, "chat 42". A null value prints as "null".
        Logger.d(TAG, "${type.name.lowercase()} $value")
    }

    /**
     * The same as logEvent, kept as a second name for callers.
     */
    fun log(type: EventType, value: Any?) = logEvent(type, value)

    /** What the viewer did with the course purchase popup, with the session id. */
    fun logEvent(action: analytics.PopupEventLogger.Action, value: Any?) {
        // Written as "popup <action> <value>", with the action name in lower case.
        Logger.d(TAG, "popup ${action.name.lowercase()} $value")
    }

    private companion object {
        const val TAG = "LiveSessionLogger"
    }
}
