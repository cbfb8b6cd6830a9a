package meltedor.session.viewmodel

import android.os.CountDownTimer
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.livesession.chat.LiveSessionChatManager
import app.util.AppConstants
import app.util.Logger
import co.classplus.app.ClassplusApplication
import co.classplus.app.data.model.hms.HMSMetaDataValues
import co.classplus.app.data.model.hms.HMSStudentStats
import co.classplus.app.data.model.hms.HmsStudentMetaData
import co.classplus.app.data.model.hms.PinnedChatData
import co.classplus.app.data.model.liveClasses.LiveCourseDetails
import co.classplus.app.data.model.liveClasses.LiveSessionCourseDetails
import co.classplus.app.data.model.meltedor.CreatedPollData
import co.classplus.app.data.model.meltedor.HMSRoomParticipants
import co.classplus.app.data.model.meltedor.OptionData
import co.classplus.app.data.model.meltedor.PollSyncOptionData
import co.classplus.app.data.model.meltedor.SelectedPollOption
import co.classplus.app.data.model.meltedor.StudentPollResultsModel
import com.google.gson.Gson
import com.google.gson.JsonObject
import data.DataManager
import hms.HmsManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import live.HandRaiseEvent
import live.hms.video.error.HMSException
import live.hms.video.sdk.HMSActionResultListener
import live.hms.video.sdk.HMSSDK
import live.hms.video.sdk.HMSUpdateListener
import live.hms.video.sdk.models.HMSConfig
import live.hms.video.sdk.models.HMSMessage
import live.hms.video.sdk.models.HMSPeer
import live.hms.video.sdk.models.HMSRoom
import live.hms.video.sdk.models.enums.HMSPeerUpdate
import logging.LiveSessionLogger
import timer.TimerEvent

/**
 * The live class run through the 100ms room (the SDK, a stand-in here), shared by its host screen and
 * its panels (chat, polls, people, settings, the course sheet, stats). [start] starts (tutor) or joins
 * (student) the session on the app's server, then joins its room. The room carries the chat (through
 * [HmsManager]), the people and their hand raises (peer roles and metadata), polls (tutor messages) and
 * the session's switches in its session store under [KEY_META_DATA] (chat on, hand raise on, private
 * chat, blocked users, the pinned message). Poll results and the promoted course go to the server.
 */
class HMSLiveClassViewModel : ViewModel() {

    val dataManager: DataManager = ClassplusApplication.getInstance().getDataManager()
    private val gson = Gson()
    private val chat: LiveSessionChatManager

    init {
        // A new chat session is begun before instance is read, so chat is this class's session.
        LiveSessionChatManager.newSession()
        chat = LiveSessionChatManager.instance
    }
    private val disposables = CompositeDisposable()
    private var sdk: HMSSDK? = null

    /**
     * 0 until start. start skips only a repeat of the same id that already has a room.
     */
    var sessionId = 0
        private set
    /**
     * -1 until loadCourseDetails runs.
     */
    var courseId = -1
        private set

    /** Errors from the server or the room, for the host to show. */
    val errorLiveData = MutableLiveData<String>()
    /** The room was joined. */
    val joinedLiveData = MutableLiveData<Boolean>()

    val isTutorUser: Boolean get() = dataManager.userType == AppConstants.UserRole.TUTOR.value

    /** A waiting-room class: students' chat goes to the tutors only and private chat is forced on. */
    private var waitingRoom = false
    /**
     * The property getter would compile to isTutorFlag(), clashing with the function below. Both
     * return waitingRoom.
     */
    @get:JvmName("getIsTutorFlag")
    val isTutorFlag: Boolean get() = waitingRoom
    fun isTutorFlag(): Boolean = waitingRoom

