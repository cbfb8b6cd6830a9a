package chat

/** The kinds of message in the live class's chat list. */
enum class MessageType {
    /**
     * With only this kind, a when over MessageType needs no other branch.
     */
    OUTGOING_MESSAGE
}
