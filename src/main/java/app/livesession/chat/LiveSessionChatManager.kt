package app.livesession.chat

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import co.classplus.app.data.model.meltedor.HMSRoomParticipants
import co.classplus.app.data.model.meltedor.Messages
import events.RxBus
import hms.HmsManager
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import p8.ChatDisabledEvent
import p8.ChatEnabledEvent

/**
 * The live class's chat and people, shared by its screens: the messages shown in the chat (in the
 * order they came), the room's participants, and whether chat is turned off for students. Chat on
 * or off is posted on [eventBus] (ChatEnabledEvent / ChatDisabledEvent) and followed here. The
 * room's view model feeds it; each live class starts a fresh one ([newSession]).
 */
class LiveSessionChatManager private constructor() {

    val messages = ArrayList<Messages>()
    val participants = CopyOnWriteArrayList<HMSRoomParticipants>()
    val eventBus = RxBus()
    val chatDisabledFlag = AtomicBoolean(false)

    /** true: a message was appended; false: the one at [lastRemovedIndex] was removed. */
    val hasNewMessage = MutableLiveData<Boolean>()
    var lastRemovedIndex = -1
        private set
    val participantCount = MutableLiveData<Int>()

    private val chatDisabled = MutableLiveData(false)
    private val chatToggle = MutableLiveData(true)
    private val mainHandler = Handler(Looper.getMainLooper())

    init {
        // Each instance follows only its own bus. After newSession, events posted on the old bus
        // don't reach the new instance.
        eventBus.toObservable().subscribe { event ->
            when (event) {
                is ChatEnabledEvent -> setChatOn(true)
                is ChatDisabledEvent -> setChatOn(false)
            }
        }
    }

    fun getChatDisabled(): LiveData<Boolean> = chatDisabled

    fun getChatToggle(): LiveData<Boolean> = chatToggle

    /**
     * postValue lets the bus deliver on any thread. chatToggle is always the inverse of
     * chatDisabled.
     */
    private fun setChatOn(on: Boolean) {
        chatDisabledFlag.set(!on)
        chatDisabled.postValue(!on)
        chatToggle.postValue(on)
    }

    fun addMessage(message: Messages) {
        synchronized(messages) { messages.add(message) }
        // Posted per message so each add delivers its own true. postValue could merge several adds
        // into one.
        mainHandler.post { hasNewMessage.value = true }
    }

    fun removeMessage(index: Int) {
        synchronized(messages) {
            // An index out of range is ignored and nothing is posted.
            if (index !in messages.indices) return
            messages.removeAt(index)
        }
        // lastRemovedIndex is set on the main thread just before false, so an observer reading it
        // on false sees this removal's index.
        mainHandler.post {
            lastRemovedIndex = index
            hasNewMessage.value = false
        }
    }

    private val allParticipants = ArrayList<HMSRoomParticipants>()
    private var search = ""

    /** Replaces the room's participants (after a peer joined, left or changed); [participants] shows those the search keeps. */
    fun setParticipants(list: List<HMSRoomParticipants>) {
        synchronized(allParticipants) {
            allParticipants.clear()
            allParticipants.addAll(list)
        }
        applySearch()
        // Counts everyone in the room, not just those the search keeps.
        participantCount.postValue(list.size)
    }

    /** Everyone in the room, whatever the search. */
    fun allParticipants(): List<HMSRoomParticipants> = synchronized(allParticipants) { ArrayList(allParticipants) }

    /** Shows in [participants] only those whose name holds [text] (any case); an empty text shows everyone. */
    fun setSearch(text: String) {
        search = text
        applySearch()
    }

    private fun applySearch() {
        val kept = synchronized(allParticipants) {
            // A missing name counts as empty, so it matches only an empty search.
            allParticipants.filter { search.isEmpty() || it.name.orEmpty().contains(search, ignoreCase = true) }
        }
        // Cleared and then refilled, so a reader can briefly see it empty or partly filled.
        participants.clear()
        participants.addAll(kept)
    }

    /** Sends a chat message to the room (to everyone). */
    fun sendChatMessage(text: String) {
        HmsManager.sendMessage(Messages("", text, "", 0, "", false), false, true)
    }

    /** Lets a participant speak (a hand raise accepted) without the SDK's roles. */
    fun acceptSpeaker(connectionId: String) = emitParticipantEvent(true, TYPE_ACCEPT_SPEAKER, connectionId)

    /** Withdraws a speaker (96) or rejects a hand raise (97). */
    fun rejectSpeaker(connectionId: String, messageType: Int) = emitParticipantEvent(false, messageType, connectionId)

    /** Tells the room of a participant event: its [type] code, an on/off [status] and its text. */
    fun emitParticipantEvent(status: Boolean, type: Int, data: String) {
        // Sent as the participant event. type carries the code (95 accept, 96 or 97 reject),
        // status is on/off, and data is the participant's connection id for these calls.
        HmsManager.sendEvent(HmsManager.TYPE_PARTICIPANT_EVENT, mapOf("status" to status, "type" to type, "data" to data))
    }

    /** Tells a hybrid class's students whether they may chat. */
    fun requestStudentChatStatus(enabled: Boolean) {
        // The same event with the chat status code 98 and no data.
        HmsManager.sendEvent(HmsManager.TYPE_PARTICIPANT_EVENT, mapOf("status" to enabled, "type" to TYPE_CHAT_STATUS, "data" to ""))
    }

    companion object {
        const val TYPE_ACCEPT_SPEAKER = 95
        const val TYPE_CHAT_STATUS = 98

        @JvmField
        var instance = LiveSessionChatManager()

        /** A new live class: an empty chat and people list, chat on. */
        @JvmStatic
        fun newSession() {
            // Holders of the old instance keep it. Call getInstance again after a new session.
            instance = LiveSessionChatManager()
        }

        /** The chat composer's draft, kept while the chat screen is paused. */
        @JvmStatic
        var cachedSessionId: String = ""

        @JvmStatic
        fun getInstance(): LiveSessionChatManager = instance
    }
}