    /** The chat goes through the room (HmsManager), not the older session chat. */
    val isLiveSessionMode = false
    fun isHmsDisabled(): Boolean = false
    fun isZeroLagEnabled(): Boolean = false
    fun isWebRtcEnabled(): Boolean = false
    fun isTutorWebRtc(): Boolean = false
    fun isStudentWebRtc(): Boolean = false
    fun isPortrait(): Boolean = true
    /**
     * 1 for a tutor, 0 for anyone else.
     */
    fun getRoleType(): Int = if (isTutorUser) 1 else 0

    /**
     * Renamed on the JVM so the getter does not clash with getLiveSessionLogger below.
     */
    @get:JvmName("liveSessionLoggerValue")
    val liveSessionLogger: LiveSessionLogger? = LiveSessionLogger()
    fun getLiveSessionLogger(): LiveSessionLogger? = liveSessionLogger

    /** Seconds left in the class (counted down by the host's clock). */
    @get:JvmName("remainingTimeValue")
    var remainingTime: Long = 0L
    fun getRemainingTime(): Long = remainingTime

    // ---- session metadata (the room's session store) ----

    var sessionMetaData = HMSMetaDataValues()
        private set
    val metaDataValues: HMSMetaDataValues get() = sessionMetaData
    val sessionMetaDataLiveData = MutableLiveData<HMSMetaDataValues>()
    private val metaDataLiveData = MutableLiveData<HMSMetaDataValues>()
    private val blockedMetaDataLiveData = MutableLiveData<HMSMetaDataValues>()
    fun getMetaDataLiveData(): LiveData<HMSMetaDataValues> = metaDataLiveData
    fun getBlockedMetaDataLiveData(): LiveData<HMSMetaDataValues> = blockedMetaDataLiveData

    /**
     * A null id is never blocked. The blocked list holds user ids as strings.
     */
    fun isUserBlocked(userId: String?): Boolean = userId != null && sessionMetaData.blocked?.contains(userId) == true

    fun isPrivateChatEnabled(): Boolean = sessionMetaData.pc
    fun isPrivateChatAllowed(): Boolean = !waitingRoom
    private var privateChatActive = false
    fun setPrivateChatActive(active: Boolean) { privateChatActive = active }
    /** Whether private chat was on before the tutor turned chat off (to turn it on again). */
    private var privateChatBeforeChatOff = false
    fun setSelectedPollOptionFlag(flag: Boolean) { privateChatBeforeChatOff = flag }

    fun updatePcStatusInStore(enabled: Boolean) = updateMetaData { pc = enabled }
    fun updateChatEnabled(enabled: Boolean) = updateMetaData { chat = enabled }
    fun updateHandRaiseInStore(enabled: Boolean) = updateMetaData { hr = enabled }
    fun updateRaiseHandRequest(enabled: Boolean) { raiseHandRequests = enabled }
    private var raiseHandRequests = true

    /** Pins [message] for everyone (an empty text unpins). */
    fun updatePinnedMessage(message: String) = updateMetaData {
        // An empty text also stores an empty time. Otherwise the time in milliseconds makes
        // pinning the same text again a new value.
        pin = PinnedChatData(message, if (message.isEmpty()) "" else System.currentTimeMillis().toString())
    }

    /** Blocks [userId] from chatting, or unblocks a blocked one. */
    fun updateBlockedUserMetaData(userId: String, name: String?) = updateMetaData {
        // blocked may be null, so a new list is built either way.
        val list = ArrayList(blocked ?: ArrayList())
        // Toggles: an id already listed is removed, any other id is added. Two calls restore the
        // list.
        if (!list.remove(userId)) list.add(userId)
        blocked = list
        Logger.d(TAG, "blocked list now $list ($name)")
    }

    /** An action on a chat message's sender (block). */
    fun handleChatAction(key: String, value: String) {
        // Only the block action with a non-empty id is handled, and it toggles. A blocked sender
        // is unblocked.
        if (key == chatevent.ChatEvent.ACTION_BLOCK && value.isNotEmpty()) updateBlockedUserMetaData(value, null)
    }

