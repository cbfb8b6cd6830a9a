package p8

/** Chat in the live session was switched on for students. */
class ChatEnabledEvent

/** Chat in the live session was switched off for students. */
class ChatDisabledEvent
