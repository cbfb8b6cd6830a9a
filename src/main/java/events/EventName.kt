package events

/** Events the course content pages report to the server, by id. */
enum class EventName(val eventId: Int) {
    /**
     * eventId is the number reported to the server, so changing it changes what is recorded.
     */
    CONTENT_VIEW(1)
}