    private fun updateMetaData(change: HMSMetaDataValues.() -> Unit) {
        // A deep copy through JSON, so the change does not touch sessionMetaData. With a room,
        // local state changes only when onSessionStoreChanged reports the new value.
        val next = gson.fromJson(gson.toJson(sessionMetaData), HMSMetaDataValues::class.java)
        next.change()
        val room = sdk
        // Before joining, the change applies locally at once.
        if (room == null) {
            applyMetaData(next)
            return
        }
        room.setSessionStoreValue(KEY_META_DATA, gson.toJson(next), actionListener("metadata"))
    }

    /**
     * Posted rather than set, so SDK callbacks on other threads can call this. All three LiveData
     * get the same object.
     */
    private fun applyMetaData(values: HMSMetaDataValues) {
        sessionMetaData = values
        HmsManager.updateChatAllowed(values.chat)
        sessionMetaDataLiveData.postValue(values)
        metaDataLiveData.postValue(values)
        blockedMetaDataLiveData.postValue(values)
    }

    // ---- chat ----

    val chatMessages get() = chat.messages
    val chatOpenLiveData = MutableLiveData<Boolean>()
    val tutorChatLabelLiveData = MutableLiveData<Boolean>()
    var isChatLockEnabled = false
        private set
    val isChatEnabledForUser = false
    fun setChatVisible(visible: Boolean) = chatOpenLiveData.postValue(visible)
    fun setChatLocked(locked: Boolean) { isChatLockEnabled = locked }
    private var emptyStateShown = false
    fun setEmptyStateShown(shown: Boolean) { emptyStateShown = shown }
    /** The panel in front (chat, polls, people ...), by name. */
    val activeFragmentLiveData = MutableLiveData<String>()
    fun setActiveFragment(name: String) = activeFragmentLiveData.postValue(name)
    fun onFragmentTapped(name: String) = Logger.d(TAG, "tapped $name")
    /** Whether the host's controls stay shown (false: a tap keeps them from hiding). */
    val timerStateLiveData = MutableLiveData<Boolean>()
    fun postTimerState(running: Boolean) = timerStateLiveData.postValue(running)

    // ---- hand raise ----

    val handRaiseStatusLiveData = MutableLiveData<HandRaiseEvent>()
    var isHandRaiseActive = false
        private set
    fun setHandRaiseActive(active: Boolean) { isHandRaiseActive = active }
    var isHandRaiseAvailable = true
        private set
    /**
     * Students only, and only while the tutor has hand raise on in the store.
     */
    val canEnableHandRaise: Boolean get() = !isTutorUser && sessionMetaData.hr

    /** A student's hand-raise button: false raises the hand (once) and waits for the tutor. */
    fun setHandRaiseAvailable(available: Boolean) {
        isHandRaiseAvailable = available
        // Only a student turning this off sends a request. Turning it on sends nothing.
        if (!available && !isTutorUser) changeOwnHandRaise(HR_REQ)
    }

    private var handRaiseEnabled = true
    fun setHandRaiseEnabled(enabled: Boolean) { handRaiseEnabled = enabled }

    private fun changeOwnHandRaise(status: String?) {
        // Without a room the request is dropped, not queued.
        val room = sdk ?: return
        // The peer's metadata is replaced whole by the new status.
        room.changeMetadata(gson.toJson(HmsStudentMetaData(status)), actionListener("hand raise"))
    }

    /** Speakers (accepted hand raises) at once: one. */
    fun isHandRaiseLimitAvailable(): Boolean =
        chat.allParticipants().none { it.hmsPeer?.hmsRole?.name == ROLE_HAND_RAISE }

    private var acceptedHandRaises = 0
    /** A hand raise was accepted (true) or a speaker withdrawn (false). */
    fun onHandRaiseApproveRequested(accepted: Boolean) {
        // Clamped at 0, so extra withdrawals never make the count negative.
        acceptedHandRaises = maxOf(0, acceptedHandRaises + if (accepted) 1 else -1)
    }
    private var muteAll = false
    fun updateMuteAllStatus(muted: Boolean) { muteAll = muted }

