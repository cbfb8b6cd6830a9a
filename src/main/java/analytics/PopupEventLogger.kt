package analytics

/** The course purchase popup of a live class: what the viewer did with it, for the session's log. */
object PopupEventLogger {
    /**
     * Each constant is one viewer action on the popup. Reordering changes the ordinals.
     */
    enum class Action { OPEN_COURSE, CLOSE, VIEW_COUPON, BUY_NOW }
}
