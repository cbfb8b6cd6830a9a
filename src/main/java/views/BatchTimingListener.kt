package views

/** Hears a tap on a batch's class (timing) row, by its position. */
interface BatchTimingListener {
    /**
     * Only the row's position is passed; the listener looks up the timing itself.
     */
    fun onTimingClick(position: Int)
}