    // ---- people ----

    private val participantUpdateLiveData = MutableLiveData<HMSRoomParticipants>()
    private val peopleCountLiveData = MutableLiveData<Int>()
    fun getParticipantList(): CopyOnWriteArrayList<HMSRoomParticipants> = chat.participants
    fun getParticipantUpdateLiveData(): LiveData<HMSRoomParticipants> = participantUpdateLiveData
    fun getPeopleCountLiveData(): LiveData<Int> = peopleCountLiveData
    fun isPeopleCountHidden(): Boolean = false
    fun shouldShowPeopleCount(): Boolean = isTutorUser
    /** The count shown: [count] (the list holds the tutor's own row too), never below [offset] (the tutor). */
    fun computeDisplayIndex(count: Int, offset: Int): Int = maxOf(offset, count)
    val roomVisibleLiveData = MutableLiveData<Boolean>()
    fun updateRoomVisibility(visible: Boolean) = roomVisibleLiveData.postValue(visible)
    fun trackScreen(name: String) = Logger.d(TAG, "screen $name")

    private fun refreshParticipants(changed: HMSPeer? = null) {
        val room = sdk ?: return
        val local = room.localPeer
        val known = chat.allParticipants()
        // Existing participant objects are reused by peer identity so what they hold survives.
        // Only new peers are wrapped.
        val list = room.peers.map { peer ->
            known.firstOrNull { it.hmsPeer === peer } ?: toParticipant(peer)
        }.sortedBy { if (it.hmsPeer === local) 0 else 1 }
        list.forEach { participant ->
            val peer = participant.hmsPeer ?: return@forEach
            // A speaker's role is the tutor's answer to the hand raise: accepted.
            participant.studentMetaData = if (peer.hmsRole.name == ROLE_HAND_RAISE) HmsStudentMetaData(HR_ACC) else metaDataOf(peer)
            // A speaker's status is accepted, so a speaker never counts as requesting.
            participant.isHandRaiseRequested = participant.studentMetaData?.handraiseStatus == HR_REQ
        }
        chat.setParticipants(list)
        peopleCountLiveData.postValue(list.size)
        // Posted only while the changed peer is still in the room. A peer that left posts no
        // update.
        list.firstOrNull { it.hmsPeer === changed }?.let { participantUpdateLiveData.postValue(it) }
        if (changed === local && !isTutorUser) followOwnHandRaise(local)
    }

    private fun toParticipant(peer: HMSPeer) = HMSRoomParticipants().apply {
        connectionID = peer.customerUserID
        hmsUniqueID = peer.peerID
        name = peer.name
        // The host is 0, every other role 1.
        userType = if (peer.hmsRole.name == ROLE_HOST) 0 else 1
        setHmsPeer(peer)
    }

    /**
     * Missing or malformed metadata gives null instead of throwing.
     */
    private fun metaDataOf(peer: HMSPeer): HmsStudentMetaData? =
        runCatching { gson.fromJson(peer.metadata, HmsStudentMetaData::class.java) }.getOrNull()

    /** The student's own hand raise as the tutor answered it: a speaker's role means accepted. */
    private fun followOwnHandRaise(local: HMSPeer) {
        val status = when {
            local.hmsRole.name == ROLE_HAND_RAISE -> HandRaiseEvent.HR_ACC
            metaDataOf(local)?.handraiseStatus == HR_REQ -> HandRaiseEvent.HR_REQ
            else -> HandRaiseEvent.HR_NONE
        }
        isHandRaiseActive = status != HandRaiseEvent.HR_NONE
        // The button becomes available again only when no request is pending or accepted.
        if (status == HandRaiseEvent.HR_NONE) isHandRaiseAvailable = true
        handRaiseStatusLiveData.postValue(status)
    }

    // ---- settings ----

