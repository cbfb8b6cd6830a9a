package co.classplus.app.ui.common.chat.chatwindow

import co.classplus.app.data.model.chatV2.Conversation
import co.classplus.app.data.model.chatV2.MessageV2
import co.classplus.app.ui.base.MvpView

/** The chat window as its presenter sees it. */
interface ChatWindowView : MvpView {
    /** The conversation and its messages, newest first. */
    fun onConversationLoaded(conversation: Conversation, messages: ArrayList<MessageV2>)

    /** A message being sent, shown at once; [onMessageSent] follows when the server has it. */
    fun onMessageQueued(message: MessageV2)

    /**
     * Called with the message the server returned.
     */
    fun onMessageSent(message: MessageV2)

    /** Scrolls to the message a reply quotes. */
    fun scrollToMessage(messageId: String)

    /**
     * A local file path, not a URL.
     */
    fun openAttachment(path: String)
}
