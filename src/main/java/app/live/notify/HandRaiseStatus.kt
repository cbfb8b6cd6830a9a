package app.live.notify

/** The kinds of notice a live class shows: chat messages sent, a hand raise accepted, and network/timer toasts. */
enum class HandRaiseStatus {
    OUTGOING_MESSAGE,
    ACCEPTED,
    NETWORK_CONNECTED,
    NETWORK_DISCONNECTED,
    /**
     * The tutor's connection dropped, not this user's.
     */
    TUTOR_NETWORK_DISCONNECTED,
    SESSION_TIMER_UPDATE,
    // A student's hand raise: requested, accepted by the tutor.
    HR_REQ,
    HR_ACC
}