    private var notificationSound = true
    fun isStudentRoleActive(): Boolean = notificationSound
    fun updateNotificationSound(on: Boolean) { notificationSound = on }
    private var cameraType = 0
    fun updateCameraType(type: Int) { cameraType = type }
    val settingsDialogLiveData = MutableLiveData<Boolean>()
    fun setSettingsDialogVisible(visible: Boolean) = settingsDialogLiveData.postValue(visible)
    fun onSettingsScreenOpened(name: String) = Logger.d(TAG, "settings from $name")

    // ---- polls ----

    private val createdPoll = MutableLiveData<CreatedPollData?>()
    private val hideUiLiveData = MutableLiveData<Boolean>()
    private val pollTimerEvents = MutableLiveData<TimerEvent>()
    /** false once the tutor ended the poll or its time ran out: the poll screen shows the results. */
    val pollAnswerModeLiveData = MutableLiveData<Boolean>()
    private var studentPollResults = StudentPollResultsModel(ArrayList(), "")
    private var pollResultAvailable = false
    private var pollEnded = false
    private var pollTimer: CountDownTimer? = null
    private var hasCreatedPoll = false
    private var submitEnabled = true
    val submitButtonLiveData = MutableLiveData<Boolean>()

    fun getCreatedPoll(): LiveData<CreatedPollData?> = createdPoll
    fun getHideUiLiveData(): LiveData<Boolean> = hideUiLiveData
    fun getPollTimerEvents(): LiveData<TimerEvent> = pollTimerEvents
    fun updateCreatedPollFlag(created: Boolean) { hasCreatedPoll = created }
    /** The poll is locked for this user (the tutor, who asks it). */
    fun isPollLocked(): Boolean = isTutorUser
    /** true: this user's taps on options only log (the tutor); a student answers. */
    fun isPollAllowed(): Boolean? = isTutorUser
    fun setPollEnabled(enabled: Boolean) { submitEnabled = enabled }
    fun isPollEnded(): Boolean = pollEnded
    fun isPollResultAvailable(): Boolean = pollResultAvailable
    fun getStudentPollResults(): StudentPollResultsModel? = studentPollResults
    fun setSubmitEnabled(enabled: Boolean) { submitEnabled = enabled }
    fun setSubmitButtonVisible(visible: Boolean) = submitButtonLiveData.postValue(visible)
    fun logPollSubmit(tag: String) = liveSessionLogger?.logEvent(LiveSessionLogger.EventType.POLL, "$tag $remainingTime")

    /** Keeps this student's selection (and its result) for a poll, one per poll. */
    fun updateSelectedPollOption(option: SelectedPollOption) {
        // The list is created on first use and stored back into the results.
        val list = studentPollResults.pollOptionsList ?: ArrayList<SelectedPollOption>().also { studentPollResults.pollOptionsList = it }
        // One entry per poll id: picking again replaces the earlier pick.
        list.removeAll { it.pollId == option.pollId }
        list.add(option)
    }

    /** Tells the tutor which option this student picked. */
    fun sendOptionSelection(option: OptionData) {
        // With no poll received, nothing is sent.
        val poll = createdPoll.value ?: return
        HmsManager.sendEvent(TYPE_POLL_ANSWER, mapOf("pollId" to poll.pollId, "index" to option.index))
    }

    /** Sends this student's result of a poll to the server; once saved the result is available. */
    fun syncPollResult(data: PollSyncOptionData) {
        val request = JsonObject().apply {
            addProperty("userName", dataManager.userName)
            addProperty("userId", dataManager.userId)
            addProperty("sessionId", sessionId)
            // A poll id that is not a number is sent as JSON null.
            addProperty("pollId", data.pollId?.toLongOrNull())
            addProperty("correctAnswers", data.correctAnswers)
            addProperty("wrongAnswers", data.wrongAnswers)
            addProperty("unattemptedQuestions", data.unattemptedQuestions)
            addProperty("selectedOption", data.selectedOption)
        }
        viewModelScope.launch {
            val response = runCatching {
                // A thrown call counts as a failure, and the error text falls back to a fixed
                // message.
                withContext(Dispatchers.IO) { dataManager.syncPollResult(dataManager.accessToken, request) }
            }.getOrNull()
            if (response?.isSuccessful == true) {
                // The result counts as available only after the server accepts it.
                pollResultAvailable = true
            } else {
                errorLiveData.postValue(response?.message() ?: "Poll result not saved")
            }
        }
    }

