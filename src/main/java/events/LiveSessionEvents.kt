package events

/** Live-session events sent over the session's event bus. */

class SessionEndedEvent

class SessionSyncEvent

/** The number of students now in the session. */
class StudentCountEvent(private val count: Int) {
    fun getCount(): Int = count
}

/**
 * These events carry no data. The class alone is the event.
 */
class TutorChatEnabledEvent

class TutorChatDisabledEvent

class TutorMicMutedEvent

class TutorMicUnmutedEvent

class TutorVideoEnabledEvent

class TutorVideoDisabledEvent

/** The chat events under the names the live chat screens use. */
typealias ChatEnabledEvent2 = p8.ChatEnabledEvent

/**
 * This is an alias, not a new class. A type check against it matches every p8.ChatDisabledEvent.
 */
typealias ChatDisabledEvent2 = p8.ChatDisabledEvent

/** The poll countdown's events. */
typealias PollTimerEvent = timer.TimerEvent
