package app.livesession.chat

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import co.classplus.app.data.model.meltedor.Messages
import co.classplus.app.data.model.meltedor.RoomParticipants
import com.google.gson.JsonObject
import events.RxBus
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The chat side of the live session in progress (one per process): who is in it, the chat
 * messages, whether the tutor has chat locked, and the session's event bus. Messages go out through
 * the room connection the real-time controller attaches ([attach]); control messages (chat on/off,
 * hand raise on/off) travel as JSON with their code.
 */
class AppSession private constructor() {

    /** Sends a message of a type to the room; attached by the controller while it is connected. */
    fun interface Transport {
        fun send(type: String, text: String)
    }

    /**
     * messages and savedMessages are both guarded by the messages lock. getMessages hands out the
     * live list, so readers elsewhere need that lock too.
     */
    private val messages = ArrayList<Messages>()
    private val savedMessages = ArrayList<Messages>()
    /**
     * Copy-on-write, so screens can iterate while the controller changes it.
     */
    private val participants = CopyOnWriteArrayList<RoomParticipants>()
    private val eventBus = RxBus()
    private val chatDisabled = AtomicBoolean(false)
    private val chatDisabledLiveData = MutableLiveData(false)
    private val messageUpdates = MutableLiveData<Boolean>()
    /**
     * Updates are posted here rather than through postValue, so each added message delivers its
     * own true instead of being merged with the next.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    private val participantCount = MutableLiveData<Int>()
    private var transport: Transport? = null
    private var restoreChat = false

    var sessionId = ""
        private set
    private var userId = ""
    var orgId = ""
        private set
    var isTutor = false
        private set
    var chatType = 1
        private set
    var userName = ""
        private set
    var batchName = ""
        private set
    private var token = ""
    var isFreeSession = false
        private set
    var isConnected = false
        private set

    /** Starts the chat of [sessionId] for this user; earlier messages are dropped unless chat restore is on. */
    fun initialize(
        sessionId: String, userId: Int, orgId: String, isTutor: Boolean, chatType: Int,
        userName: String, batchName: String, token: String, isFreeSession: Boolean
    ) {
        synchronized(messages) {
            // Rejoining the same session with restore on keeps the messages. Any other start
            // empties them.
            if (!restoreChat || this.sessionId != sessionId) messages.clear()
        }
        this.sessionId = sessionId
        this.userId = userId.toString()
        this.orgId = orgId
        this.isTutor = isTutor
        this.chatType = chatType
        this.userName = userName
        this.batchName = batchName
        this.token = token
        this.isFreeSession = isFreeSession
        // Each session starts with chat unlocked.
        chatDisabled.set(false)
        chatDisabledLiveData.postValue(false)
    }

    fun attach(transport: Transport) {
        this.transport = transport
        isConnected = true
    }

    /** Leaves the chat: nothing more is sent until the controller attaches again. */
    fun disconnect() {
        transport = null
        isConnected = false
    }

    fun getUserId(): String = userId

    fun getEventBus(): RxBus = eventBus

    fun getParticipants(): CopyOnWriteArrayList<RoomParticipants> = participants

    /** The number of participants, posted by the controller ([participantsChanged]) as people join and leave. */
    fun participantCountUpdates(): LiveData<Int> = participantCount

    /**
     * postValue lets any thread call this. Counts posted in quick succession may reach observers
     * only as the last one.
     */
    fun participantsChanged() = participantCount.postValue(participants.size)

    fun getMessages(): ArrayList<Messages> = messages

    /** The messages to restore when the chat starts again (see [restoreMessages]). */
    fun setMessages(list: ArrayList<Messages>) {
        synchronized(messages) {
            savedMessages.clear()
            savedMessages.addAll(list)
        }
    }

    /** Puts the saved messages back that the chat does not hold yet, in their order, before newer ones. */
    fun restoreMessages() {
        synchronized(messages) {
            // Compared by equals, so restoring a second time adds nothing.
            val missing = savedMessages.filter { it !in messages }
            messages.addAll(0, missing)
        }
        mainHandler.post { messageUpdates.value = true }
    }

    fun setRestoreChat(enabled: Boolean) {
        restoreChat = enabled
    }

    fun addMessage(message: Messages) {
        synchronized(messages) { messages.add(message) }
        mainHandler.post { messageUpdates.value = true }
    }

    /** True each time a message was added. */
    fun getMessageUpdates(): LiveData<Boolean> = messageUpdates

    /** Sends a chat message to the room and shows it in this chat; false when not connected or chat is locked. */
    fun sendChatMessage(text: String): Boolean {
        // No transport means the controller isn't attached.
        val out = transport ?: return false
        // Tutors can send even while chat is locked.
        if (!isTutor && chatDisabled.get()) return false
        out.send(TYPE_CHAT, text)
        return true
    }

    /** Sends a control message ([code] 98: chat on/off, 108: hand raise on/off) to the room. */
    fun sendControlMessage(enabled: Boolean, code: Int, text: String) {
        val body = JsonObject().apply {
            addProperty("code", code)
            addProperty("enabled", enabled)
            addProperty("text", text)
        }
        // Dropped silently when no transport is attached.
        transport?.send(TYPE_CONTROL, body.toString())
    }

    /** Whether the tutor has chat on for students; a student can't send while it is off. */
    fun setTutorChatEnabled(enabled: Boolean) {
        chatDisabled.set(!enabled)
        chatDisabledLiveData.postValue(!enabled)
    }

    fun getChatDisabledFlag(): AtomicBoolean = chatDisabled

    fun getChatDisabledLiveData(): LiveData<Boolean> = chatDisabledLiveData

    companion object {
        const val TYPE_CHAT = "chat"
        const val TYPE_CONTROL = "control"
        const val CODE_CHAT_STATUS = 98
        const val CODE_HAND_RAISE = 108

        /**
         * Created with the class, so the same instance serves the whole process.
         */
        private val session = AppSession()

        @JvmStatic
        fun getInstance(): AppSession = session
    }
}