    private fun onPollReceived(poll: CreatedPollData, durationSeconds: Int) {
        // A new poll resets the ended and result flags and replaces any running timer.
        pollEnded = false
        pollResultAvailable = false
        pollAnswerModeLiveData.postValue(true)
        createdPoll.postValue(poll)
        pollTimer?.cancel()
        // A duration of 60 runs 60000 ms and ticks each second. 0 or less finishes at once and
        // ends the poll.
        pollTimer = object : CountDownTimer(durationSeconds * 1000L, 1000L) {
            override fun onTick(millisUntilFinished: Long) = pollTimerEvents.postValue(TimerEvent.Tick(millisUntilFinished))
            override fun onFinish() {
                pollTimerEvents.postValue(TimerEvent.Finished)
                endPoll()
            }
        }.start()
    }

    /** The poll is over: the poll screen switches to its results (and the student's result is synced). */
    private fun endPoll() {
        // The timer's finish and a poll_end message can both arrive. Only the first ends the poll.
        if (pollEnded) return
        pollEnded = true
        pollTimer?.cancel()
        pollAnswerModeLiveData.postValue(false)
        // The same poll is posted again so its observers redraw in result mode.
        createdPoll.value?.let { createdPoll.postValue(it) }
    }

    // ---- the course the class promotes ----

    val courseDetailsLiveData = MutableLiveData<LiveSessionCourseDetails>()
    var courseDetails: LiveCourseDetails? = null
        private set
    fun setCourse(course: LiveCourseDetails?) { courseDetails = course }
    val offerVisibilityLiveData = MutableLiveData<Boolean>()
    val purchasePopupLiveData = MutableLiveData<LiveCourseDetails?>()
    val popupVisibleLiveData = MutableLiveData<Boolean>()
    private var coursePurchased = false
    fun isCoursePurchased(): Boolean = coursePurchased
    fun setPopupVisible(visible: Boolean) = popupVisibleLiveData.postValue(visible)
    fun logEvent(name: String) = Logger.d(TAG, "event $name")

