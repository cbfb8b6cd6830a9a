package app.chat

/** Which conversation list a [ConversationAdapter] shows, and the view type of its rows. */
sealed class ConversationType(val viewType: Int) {
    /** All conversations, newest first, with their last message, unread count and mute state. */
    object New : ConversationType(1)

    /** Conversations awaiting a reply: name, picture and online state only. */
    object Unreplied : ConversationType(2)
}
