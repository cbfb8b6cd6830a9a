package app.lock

/** Hears what the free-test sheets chose: the allowed attempts, and the start and end of the window (-1: none). */
interface FreeTestBottomSheetCallback {
    /**
     * The attempts come as the typed text, not a number.
     */
    fun onAttemptsSubmitted(attempts: String)

    /**
     * text is what the sheet shows, and millis is the moment it names.
     */
    fun onStartSelected(text: String, millis: Long)

    fun onEndSelected(text: String, millis: Long)
}
