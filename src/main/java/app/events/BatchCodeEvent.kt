package app.events

/** The batch being shown changed to the one with [batchCode]. */
class BatchCodeEvent(val batchCode: String?) {
    /**
     * The same value as batchCode under a second name.
     */
    val code: String? get() = batchCode
}
