package chatevent

/** What a tap on a live chat message asks for: pin its text, or an action on its sender (key "block"). */
sealed class ChatEvent {
    class PinMessage(val message: String) : ChatEvent()
    class Action(val key: String, val value: String) : ChatEvent()

    companion object {
        /**
         * The Action key that blocks the message's sender.
         */
        const val ACTION_BLOCK = "block"
    }
}