    fun loadCourseDetails(courseId: Int) {
        this.courseId = courseId
        disposables.add(
            dataManager.getLiveSessionCourseDetails(dataManager.accessToken, courseId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ details ->
                    coursePurchased = details.data?.course?.metaData?.isPurchased == 1
                    courseDetailsLiveData.value = details
                    // The offer shows only when the course has a coupon emblem.
                    offerVisibilityLiveData.value = details.data?.course?.metaData?.couponEmblem != null
                }, { error -> errorLiveData.value = error.message })
        )
    }

    // ---- stats for nerds ----

    val statsLiveData = MutableLiveData<HMSStudentStats>()
    val tutorCamStatus = MutableLiveData<Boolean>()

    /** The player's figures for the stats panel. */
    fun postStats(stats: HMSStudentStats) = statsLiveData.postValue(stats)

    // ---- joining ----

    /** Starts (tutor) or joins (student) session [sessionId] on the server, then joins its room. */
    fun start(sessionId: Int) {
        // A different id goes on and replaces the room in joinRoom.
        if (this.sessionId == sessionId && sdk != null) return
        this.sessionId = sessionId
        val token = dataManager.accessToken
        val request = JsonObject()
        val call = if (isTutorUser) {
            // Sent as the string "1".
            request.addProperty("isExisting", "1")
            // A tutor's room is the stream key, falling back to live-<id> when there is none.
            dataManager.createLiveSession(token, sessionId, request).map { it.createData?.streamKey ?: roomIdOf(sessionId) }
        } else {
            request.addProperty("sessionId", sessionId)
            // A student always joins live-<id>.
            dataManager.joinHmsSession(token, request).map { roomIdOf(sessionId) }
        }
        disposables.add(
            call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ roomId -> joinRoom(roomId) }, { error -> errorLiveData.value = error.message })
        )
    }

    private fun joinRoom(roomId: String) {
        // Any earlier room is left first, so this view model holds one room at a time.
        sdk?.leave(null)
        val room = HMSSDK()
        sdk = room
        HmsManager.setSdk(room)
        val role = if (isTutorUser) ROLE_HOST else ROLE_STUDENT
        room.join(
            HMSConfig(dataManager.userName, roomId, gson.toJson(HmsStudentMetaData()), dataManager.userId.toString(), role),
            roomListener
        )
    }

    private val roomListener = object : HMSUpdateListener {
        override fun onJoin(room: HMSRoom) {
            // A value in the store wins. Without one, local values set before joining are posted
            // but not written to the store.
            room.getSessionStoreValue(KEY_META_DATA)?.let { onSessionStoreChanged(KEY_META_DATA, it) }
                ?: applyMetaData(sessionMetaData)
            refreshParticipants()
            joinedLiveData.postValue(true)
        }

        override fun onPeerUpdate(type: HMSPeerUpdate, peer: HMSPeer) {
            refreshParticipants(peer)
        }

        override fun onMessageReceived(message: HMSMessage) {
            // Chat messages are handled first. Of the rest only the poll types are handled, and
            // others are ignored.
            HmsManager.toChatMessage(message)?.let {
                chat.addMessage(it)
                return
            }
            when (message.type) {
                TYPE_POLL -> {
                    val poll = gson.fromJson(message.message, CreatedPollData::class.java)
                    // A missing or non-integer duration falls back to DEFAULT_POLL_SECONDS.
                    val duration = runCatching { gson.fromJson(message.message, JsonObject::class.java).get("duration").asInt }.getOrNull()
                    onPollReceived(poll, duration ?: DEFAULT_POLL_SECONDS)
                }
                TYPE_POLL_END -> endPoll()
            }
        }

        override fun onSessionStoreChanged(key: String, value: String) {
            if (key != KEY_META_DATA) return
            // A stored "null" parses to null and is ignored.
            gson.fromJson(value, HMSMetaDataValues::class.java)?.let { applyMetaData(it) }
        }

        override fun onError(error: HMSException) {
            errorLiveData.postValue(error.message)
        }
    }

    /**
     * A failure goes to errorLiveData. A success is only logged.
     */
    private fun actionListener(what: String) = object : HMSActionResultListener {
        override fun onSuccess() = Logger.d(TAG, "$what done")
        override fun onError(error: HMSException) {
            errorLiveData.postValue(error.message)
        }
    }

    override fun onCleared() {
        disposables.clear()
        pollTimer?.cancel()
        sdk?.leave(null)
        // The shared SDK is cleared only if it is still this one, so a newer room is left in
        // place.
        if (HmsManager.getSdk() === sdk) HmsManager.setSdk(null)
        sdk = null
        super.onCleared()
    }

    companion object {
        private const val TAG = "HMSLiveClassViewModel"
        const val KEY_META_DATA = "metaData"
        const val TYPE_POLL = "poll"
        const val TYPE_POLL_END = "poll_end"
        const val TYPE_POLL_ANSWER = "poll_answer"
        const val ROLE_HOST = "host"
        const val ROLE_STUDENT = "student"
        /**
         * Compared with peer role names: holding this role means the hand raise was accepted.
         */
        const val ROLE_HAND_RAISE = "studenthandraise"
        const val HR_REQ = "HR_REQ"
        const val HR_ACC = "HR_ACC"
        /**
         * Used when a poll message carries no duration.
         */
        private const val DEFAULT_POLL_SECONDS = 60

        /** The room of a session (the server names it by the session's stream key). */
        fun roomIdOf(sessionId: Int) = "live-$sessionId"
    }
}
