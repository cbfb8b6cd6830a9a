package hms

import app.livesession.chat.LiveSessionChatManager
import app.util.Logger
import co.classplus.app.data.model.meltedor.Messages
import com.google.gson.Gson
import live.hms.video.error.HMSException
import live.hms.video.sdk.HMSMessageResultListener
import live.hms.video.sdk.HMSSDK
import live.hms.video.sdk.models.HMSMessage
import live.hms.video.sdk.models.HMSPeer

/**
 * The live room's messaging through the 100ms SDK (a stand-in here): the screens send chat
 * messages and hand-raise replies through it. The room's join code hands it the SDK ([setSdk]).
 * Chat from students is sent only while the tutor allows chat ([updateChatAllowed]).
 */
object HmsManager {
    private const val TAG = "HmsManager"
    const val TYPE_CHAT = "chat"
    const val TYPE_PRIVATE_CHAT = "private_chat"
    const val TYPE_HAND_RAISE = "hand_raise"
    const val TYPE_PARTICIPANT_EVENT = "participant_event"

    /**
     * Null until the room's join code sets it; every send returns false while it is null.
     */
    private var sdk: HMSSDK? = null
    private val gson = Gson()

    /**
     * Starts true; only updateChatAllowed changes it, and it is checked only for non-tutors.
     */
    var isChatAllowed: Boolean = true
        private set

    @JvmStatic fun setSdk(sdk: HMSSDK?) { this.sdk = sdk }

    @JvmStatic fun getSdk(): HMSSDK? = sdk

    @JvmStatic fun updateChatAllowed(allowed: Boolean) { isChatAllowed = allowed }

    /**
     * Sends a chat message to the room, or only to the tutors when [isPrivate] and the sender is a
     * student. False when there is no room or a student's chat is turned off.
     */
    @JvmStatic
    fun sendMessage(message: Messages, isPrivate: Boolean, isTutor: Boolean): Boolean {
        // True means handed to the SDK, not delivered; the outcome reaches the shared listener.
        val room = sdk ?: return false.also { Logger.d(TAG, "no room to send to") }
        if (!isTutor && !isChatAllowed) return false.also { Logger.d(TAG, "chat is turned off") }
        val json = gson.toJson(message)
        if (isPrivate && !isTutor) {
            // Every role whose name does not start with "student" receives a student's private
            // message. A tutor's private message goes out as a broadcast.
            val tutorRoles = room.roles.filter { !it.name.startsWith("student") }
            room.sendGroupMessage(json, TYPE_PRIVATE_CHAT, tutorRoles, listener)
        } else {
            room.sendBroadcastMessage(json, TYPE_CHAT, listener)
        }
        return true
    }

    /** Sends a hand-raise reply (e.g. a rejection) to one participant. */
    @JvmStatic
    fun sendHandRaiseMessage(message: Any, peer: HMSPeer): Boolean {
        val room = sdk ?: return false
        room.sendDirectMessage(gson.toJson(message), TYPE_HAND_RAISE, peer, listener)
        return true
    }

    /** Sends a room event (not shown in the chat) to everyone. */
    @JvmStatic
    fun sendEvent(type: String, data: Any): Boolean {
        val room = sdk ?: return false
        room.sendBroadcastMessage(gson.toJson(data), type, listener)
        return true
    }

    /** A chat message as the chat shows it: its text with the sender's name, user id and time. */
    @JvmStatic
    fun toChatMessage(hmsMessage: HMSMessage): Messages? {
        // Hand-raise replies and room events give null, so they never reach the chat.
        if (hmsMessage.type != TYPE_CHAT && hmsMessage.type != TYPE_PRIVATE_CHAT) return null
        val message = gson.fromJson(hmsMessage.message, Messages::class.java) ?: return null
        message.name = hmsMessage.sender?.name
        message.userId = hmsMessage.sender?.customerUserID
        // The time is the server's receive time, as the string of its value.
        message.time = hmsMessage.serverReceiveTime.toString()
        return message
    }

    /**
     * Shared by every send; hand-raise replies and events are only logged, since toChatMessage
     * returns null for them.
     */
    private val listener = object : HMSMessageResultListener {
        override fun onSuccess(hmsMessage: HMSMessage) {
            Logger.d(TAG, "sent ${hmsMessage.type}")
            // The room does not send a message back to its sender: the chat shows it once sent.
            toChatMessage(hmsMessage)?.let { LiveSessionChatManager.instance.addMessage(it) }
        }

        override fun onError(error: HMSException) {
            Logger.e(TAG, "message not sent: ${error.message}")
        }
    }
}
