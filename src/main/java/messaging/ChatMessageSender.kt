package messaging

import co.classplus.app.data.model.meltedor.Messages
import hms.HmsManager

/** Sends the live chat's messages and turns students' chat on or off; the room is [HmsManager]'s. */
object ChatMessageSender {
    /**
     * Lets Java callers write ChatMessageSender.getInstance() and get this object.
     */
    @JvmStatic
    val instance: ChatMessageSender
        get() = this

    @JvmStatic
    fun sendMessage(message: Messages, isPrivate: Boolean, isTutor: Boolean): Boolean =
        HmsManager.sendMessage(message, isPrivate, isTutor)

    @JvmStatic
    fun setChatEnabled(enabled: Boolean) = HmsManager.updateChatAllowed(enabled)
}
