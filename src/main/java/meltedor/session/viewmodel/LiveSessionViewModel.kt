/*
 * Drives a live class screen for both tutor and student: it calls the DataManager's session, join,
 * poll and metadata endpoints and publishes the results through LiveData, SingleLiveEvent or
 * StateFlow holders that the screen observes. The calls are either RxJava chains that subscribe on
 * the io scheduler and observe on the ui scheduler, or coroutines in viewModelScope. It implements
 * RTCEventListener, so the HmsController made in initHmsController calls back into it. Those
 * callbacks change the single hmsMetaDataValues and hmsStudentStats objects in place and post the
 * same objects again, with metaDataUpdateType naming the field that changed. Chat, participants
 * and bus events live in the AppSession singleton, which initChat initializes and initLiveModEvent
 * subscribes to once. isTutor must be set by initUserType and the RTC inputs filled before
 * initHmsController, while stopTimer and onCleared tear down the timer, network monitor and
 * subscriptions.
 */
package meltedor.session.viewmodel

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import androidx.databinding.ObservableField
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import app.live.notify.MessageSoundPlayer
import app.livesession.chat.AppSession
import co.classplus.app.ClassplusApplication
import co.classplus.app.data.model.meltedor.CreatedPollData
import co.classplus.app.data.model.meltedor.ErrorResponses
import co.classplus.app.data.model.meltedor.LeaderboardData
import co.classplus.app.data.model.meltedor.Messages
import co.classplus.app.data.model.meltedor.OptionData
import co.classplus.app.data.model.meltedor.PollSyncOptionData
import co.classplus.app.data.model.meltedor.RoomParticipants
import co.classplus.app.data.model.meltedor.SelectedPollOption
import co.classplus.app.data.model.meltedor.StudentPollResultsModel
import co.classplus.app.data.model.meltedor.SubmitPollData
import co.classplus.app.data.model.meltedor.VideoQuality
import co.classplus.app.data.model.meltedor.createSessionRM.CreateOVLiveSessionResponseModel
import co.classplus.app.data.model.meltedor.createSessionRM.LivePurchasePopupModel
import co.classplus.app.data.model.meltedor.createSessionRM.SocialLinksWebsite
import co.classplus.app.data.model.meltedor.getExistingSession.GetExistingSessionResponseModel
import co.classplus.app.data.model.meltedor.getExistingSession.GetExistingSessionV3ResponseModel
import co.classplus.app.data.model.base.UserBaseModel
import co.classplus.app.data.model.common.deeplink.ParamList
import co.classplus.app.data.model.hms.HMSMetaData
import co.classplus.app.data.model.hms.HMSMetaDataValues
import co.classplus.app.data.model.hms.HMSStudentStats
import co.classplus.app.data.model.hms.HmsStudentMetaData
import co.classplus.app.data.model.hms.MetaDataStateFromDB
import co.classplus.app.data.model.hms.Peer
import co.classplus.app.data.model.hms.PinnedChatData
import co.classplus.app.data.model.hms.responseModel.HmsStreamUrlData
import co.classplus.app.data.model.hms.responseModel.HmsStreamUrlResponse
import co.classplus.app.data.model.hms.responseModel.HybridSessionStudentCount
import co.classplus.app.data.model.hms.responseModel.JoinHMSSessionResponseModel
import co.classplus.app.data.model.hms.v3.JoinHmsSessionResponseV3
import co.classplus.app.data.model.liveClasses.EndLiveClassResponseModel
import co.classplus.app.data.model.liveClasses.LiveCourseDetails
import co.classplus.app.data.model.liveClasses.LiveSessionCourseDetails
import co.classplus.app.data.model.login_signup_otp.OrganizationDetails
import co.classplus.app.data.network.retrofit.RetrofitException
import co.classplus.app.ui.meltedor.ui.session.rtc.models.ChatMessage
import co.classplus.app.ui.meltedor.ui.session.rtc.models.RTCAudioStats
import co.classplus.app.ui.meltedor.ui.session.rtc.models.RTCConfig
import co.classplus.app.ui.meltedor.ui.session.rtc.models.RTCPlayerStats
import co.classplus.app.ui.meltedor.ui.session.rtc.models.RTCRemoteAudioStats
import co.classplus.app.ui.meltedor.ui.session.rtc.models.RTCRemoteVideoStats
import co.classplus.app.ui.meltedor.ui.session.rtc.models.RTCRoomJoinedModel
import co.classplus.app.ui.meltedor.ui.session.rtc.models.RTCRoomUpdatedModel
import co.classplus.app.ui.meltedor.ui.session.rtc.models.RTCStatsReport
import co.classplus.app.ui.meltedor.ui.session.rtc.models.RTCVideoStats
import co.classplus.app.ui.base.BaseView
import co.classplus.app.ui.base.BaseViewModelImpl
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import config.ClientConfig
import data.DataManager
import p8.ChatDisabledEvent
import p8.ChatEnabledEvent
import events.PollTimerEvent
import events.SessionEndedEvent
import events.SessionSyncEvent
import events.StudentCountEvent
import timer.TimerEvent
import events.TutorChatDisabledEvent
import events.TutorChatEnabledEvent
import events.TutorMicMutedEvent
import events.TutorMicUnmutedEvent
import events.TutorVideoDisabledEvent
import events.TutorVideoEnabledEvent
import app.extensions.asBoolean
import app.extensions.isEnabled
import app.extensions.isNullOrEmptyValue
import io.reactivex.disposables.CompositeDisposable
import java.text.DecimalFormat
import java.text.Format
import java.util.Date
import java.util.Locale
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.CopyOnWriteArrayList
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import liveclass.ClickHouseLiveClassHandler
import app.live.notify.HandRaiseStatus
import livesession.ChatPreferencesHolder
import chat.MessageType
import livesession.NetworkStateMonitor
import livesession.SingleLiveEvent
import app.live.quality.LiveExoPlayer
import app.live.quality.TrackQualityHelper
import requests.DeviceInfo
import requests.EndSessionRequest
import requests.JoinSessionRequest
import requests.LiveSessionDetailsRequest
import retrofit2.awaitResponse
import rtc.HmsController
import rtc.RTCAudioTrack
import rtc.RTCCallbackState
import rtc.RTCErrorModel
import rtc.RTCEventListener
import rtc.RTCInitConfig
import rtc.RTCMessage
import rtc.RTCMessageModel
import rtc.RTCPeerModel
import rtc.RTCTrack
import rtc.RTCTrackState
import schedulers.SchedulerProvider
import app.hms.settings.SettingsFragment
import state.LiveSessionState
import app.util.AppConstants
import app.util.DateUtils
import app.util.Logger

class LiveSessionViewModel @Inject constructor(
    application: Application,
    val dataManager: DataManager,
    private val compositeDisposable: CompositeDisposable,
    private val schedulerProvider: SchedulerProvider,
    private val base: BaseViewModelImpl
) : AndroidViewModel(application), RTCEventListener, BaseView {

    /**
     * Registers this object as the view of the shared base implementation; the BaseView overrides
     * near the end of the class forward organization, user, toast and error calls back to that
     * same base.
     */
    init {
        base.attachView(this)
    }

    /**
     * Passed as the volume to every audio track reported through onAudioTrackAdded; changing it
     * later does not touch tracks that were already added.
     */
    var playerBufferSeconds = 6.0
    /**
     * Set from the session metadata's pc flag in setSessionMetaData (false when that metadata is
     * null) and from togglePrivateChat.
     */
    var isPrivateChatEnabled = true
    /**
     * Compared with the multiple-course type in updateRemainingTime to choose the remaining-time
     * endpoint; -1 matches no course type, so the legacy endpoint is used.
     */
    var courseType = -1
    /**
     * One instance for the whole session: callbacks and setSessionMetaData copy fields into it
     * rather than replacing it, and the same reference is posted to the metadata observers each
     * time.
     */
    val hmsMetaDataValues: HMSMetaDataValues by lazy {
        HMSMetaDataValues()
    }
    /**
     * Shared stats object that the player, audio, video and WebRTC stats callbacks each fill in
     * part of; every post sends the same reference, so observers see fields from earlier callbacks
     * too.
     */
    val hmsStudentStats: HMSStudentStats by lazy {
        HMSStudentStats()
    }
    /**
     * Used as the sender name for chat initialization, locally echoed messages and the legacy join
     * request; stays empty until setUserName runs.
     */
    private var userName = ""
    /**
     * Chat mode handed to AppSession.initialize; set through setChatType, which must run before
     * initChat to take effect.
     */
    private var chatType = 1
    /**
     * Private mutable holders; each is exposed read-only through the getter property of the same
     * name without the underscore further down.
     */
    private val _loaderVisible = MutableLiveData<Boolean>()
    /**
     * SingleLiveEvent holders, so an observer gets each tutor camera or mic change once rather
     * than again on resubscription.
     */
    private val _tutorCameraStatus = SingleLiveEvent<Boolean>()
    private val _tutorMicStatus = SingleLiveEvent<Boolean>()
    private val _metaDataUpdate = MutableLiveData<HMSMetaDataValues>()
    private val _cameraTrack = MutableLiveData<RTCTrack>()
    private val _micTrack = MutableLiveData<RTCTrack>()
    private val _localTrackState = MutableLiveData<RTCTrackState>()
    private val _layoutToggle = MutableLiveData<Boolean>()
    private val _screenShareTrack = MutableLiveData<RTCTrack>()
    private val _reconnecting = MutableLiveData<Boolean>()
    private val _studentMetaData = MutableLiveData<HMSMetaDataValues>()
    private val _tutorChatMetaData = MutableLiveData<HMSMetaDataValues>()
    private val _tutorHandRaiseMetaData = MutableLiveData<HMSMetaDataValues>()
    private val _tutorPinMetaData = MutableLiveData<HMSMetaDataValues>()
    private val _sessionStoreMetaData = MutableLiveData<HMSMetaDataValues>()
    private val _studentStats = MutableLiveData<HMSStudentStats>()
    private val _pollVisible = MutableLiveData<Boolean>()
    private val _leaderboard = MutableLiveData<ArrayList<LeaderboardData>>()
    /**
     * Holds whether chat is enabled; reset in initNetworkState, written by the chat enable and
     * disable bus events, and read by sendChatStatus.
     */
    val chatPreferences = ChatPreferencesHolder(getApplication<Application>().applicationContext)
    /**
     * Parsed with toLong in getPollSyncRequest and toInt in joinHmsSession, so it must hold a
     * number before those run or they throw NumberFormatException.
     */
    var sessionId = ""
    private var batchName = ""
    /**
     * A single java.util.Timer for the elapsed-time clock; once stopTimer or onCleared cancels it,
     * a later startTimer call throws IllegalStateException because a cancelled Timer takes no new
     * tasks.
     */
    private val timer = Timer()
    /**
     * Written from the Timer's background thread once a second with the text from getElapsedTime.
     */
    val timerText = ObservableField<String>()
    var sessionTitle = ""
    /**
     * -1 means no quality chosen yet; set through the selectQualityIndex function or directly.
     */
    var selectedQualityIndex = -1
    var isHandRaiseEnabled = true
    var isChatVisible = true
    private val _studentCount = MutableLiveData<Int>()
    /**
     * Filled from the checkExistingSession response and sent in the create-session request body.
     */
    var streamKey = ""
    private val _joinHmsSessionResponse = MutableLiveData<JoinHMSSessionResponseModel>()
    private val _joinHmsSessionV3Response = MutableLiveData<JoinHmsSessionResponseV3>()
    /**
     * Pairs the response body with the url that was requested, so the observer knows which url the
     * answer is for; the body is null when the call gets a non-success status.
     */
    private val _hmsStreamUrlResponse = MutableLiveData<Pair<HmsStreamUrlResponse?, String>>()
    private val _hybridStudentCount = MutableLiveData<HybridSessionStudentCount>()
    private val _existingSession = MutableLiveData<GetExistingSessionResponseModel>()
    private val _existingSessionV3 = MutableLiveData<GetExistingSessionV3ResponseModel>()
    private val createLiveSessionResponse = MutableLiveData<CreateOVLiveSessionResponseModel>()
    private val _existingSessionError = MutableLiveData<String?>()
    /**
     * Starts null so observers see no timeout until the 30-second check in initNetworkState posts
     * true.
     */
    private val _networkTimeout = MutableLiveData<Boolean?>(null)
    private val _endLiveClassResponse = MutableLiveData<EndLiveClassResponseModel?>()
    private val _liveSessionCourseDetails = MutableLiveData<LiveSessionCourseDetails>()
    val sessionStatus = SingleLiveEvent<String>()
    private val _errorResponse = MutableLiveData<ErrorResponses>()
    private val _toastMessage = MutableLiveData<String>()
    private val _remainingTime = MutableLiveData<Long>()
    /**
     * Starts null; updatePurchaseDetails sets it only when a popup model arrives with the session
     * details.
     */
    private val _livePurchasePopup: MutableStateFlow<LivePurchasePopupModel?> = MutableStateFlow(null)
    val courseClickTag = SingleLiveEvent<String>()
    val liveCourseDetailsEvent = SingleLiveEvent<LiveCourseDetails>()
    val purchaseEvent = SingleLiveEvent<Boolean>()
    private val _roomParticipant = MutableLiveData<RoomParticipants>()
    private val _createdPoll = MutableLiveData<CreatedPollData?>()
    private val _pollTimerEvent = MutableLiveData<PollTimerEvent>()
    private val _selectedOption = MutableLiveData<OptionData>()
    private val _pollResultVisible = MutableLiveData<Boolean>()
    private val _studentListVisible = MutableLiveData<Boolean>()
    private val _participantTab = MutableLiveData<Int>()
    private val _dialogTag = MutableLiveData<String>()
    private val _participantCount = MutableLiveData<Int>()
    private val _chatEnabled = MutableLiveData<Boolean>()
    private val _handRaiseStatus = MutableLiveData<HandRaiseStatus>()
    private val _qualityDialogVisible = MutableLiveData<Boolean>()
    /**
     * Filled by TrackQualityHelper from the player's track selector in loadVideoQualities and
     * extended by selectVideoQuality.
     */
    var videoQualityList = ArrayList<VideoQuality>()
    /**
     * Handed to AppSession as its message list in initChat when chat restore is on.
     */
    private val savedMessages = ArrayList<Messages>()
    var roomToken = ""
    private var hlsUrl = ""
    var selectedPollOptionsData = ArrayList<SubmitPollData>()
    var sessionType = ""
    /**
     * Appears in getPollLogParams as the part after the colon.
     */
    private var pollIndex = -1
    private var tutorLogo = ""
    private var appLogo = ""
    var isStudentSubscribed = true
    /**
     * Set from whichever of the existing-session, create-session or V3 details responses arrives;
     * -1 until then.
     */
    var promotedCourseId: Int? = -1
        private set
    private val _speakerEnabled = MutableLiveData<Boolean>()
    var liveShareUrl = ""
    /**
     * The last remaining time passed to updateRemainingTime, kept as text whether or not the
     * request succeeded.
     */
    var lastRemainingTime = ""
        private set
    private val _roomJoined = MutableLiveData<RTCRoomJoinedModel>()
    private val _roomUpdated = MutableLiveData<RTCRoomUpdatedModel>()
    private val _rtcMessage = MutableLiveData<RTCMessageModel>()
    private val _peerJoined = MutableLiveData<RTCPeerModel>()
    private val _reconnected = MutableLiveData<String>()
    private val _connectionState = MutableLiveData<Boolean>()
    private val _removedFromRoom = MutableLiveData<String>()
    private val _rtcError = MutableLiveData<RTCErrorModel>()
    private val _rtcCallbackState = MutableLiveData<RTCCallbackState>()

    var isParticipantListOpen = false
    private var isTutorVideoDisabled = false
    var clickHouseLiveClassHandler: ClickHouseLiveClassHandler? = null
    /**
     * Set by markStartTime; getElapsedTime measures from it, so with it still 0 the clock text
     * comes out empty.
     */
    private var startTime = 0L
    /**
     * Created once in initHmsController; until then every method that forwards to it does nothing
     * and the query methods return null or false.
     */
    private var hmsContr: HmsController? = null
    /**
     * Read by each timer tick, which cancels the timer when it is true; stopTimer sets it.
     */
    var isTimerStopped = false
    private var isAudioOnly = false
    var isTimerRunning = false
        private set
    /**
     * Cleared whenever the room is joined in onJoinCalled.
     */
    var isRtcRoomUpdated = false
    /**
     * When not empty, onJoinCalled restores the saved camera and mic state, and onReadyToJoin
     * passes it to joinRoom.
     */
    var existingSessionId: String? = null
    var isTutorStreamStarted = false
    private var isChatPanelOpen = false
    var isTutorPublishing = false
    var isLeaderboardVisible = false
    var isHandRaiseAllowed = false
    var isSettingsOpened = false
    /**
     * Read into RTCInitConfig when initHmsController runs, so setRtcEnabled must come first; it
     * also gates isStudentAllowed and isHlsAllowed.
     */
    private var isRtcEnabled = false
    var isStudentListShown = false
        private set
    var isPollCreated = false
    var isTrial = false
    var audioTrack: RTCAudioTrack? = null
        private set
    var baseCourseId: Int? = null
    var isCoursePurchased = false
    var isPrivateChatAllowed = false
    var isRecording = false
    var isV3Session = false
    /**
     * Set by updateHandRaiseCounter; isHandRaiseLimitAvailable returns its negation, so one
     * accepted hand raise uses the limit up.
     */
    private var isHandRaiseAccepted = false
    private var isRejoin = false
    var isMinimized = false
    /**
     * The callback the controller passed with the last local track change, kept so the screen can
     * run it after handling the new state.
     */
    var onTrackStateUpdated: (() -> Unit)? = null
    var isPipMode = false
    private var isPollOpened = false
    var networkStateMonitor: NetworkStateMonitor? = null
        private set
    var isPollSubmitted = false
    private var isChatRestoreEnabled = false
    var isDialogShown = false
    var isQualitySelected = false
    /**
     * Reading it before updateBlockedUserHmsSessionMetaData has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var blockedUserName: String
    var isSessionEnded = false
    var isBlockedUserUpdated = false
    var isPollStarted = false
    private var pollDuration = 0
    var lastActionBlocked = false
        private set
    var isPollResultShown = false
    var isSessionPaused = false
        private set
    var isTutor = false
        private set
    var liveCourseDetails: LiveCourseDetails? = null
    var isSessionFinished = false
        private set
    var isScreenSharing = false
    var isAppInBackground = false
    private var isPollTimerShown = false
    /**
     * Which metadata field the last callback changed: 0 pin, 1 blocked list, 2 private chat, 3
     * mic, 4 camera, 5 hand raise, 6 chat; null until the first such callback.
     */
    var metaDataUpdateType: Int? = null
        private set
    var leaderboardRank = 0
    var isChatMuted = false
    var isStudentView = false
    var isReconnecting = false
    var isKeyboardOpen = false
    var isPollEnded = false
        private set
    var isTutorMicMuted = false
    /**
     * Guards initLiveModEvent so initChat subscribes to the event bus once, even when initChat
     * runs again.
     */
    private var isLiveModEventInitialized = false
    var textAnimationEnabled = 0
    /**
     * Set from the existing-session response and reset to 0 by stopTimer.
     */
    private var localLogEnabled = 0
    var isFreeSession = false
        private set
    var selectedVideoTrack: RTCTrack? = null
    var pinnedVideoTrack: RTCTrack? = null
    var isFullScreen = false

    val loaderVisible: LiveData<Boolean> get() = _loaderVisible
    val tutorCameraStatus: LiveData<Boolean> get() = _tutorCameraStatus
    val tutorMicStatus: LiveData<Boolean> get() = _tutorMicStatus
    val metaDataUpdate: LiveData<HMSMetaDataValues> get() = _metaDataUpdate
    val cameraTrack: LiveData<RTCTrack> get() = _cameraTrack
    val micTrack: LiveData<RTCTrack> get() = _micTrack
    val localTrackState: LiveData<RTCTrackState> get() = _localTrackState
    val layoutToggle: LiveData<Boolean> get() = _layoutToggle
    val screenShareTrack: LiveData<RTCTrack> get() = _screenShareTrack
    /**
     * Exposes the same holder as reconnecting but writable, so code outside this class can set the
     * reconnecting state.
     */
    val reconnectingMutable: MutableLiveData<Boolean> get() = _reconnecting
    val reconnecting: LiveData<Boolean> get() = _reconnecting
    val studentMetaData: LiveData<HMSMetaDataValues> get() = _studentMetaData
    val tutorChatMetaData: LiveData<HMSMetaDataValues> get() = _tutorChatMetaData
    val tutorHandRaiseMetaData: LiveData<HMSMetaDataValues> get() = _tutorHandRaiseMetaData
    val tutorPinMetaData: LiveData<HMSMetaDataValues> get() = _tutorPinMetaData
    val sessionStoreMetaData: LiveData<HMSMetaDataValues> get() = _sessionStoreMetaData
    val studentStats: LiveData<HMSStudentStats> get() = _studentStats
    val pollVisible: LiveData<Boolean> get() = _pollVisible
    val leaderboard: LiveData<ArrayList<LeaderboardData>> get() = _leaderboard
    val studentCount: LiveData<Int> get() = _studentCount
    val joinHmsSessionResponse: LiveData<JoinHMSSessionResponseModel> get() = _joinHmsSessionResponse
    val joinHmsSessionV3Response: LiveData<JoinHmsSessionResponseV3> get() = _joinHmsSessionV3Response
    val hmsStreamUrlResponse: LiveData<Pair<HmsStreamUrlResponse?, String>> get() = _hmsStreamUrlResponse
    val hybridStudentCount: LiveData<HybridSessionStudentCount> get() = _hybridStudentCount
    val existingSession: LiveData<GetExistingSessionResponseModel> get() = _existingSession
    val existingSessionV3: LiveData<GetExistingSessionV3ResponseModel> get() = _existingSessionV3
    val existingSessionError: LiveData<String?> get() = _existingSessionError
    val networkTimeout: LiveData<Boolean?> get() = _networkTimeout
    val endLiveClassResponse: LiveData<EndLiveClassResponseModel?> get() = _endLiveClassResponse
    val liveSessionCourseDetails: LiveData<LiveSessionCourseDetails> get() = _liveSessionCourseDetails
    val errorResponse: LiveData<ErrorResponses> get() = _errorResponse
    val toastMessage: LiveData<String> get() = _toastMessage
    val remainingTime: LiveData<Long> get() = _remainingTime
    val livePurchasePopup: StateFlow<LivePurchasePopupModel?> get() = _livePurchasePopup
    val roomParticipant: LiveData<RoomParticipants> get() = _roomParticipant
    val createdPoll: LiveData<CreatedPollData?> get() = _createdPoll
    val pollTimerEvent: LiveData<PollTimerEvent> get() = _pollTimerEvent
    val selectedOption: LiveData<OptionData> get() = _selectedOption
    val pollResultVisible: LiveData<Boolean> get() = _pollResultVisible
    val studentListVisible: LiveData<Boolean> get() = _studentListVisible
    val participantTab: LiveData<Int> get() = _participantTab
    val dialogTag: LiveData<String> get() = _dialogTag
    val participantCount: LiveData<Int> get() = _participantCount
    val chatEnabled: LiveData<Boolean> get() = _chatEnabled
    val handRaiseStatus: LiveData<HandRaiseStatus> get() = _handRaiseStatus
    val qualityDialogVisible: LiveData<Boolean> get() = _qualityDialogVisible
    val speakerEnabled: LiveData<Boolean> get() = _speakerEnabled
    val roomJoined: LiveData<RTCRoomJoinedModel> get() = _roomJoined
    val roomUpdated: LiveData<RTCRoomUpdatedModel> get() = _roomUpdated
    val rtcMessage: LiveData<RTCMessageModel> get() = _rtcMessage
    val peerJoined: LiveData<RTCPeerModel> get() = _peerJoined
    val reconnected: LiveData<String> get() = _reconnected
    val connectionState: LiveData<Boolean> get() = _connectionState
    val removedFromRoom: LiveData<String> get() = _removedFromRoom
    val rtcError: LiveData<RTCErrorModel> get() = _rtcError
    val rtcCallbackState: LiveData<RTCCallbackState> get() = _rtcCallbackState

    /**
     * The poll sync body; orgId is converted with toInt and sessionId with toLong, so both must be
     * numeric strings or the conversion throws.
     */
    fun getPollSyncRequest(data: PollSyncOptionData): JsonObject {
        val jsonObject = JsonObject()
        jsonObject.addProperty("orgId", ClientConfig.getOrgId().toInt())
        jsonObject.addProperty("userName", dataManager.getUserName())
        jsonObject.addProperty("userId", dataManager.getUserId())
        jsonObject.addProperty("sessionId", sessionId.toLong())
        jsonObject.addProperty("pollId", data.pollId.toLong())
        jsonObject.addProperty("correctAnswers", data.correctAnswers)
        jsonObject.addProperty("wrongAnswers", data.wrongAnswers)
        jsonObject.addProperty("unattemptedQuestions", data.unattemptedQuestions)
        jsonObject.addProperty("selectedOption", data.selectedOption)
        return jsonObject
    }

    fun getChatMessages(): ArrayList<Messages> {
        // Returns AppSession's own list, not a copy, so changes made through it reach the shared
        // chat state.
        return AppSession.getInstance().getMessages()
    }

    /**
     * Null values are ignored. A tutor gets the same object on three holders so the chat,
     * hand-raise and pin panels each observe their own; a student gets it on the single
     * session-store holder.
     */
    fun updateUiOnSessionStoreUpdated(values: HMSMetaDataValues?) {
        Log.i("LiveSessionActivity ViewModel", "updateUiOnSessionStoreUpdated: $values")
        if (values != null) {
            if (isTutor) {
                _tutorChatMetaData.postValue(values)
                _tutorHandRaiseMetaData.postValue(values)
                _tutorPinMetaData.postValue(values)
            } else {
                Log.i("LiveSessionActivity ViewModel", "updateUiOnSessionStoreUpdated: POSTING LIVE DATA")
                _sessionStoreMetaData.postValue(values)
            }
        }
    }

    fun isChatNotificationEnabled(): Boolean {
        return dataManager.isChatNotificationEnabled()
    }

    /**
     * The stored setting is saved for every user, but the shared LiveSessionState chat flag
     * follows it only for a tutor.
     */
    fun setChatNotificationEnabled(enabled: Boolean) {
        dataManager.setChatNotificationEnabled(enabled)
        if (isTutor) {
            LiveSessionState.isChatOn = enabled
        }
    }

    fun setSessionReminderShown(shown: Boolean) {
        dataManager.setSessionReminderShown(shown)
    }

    /**
     * Adds one entry per available video track of the selector to videoQualityList.
     */
    fun loadVideoQualities(trackSelector: DefaultTrackSelector) {
        TrackQualityHelper.addTrackQualities(
            getApplication<Application>().applicationContext,
            trackSelector,
            videoQualityList
        )
    }

    /**
     * Error code 3 in ErrorResponses marks a failed course-details call; the join calls use 0, the
     * start calls 1 and endLiveSession 2.
     */
    fun getLiveSessionCourseDetails(courseId: Int) {
        compositeDisposable.add(
            dataManager.getLiveSessionCourseDetails(dataManager.getAccessToken(), courseId)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ details ->
                    isCoursePurchased = details.data.course.metaData.isPurchased == 1
                    _liveSessionCourseDetails.postValue(details)
                }, { throwable ->
                    val retrofitException = throwable as? RetrofitException
                    Logger.d(
                        "LiveSessionActivity ViewModel",
                        "ERROR: startLiveSession: ${retrofitException?.getErrorMessage()} "
                    )
                    _errorResponse.postValue(
                        ErrorResponses(retrofitException?.getErrorMessage().toString(), 3)
                    )
                })
        )
    }

    /**
     * Null until initHmsController has created the controller.
     */
    fun getStudentMetaData(): HmsStudentMetaData? {
        return hmsContr?.getStudentMetaData()
    }

    fun getRemainingTimeRequest(remainingTime: Int, liveSessionId: Int): JsonObject {
        val jsonObject = JsonObject()
        jsonObject.addProperty("remainingTime", remainingTime)
        jsonObject.addProperty("liveSessionId", liveSessionId)
        return jsonObject
    }

    fun setCamera(enabled: Boolean) {
        hmsContr?.toggleCamera(enabled, isTutor)
    }

    /**
     * Turns a page number into the offset text. For a tutor with type 1: page 1 gives "0" and page
     * 3 gives 2*10+2%10 = "22"; other types give "23" for page 3 and "1" below page 2. A student's
     * page 3 gives 3*10+3 = "33", page 12 gives 120+2 = "122".
     */
    fun getOffset(page: Int, type: Int): String {
        val offset: String
        if (isTutor) {
            offset = if (type == 1 && page == 1) {
                "0"
            } else if (type == 1 && page >= 2) {
                val previousPage = page - 1
                (previousPage * 10 + previousPage % 10).toString()
            } else if (page >= 2) {
                val previousPage = page - 1
                (previousPage * 10 + previousPage % 10 + 1).toString()
            } else {
                "1"
            }
        } else {
            offset = (page * 10 + page % 10).toString()
        }
        return offset
    }

    /**
     * Hand raising stays allowed for every status except an accepted one.
     */
    fun updateHandRaiseStatusUi(handRaiseStatus: HandRaiseStatus) {
        _handRaiseStatus.postValue(handRaiseStatus)
        isHandRaiseAllowed = handRaiseStatus != HandRaiseStatus.HR_ACC
    }

    fun setMic(enabled: Boolean) {
        hmsContr?.toggleMic(enabled, isTutor)
    }

    /**
     * Keeps the local flag and AppSession's restore setting in step; initChat reads the local
     * flag.
     */
    fun setChatRestoreEnabled(enabled: Boolean) {
        isChatRestoreEnabled = enabled
        AppSession.getInstance().setRestoreChat(enabled)
    }

    fun isLocalCameraEnabled(): Boolean {
        return hmsContr?.isCameraEnabled() ?: false
    }

    fun isLocalMicEnabled(): Boolean {
        return hmsContr?.isMicEnabled() ?: false
    }

    fun handRaiseRequest(raise: Boolean, hrStatus: HandRaiseStatus) {
        Logger.d("LiveSessionActivity ViewModel", "handRaiseRequest: $hrStatus")
        // Sends the request together with the current user from the base implementation.
        hmsContr?.sendHandRaiseRequest(raise, hrStatus, getCurrentUser())
    }

    /**
     * Two join paths. The legacy call runs when this is not a V3 session and the organization's
     * service flag is not enabled; otherwise the V3 call runs with a typed request that carries
     * device details.
     */
    fun joinHmsSession(paramListModel: ParamList) {
        if (!isV3Session) {
            if (!getOrganizationDetails()?.mmServiceEnabledOnCourses.isEnabled()) {
                compositeDisposable.add(
                    dataManager.joinHmsSession(dataManager.getAccessToken(), getJoinSessionRequest())
                        .subscribeOn(schedulerProvider.io())
                        .observeOn(schedulerProvider.ui())
                        .subscribe({ model ->
                            _joinHmsSessionResponse.postValue(model)
                            // Read by the screen after the join to decide whether the student has
                            // access.
                            isStudentSubscribed = model.data.isStudentSubscribed
                        }, { throwable ->
                            val retrofitException = throwable as? RetrofitException
                            _errorResponse.postValue(
                                ErrorResponses(retrofitException?.getErrorMessage().toString(), 0)
                            )
                        })
                )
                // Stops here so the legacy join is not followed by a V3 join as well.
                return
            }
        }
        // sessionId must hold a number here, or toInt throws before any request is sent.
        val liveSessionId = sessionId.toInt()
        val entityName = paramListModel.entityName.toString()
        val rejoin = paramListModel.rejoin
        val joinRequest = JoinSessionRequest(entityName = entityName, rejoin = rejoin, sessionId = liveSessionId)
        val deviceInfo = DeviceInfo()
        // Device name joins brand and model with an underscore, for example "Brand_Model".
        deviceInfo.deviceName = Build.BRAND + "_" + Build.MODEL
        deviceInfo.platform = "Mobile - Android"
        deviceInfo.osVersion = Build.VERSION.SDK_INT.toString()
        joinRequest.deviceInfo = deviceInfo
        compositeDisposable.add(
            dataManager.joinHmsSessionV3(dataManager.getAccessToken(), joinRequest)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ response ->
                    _joinHmsSessionV3Response.postValue(response)
                    // A missing subscription flag in the V3 answer counts as subscribed.
                    isStudentSubscribed = response.data.isStudentSubscribed ?: true
                }, { throwable ->
                    val retrofitException = throwable as? RetrofitException
                    _errorResponse.postValue(
                        ErrorResponses(retrofitException?.getErrorMessage().toString(), 0)
                    )
                })
        )
    }

    /**
     * Only the promoted course id is stored before the whole response is posted; failures post the
     * Retrofit message, or null when the failure is not a RetrofitException.
     */
    fun getExistingSession(liveSessionId: Int, isAgora: Int?) {
        compositeDisposable.add(
            dataManager.getExistingSession(dataManager.getAccessToken(), liveSessionId, isAgora)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ model ->
                    promotedCourseId = model.existingData.promotedCourseId
                    _existingSession.postValue(model)
                }, { throwable ->
                    val retrofitException = throwable as? RetrofitException
                    _existingSessionError.postValue(retrofitException?.getErrorMessage())
                })
        )
    }

    fun hmsStreamUrl(sessionID: String, url: String) {
        // Runs on viewModelScope's main dispatcher while awaitResponse suspends; exceptions are
        // logged and nothing is posted for them.
        viewModelScope.launch {
            try {
                val response = dataManager.getHmsStreamUrl(
                    dataManager.getAccessToken(),
                    getStreamUrlRequest(sessionID, url)
                ).awaitResponse()
                // response.body() is null for a non-success status, and the observer gets that
                // null paired with the requested url.
                _hmsStreamUrlResponse.postValue(Pair(response.body(), url))
            } catch (e: Exception) {
                Logger.e("LiveSessionActivity ViewModel", "hmsStreamUrl: ERROR: ${e.message}")
            }
        }
    }

    fun setTutorVideoDisabled(disabled: Boolean) {
        isTutorVideoDisabled = disabled
    }

    /**
     * The participant list is cleared before AppSession is initialized, so a rejoin starts with no
     * stale participants; the restore and event-bus steps follow in that order.
     */
    fun initChat() {
        AppSession.getInstance().getParticipants().clear()
        AppSession.getInstance().initialize(
            sessionId,
            dataManager.getUserId(),
            ClientConfig.getOrgId(),
            isTutor,
            chatType,
            userName,
            batchName,
            dataManager.getAccessToken(),
            isFreeSession
        )
        // Restoring puts savedMessages into AppSession before restoreMessages replays them.
        if (isChatRestoreEnabled) {
            AppSession.getInstance().setMessages(savedMessages)
            AppSession.getInstance().restoreMessages()
        }
        if (!isLiveModEventInitialized) {
            initLiveModEvent()
        }
    }

    /**
     * Stores a callback in the companion so code that has no reference to this view model can log
     * session events through logLiveSessionEvent with the application context.
     */
    fun initLiveClass() {
        Logger.d("LiveSessionActivity ViewModel", "initLiveClass: ")
        analyticsEventCallback = { eventType, bundle ->
            logLiveSessionEvent(ClassplusApplication.context, eventType, bundle)
        }
    }

    /**
     * Posts the V3 model as received; errors go to the same error holder as the legacy
     * existing-session call.
     */
    fun getExistingSessionV3(type: String?, liveSessionId: Int?, isAgora: Int?) {
        compositeDisposable.add(
            dataManager.getExistingSessionV3(dataManager.getAccessToken(), liveSessionId, type, isAgora)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ model ->
                    _existingSessionV3.postValue(model)
                }, { throwable ->
                    val retrofitException = throwable as? RetrofitException
                    _existingSessionError.postValue(retrofitException?.getErrorMessage())
                })
        )
    }

    /**
     * Subscribes to AppSession's event bus with results delivered on the ui scheduler, so the
     * setValue calls below run on the main thread.
     */
    fun initLiveModEvent() {
        Logger.d("LiveSessionActivity ViewModel", "initLiveModEvent()")
        compositeDisposable.add(
            AppSession.getInstance().getEventBus().toObservable()
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ event ->
                    if (event !is TimerEvent) {
                        Logger.d("LiveSessionActivity ViewModel", "initLiveModEvent $event")
                    }
                    when (event) {
                        is SessionEndedEvent -> {
                            // Acts only if isSessionEnded was already set; otherwise the event is
                            // ignored.
                            if (isSessionEnded) {
                                stopTimer()
                                networkStateMonitor?.stop()
                            }
                        }
                        is StudentCountEvent -> _studentCount.postValue(event.getCount())
                        is TutorVideoEnabledEvent -> setTutorVideoDisabled(false)
                        is TutorVideoDisabledEvent -> setTutorVideoDisabled(true)
                        is TutorMicUnmutedEvent -> isTutorMicMuted = false
                        is TutorMicMutedEvent -> isTutorMicMuted = true
                        is ChatEnabledEvent -> {
                            // Chat enabled: saves the preference, updates the chat holder, and
                            // adds a local notice built with type code 98, the same code
                            // sendChatStatus sends, and the flag true.
                            chatPreferences.setChatEnabled(true)
                            _chatEnabled.value = true
                            val time = DateUtils.formatTime(Date().time, DateUtils.TIME_FORMAT) ?: ""
                            val text = getApplication<Application>().applicationContext.resources
                                .getString(co.thor.irjez.R.string.you_enabled_chat)
                            val messages = Messages(
                                userName, text, time, 98,
                                AppSession.getInstance().getUserId(), true
                            )
                            AppSession.getInstance().addMessage(messages)
                        }
                        is ChatDisabledEvent -> {
                            // Chat disabled: the same steps as the enabled case with the disabled
                            // text and the flag false.
                            chatPreferences.setChatEnabled(false)
                            _chatEnabled.value = false
                            val time = DateUtils.formatTime(Date().time, DateUtils.TIME_FORMAT) ?: ""
                            val text = getApplication<Application>().applicationContext.resources
                                .getString(co.thor.irjez.R.string.you_disabled_chat)
                            val messages = Messages(
                                userName, text, time, 98,
                                AppSession.getInstance().getUserId(), false
                            )
                            AppSession.getInstance().addMessage(messages)
                        }
                        is SessionSyncEvent -> {}
                        is TutorChatEnabledEvent -> AppSession.getInstance().setTutorChatEnabled(true)
                        is TutorChatDisabledEvent -> AppSession.getInstance().setTutorChatEnabled(false)
                    }
                }, { it.printStackTrace() })
        )
        // Set after the subscription is added so initChat does not subscribe a second time.
        isLiveModEventInitialized = true
    }

    /**
     * isTutor must be set before initChat, since AppSession.initialize receives it; call this
     * before the methods that branch on the role.
     */
    fun initUserType() {
        isTutor = dataManager.getUserType() == AppConstants.UserType.TUTOR.value
        initChat()
    }

    /**
     * isExistingSession is added only for the exact text "1"; Gson's addProperty turns a null
     * isAgora into a JSON null.
     */
    fun getExistingSessionRequest(liveSessionId: Int, isExisting: String?, isAgora: Int?): JsonObject {
        val jsonObject = JsonObject()
        jsonObject.addProperty("liveSessionId", liveSessionId)
        if (!TextUtils.isEmpty(isExisting) && isExisting.equals("1")) {
            jsonObject.addProperty("isExistingSession", 1)
        }
        jsonObject.addProperty("isAgora", isAgora)
        return jsonObject
    }

    fun applyRtcConfig(rtcConfig: RTCConfig) {
        hmsContr?.setConfig(rtcConfig)
    }

    fun setAudioOnly(audioOnly: Boolean) {
        isAudioOnly = audioOnly
    }

    /**
     * Session fields are stored before sessionStatus is posted, so status observers read the new
     * title, logos and course ids.
     */
    fun startLiveSession(liveSessionId: Int, isExisting: String?, isAgora: Int?) {
        compositeDisposable.add(
            dataManager.createLiveSession(
                dataManager.getAccessToken(),
                liveSessionId,
                getCreateSessionRequest(isExisting, isAgora)
            )
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ model ->
                    setAppLogo(model.createData.appLogo)
                    setTutorLogo(model.createData.tutorLogo)
                    sessionTitle = model.createData.title
                    textAnimationEnabled = model.createData.isTextAnimationEnabled
                    // Any non-zero trial value counts as a trial.
                    isTrial = model.createData.isTrial != 0
                    baseCourseId = model.createData.baseCourseId
                    promotedCourseId = model.createData.promotedCourseId
                    sessionStatus.postValue(model.status)
                    val createData = model.createData
                    // Purchase details are applied only when the response carries create data.
                    if (createData != null) {
                        updatePurchaseDetails(
                            createData.socialLinksWebsite,
                            createData.popUpData,
                            createData.remainingTime
                        )
                    }
                }, { throwable ->
                    val retrofitException = throwable as? RetrofitException
                    Logger.d(
                        "LiveSessionActivity ViewModel",
                        "ERROR: startLiveSession: ${retrofitException?.getErrorMessage()} "
                    )
                    _errorResponse.postValue(
                        ErrorResponses(retrofitException?.getErrorMessage().toString(), 1)
                    )
                })
        )
    }

    fun leaveRoom() {
        hmsContr?.leave()
    }

    /**
     * Free only when the value is exactly 0; null and every other value mean not free.
     */
    fun setFreeSessionFlag(value: Int?) {
        isFreeSession = value != null && value == 0
    }

    /**
     * Makes a new monitor each call, registers and starts it, and resets the chat preference.
     * Thirty seconds later it posts a timeout only if the monitor still exists and reports
     * disconnected while the session is not paused and the app is in the foreground.
     */
    fun initNetworkState() {
        Logger.d("LiveSessionActivity ViewModel", "initNetworkState")
        networkStateMonitor = NetworkStateMonitor()
        networkStateMonitor?.register(getApplication<Application>().applicationContext)
        chatPreferences.reset()
        networkStateMonitor?.start()
        viewModelScope.launch {
            delay(30000L)
            // After stopTimer the monitor is null, so null == false is false and no timeout is
            // posted.
            if (networkStateMonitor?.isConnected == false && !isSessionPaused && !isAppInBackground) {
                _networkTimeout.postValue(true)
            }
        }
    }

    /**
     * Synchronized so the stop steps are not interleaved with another synchronized call on this
     * object; it disconnects AppSession and drops the monitor so later network checks find null.
     */
    @Synchronized
    fun stopTimer() {
        localLogEnabled = 0
        isTimerStopped = true
        isTimerRunning = false
        timer.cancel()
        timer.purge()
        AppSession.getInstance().disconnect()
        networkStateMonitor?.stop()
        networkStateMonitor = null
    }

    /**
     * Builds the controller once; sessionId, role, user name, roomToken and the RTC flag are read
     * here, so later changes to them do not reach the controller.
     */
    fun initHmsController(context: Context) {
        if (hmsContr != null) {
            return
        }
        val config = RTCInitConfig("hms", sessionId, isTutor, getCurrentUser().name, roomToken, isRtcEnabled)
        hmsContr = HmsController()
        hmsContr?.init(context, config, this)
    }

    /**
     * Adds the user id and phone to the caller's bundle, copies every key as a Crashlytics custom
     * key (null values become "null"), and logs the event name with the "liveSessionActivity_"
     * prefix to Crashlytics and Analytics.
     */
    fun logLiveSessionEvent(context: Context, eventType: String, bundle: Bundle) {
        bundle.putString("user_id", dataManager.getUserId().toString())
        bundle.putString("phone", dataManager.getUserPhone().toString())
        FirebaseCrashlytics.getInstance().sendUnsentReports()
        for (key in bundle.keySet()) {
            FirebaseCrashlytics.getInstance().setCustomKey(key, bundle.get(key).toString())
        }
        FirebaseCrashlytics.getInstance().log("liveSessionActivity_$eventType")
        FirebaseAnalytics.getInstance(context).logEvent("liveSessionActivity_$eventType", bundle)
    }

    /**
     * A response without data still posts its status; only the session fields are skipped.
     */
    fun startLiveSessionV3(sessionsRequest: LiveSessionDetailsRequest) {
        compositeDisposable.add(
            dataManager.getLiveSessionDetails(dataManager.getAccessToken(), sessionsRequest)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ response ->
                    val data = response.data
                    if (data != null) {
                        textAnimationEnabled = data.isTextAnimation
                        updatePurchaseDetails(data.socialLinksWebsite, data.popUpData, data.remainingTime)
                        setAppLogo(data.appLogo.toString())
                        setTutorLogo(data.tutorLogo.toString())
                        sessionTitle = data.title.toString()
                        isTrial = data.isTrial.asBoolean()
                        baseCourseId = data.baseCourseId
                        promotedCourseId = data.promotedCourseId
                    }
                    sessionStatus.postValue(response.status)
                }, { throwable ->
                    val retrofitException = throwable as? RetrofitException
                    Logger.d(
                        "LiveSessionActivity ViewModel",
                        "ERROR: startLiveSessionV3: ${retrofitException?.getErrorMessage()} "
                    )
                    _errorResponse.postValue(
                        ErrorResponses(retrofitException?.getErrorMessage().toString(), 1)
                    )
                })
        )
    }

    fun setLivePlayer(liveExoPlayer: LiveExoPlayer) {
        hmsContr?.setPlayer(liveExoPlayer)
    }

    fun endRoom() {
        hmsContr?.endRoom(isTutor)
    }

    /**
     * Posts the count with setValue, so this must be called on the main thread; returns
     * AppSession's live list, not a copy.
     */
    fun getParticipants(): CopyOnWriteArrayList<RoomParticipants> {
        _participantCount.value = AppSession.getInstance().getParticipants().size
        return AppSession.getInstance().getParticipants()
    }

    fun changeRole(participant: RoomParticipants, promote: Boolean, onRoleChangeResult: (Boolean) -> Unit) {
        hmsContr?.changeRole(participant, promote, onRoleChangeResult)
    }

    fun setLocalLogEnabled(enabled: Int) {
        localLogEnabled = enabled
    }

    /**
     * Schedules a tick with no delay and then every 1000 ms on the Timer's own thread. Calling
     * this twice schedules two ticks per second, and it fails once the timer has been cancelled.
     */
    fun startTimer() {
        isTimerRunning = true
        timer.scheduleAtFixedRate(object : TimerTask() {
            override fun run() {
                val elapsedTime = getElapsedTime()
                timerText.set(elapsedTime)
                // A stopped clock cancels the timer from inside its own tick; the bus event below
                // is still sent for that last tick.
                if (isTimerStopped) {
                    timer.cancel()
                    timer.purge()
                }
                AppSession.getInstance().getEventBus().send(TimerEvent(elapsedTime))
            }
        }, 0L, 1000L)
    }

    fun requestRoleChange(participant: RoomParticipants, promote: Boolean, onRoleChangeResult: (Boolean) -> Unit) {
        hmsContr?.requestRoleChange(participant, promote, getCurrentUser(), onRoleChangeResult)
    }

    fun startStreaming() {
        hmsContr?.startStreaming()
    }

    fun postSelectedOption(optionData: OptionData) {
        _selectedOption.postValue(optionData)
    }

    fun stopStreaming() {
        hmsContr?.stopStreaming()
    }

    /**
     * A null id, or a null blocked list, counts as not blocked.
     */
    fun isBlocked(userId: String?): Boolean {
        if (userId != null) {
            if (hmsMetaDataValues.blocked?.contains(userId) == true) {
                return true
            }
        }
        return false
    }

    fun showLoader(show: Boolean) {
        _loaderVisible.postValue(show)
    }

    /**
     * The V3 endpoint is used only when the course type is multiple-course and the organization's
     * service flag is enabled; every other case uses the legacy endpoint. The result is ignored
     * and errors are only printed.
     */
    fun updateRemainingTime(remainingTime: Int, liveSessionId: Int) {
        lastRemainingTime = remainingTime.toString()
        val request = if (courseType == AppConstants.CourseType.MULTIPLE_COURSE.value) {
            if (getOrganizationDetails()?.mmServiceEnabledOnCourses.isEnabled()) {
                dataManager.updateRemainingTimeV3(
                    dataManager.getAccessToken(),
                    getRemainingTimeRequest(remainingTime, liveSessionId)
                )
            } else {
                dataManager.updateRemainingTime(
                    dataManager.getAccessToken(),
                    getRemainingTimeRequest(remainingTime, liveSessionId)
                )
            }
        } else {
            dataManager.updateRemainingTime(
                dataManager.getAccessToken(),
                getRemainingTimeRequest(remainingTime, liveSessionId)
            )
        }
        compositeDisposable.add(
            request.subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ }, { it.printStackTrace() })
        )
    }

    /**
     * Uses setValue, so it must run on the main thread; the host reads the tag to open or close
     * the matching panel.
     */
    fun showDialog(tag: String) {
        _dialogTag.value = tag
    }

    fun selectVideoQuality(quality: String) {
        TrackQualityHelper.addAutoQuality(videoQualityList, quality)
    }

    fun setSpeakerEnabled(enabled: Boolean) {
        _speakerEnabled.postValue(enabled)
    }

    /**
     * The count is posted only for a success status; a failed status or an exception is just
     * logged.
     */
    fun callGetStudentCountForHybridSession() {
        Logger.d("LiveSessionActivity ViewModel", "callGetStudentCountForHybridSession: ")
        viewModelScope.launch {
            try {
                val response = dataManager.getHybridSessionStudentCount(dataManager.getAccessToken(), sessionId).awaitResponse()
                if (response.isSuccessful) {
                    Logger.d(
                        "LiveSessionActivity ViewModel",
                        "poll success: ${response.body()?.data?.activeStudents}"
                    )
                    _hybridStudentCount.postValue(response.body())
                } else {
                    Logger.d("LiveSessionActivity ViewModel", "poll fail: ${response.message()}")
                }
            } catch (e: Exception) {
                Logger.e("LiveSessionActivity ViewModel", "poll fail: ${e.message}")
            }
        }
    }

    fun getHybridSessionMetaData(): HMSMetaDataValues {
        return hmsMetaDataValues
    }

    fun postExistingSessionError(msg: String) {
        _existingSessionError.postValue(msg)
    }

    fun syncPollResult(syncOptionData: PollSyncOptionData) {
        Logger.d("LiveSessionActivity ViewModel", "syncPollResult: ")
        // livea: the sync waits for the server's answer, so it runs on the IO dispatcher.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // The legacy and V3 endpoints get the same body; only the isV3Session flag chooses
                // between them.
                val response = if (!isV3Session) {
                    dataManager.syncPollResult(dataManager.getAccessToken(), getPollSyncRequest(syncOptionData))
                } else {
                    dataManager.syncPollResultV3(dataManager.getAccessToken(), getPollSyncRequest(syncOptionData))
                }
                if (response.isSuccessful) {
                    Logger.d(
                        "LiveSessionActivity ViewModel",
                        "syncPollResult success: ${response.body()?.message}"
                    )
                } else {
                    Logger.d("LiveSessionActivity ViewModel", "syncPollResult fail: ${response.message()}")
                }
            } catch (e: Exception) {
                Logger.e("LiveSessionActivity ViewModel", "syncPollResult fail: ${e.message}")
            }
        }
    }

    fun markStartTime() {
        startTime = System.currentTimeMillis()
    }

    override fun showToast(msg: String?) {
        _toastMessage.postValue(msg)
    }

    fun muteTrack(isVideo: Boolean, mute: Boolean) {
        hmsContr?.muteTrack(isVideo, mute)
    }

    /**
     * Formats the time since markStartTime as hours, minutes and seconds. For 3,725,000 ms: hours
     * 1, leaving 125,000; minutes 2, leaving 5,000; seconds 5, giving "01 : 02: 05".
     */
    fun getElapsedTime(): String {
        val elapsed = System.currentTimeMillis() - startTime
        val hours = (elapsed / 3600000).toInt()
        // Three or more hour digits give an empty text, which also covers a startTime still at 0.
        if (hours.toString().length > 2) {
            return ""
        }
        val remaining = elapsed - 3600000 * hours
        val minutes = remaining.toInt() / 60000
        val seconds = (remaining - 60000 * minutes).toInt() / 1000
        // DecimalFormat("00") pads a single digit with a leading zero, so 5 becomes "05".
        val formatter: Format = DecimalFormat("00")
        var secondsText = seconds.toString()
        var minutesText = minutes.toString()
        var hoursText = hours.toString()
        if (seconds.toString().length == 1) {
            secondsText = formatter.format(seconds)
        }
        if (minutes.toString().length == 1) {
            minutesText = formatter.format(minutes)
        }
        if (hours.toString().length == 1) {
            hoursText = formatter.format(hours)
        }
        return "$hoursText : $minutesText: $secondsText"
    }

    fun updateMetaData(metaData: HMSMetaData) {
        hmsContr?.updateMetaData(metaData)
    }

    /**
     * Sends the metadata to the server on the IO dispatcher. The Peer carries the screen-share
     * flag and the chat, mic and camera states as status texts, and the values themselves are
     * serialized with Gson into a "metadata" object.
     */
    fun postSMD(values: HMSMetaDataValues?) {
        Logger.d("LiveSessionActivity ViewModel", "postSMD $values")
        if (values != null) {
            viewModelScope.launch(Dispatchers.IO) {
                try {
                    val jsonObject = JsonObject()
                    val peer = Peer(
                        isScreenSharing,
                        if (values.chat) "CHAT_ENABLED" else "CHAT_DISABLED",
                        if (values.mic) "TUTOR_MIC_UNMUTED" else "TUTOR_MIC_MUTED",
                        if (values.cam) "TUTOR_VIDEO_ENABLED" else "TUTOR_VIDEO_DISABLED"
                    )
                    jsonObject.add(
                        "metadata",
                        JsonParser.parseString(Gson().toJson(MetaDataStateFromDB(peer, values))).asJsonObject
                    )
                    // The sessionId field is left out of the body while sessionId is empty.
                    if (sessionId.isNotEmpty()) {
                        jsonObject.addProperty("sessionId", sessionId)
                    }
                    // The same choice as the legacy join: the legacy endpoint only when this is
                    // not a V3 session and the organization flag is not enabled.
                    if (!isV3Session && !getOrganizationDetails()?.mmServiceEnabledOnCourses.isEnabled()) {
                        dataManager.postSessionMetaData(dataManager.getAccessToken(), jsonObject).awaitResponse()
                    } else {
                        dataManager.postSessionMetaDataV3(dataManager.getAccessToken(), jsonObject).awaitResponse()
                    }
                } catch (e: Exception) {
                }
            }
        }
    }

    fun showPollView(show: Boolean) {
        _pollVisible.postValue(show)
    }

    fun changePeerRole(roleType: String, peerUserId: String, callback: (() -> Unit)?) {
        hmsContr?.changePeerRole(roleType, peerUserId, callback)
    }

    fun updateBlockedUsers(list: ArrayList<String>?) {
        hmsContr?.updateBlockedUsers(list, isTutor)
    }

    fun setPollDuration(duration: Int) {
        pollDuration = duration
    }

    /**
     * Flips one user's membership in the blocked list: with blocked = [a], id a is removed and
     * lastActionBlocked becomes false, while id b is added and it becomes true. The whole list is
     * then pushed through the controller; a null name is stored as "null".
     */
    fun updateBlockedUserHmsSessionMetaData(userId: String, name: String?) {
        blockedUserName = name.toString()
        isBlockedUserUpdated = true
        if (hmsMetaDataValues.blocked?.contains(userId) == true) {
            hmsMetaDataValues.blocked?.remove(userId)
            Log.i(
                "LiveSessionActivity ViewModel",
                "updateBlockedUserHmsSessionMetaData: RemovedId--> $userId :: ${hmsMetaDataValues.blocked}"
            )
            lastActionBlocked = false
        } else {
            Log.i(
                "LiveSessionActivity ViewModel",
                "updateBlockedUserHmsSessionMetaData: AddedId--> $userId :: ${hmsMetaDataValues.blocked}"
            )
            lastActionBlocked = true
            hmsMetaDataValues.blocked?.add(userId)
        }
        hmsMetaDataValues.blocked?.let { updateBlockedUsers(it) }
    }

    fun setParticipantTab(tab: Int) {
        _participantTab.value = tab
    }

    fun isHandRaiseLimitAvailable(): Boolean {
        Log.i("LiveSessionActivity ViewModel", "isHandRaiseLimitAvailable: ${!isHandRaiseAccepted}")
        return !isHandRaiseAccepted
    }

    fun refreshPeers() {
        hmsContr?.refreshPeers()
    }

    /**
     * Tutor only. Because && binds tighter than ||, the update runs when the message's
     * private-chat state differs from pc, or when screen sharing is on and the state is false. pc
     * then takes the screen-share flag: with pc true, state false and no sharing, pc becomes false
     * and is posted.
     */
    fun syncPrivateChatState(chat: ChatMessage) {
        if (isTutor) {
            val pc = hmsMetaDataValues.pc
            if (chat.privateChatState != pc || isScreenSharing && chat.privateChatState != isScreenSharing) {
                hmsMetaDataValues.pc = isScreenSharing
                _metaDataUpdate.postValue(hmsMetaDataValues)
            }
        }
    }

    fun showStudentList(show: Boolean) {
        isStudentListShown = show
        _studentListVisible.value = show
    }

    fun toggleChat(enabled: Boolean) {
        hmsContr?.toggleChat(enabled, isTutor)
    }

    fun setUserName(sUserName: String) {
        userName = sUserName
    }

    /**
     * Turns the tutor's peer metadata JSON into bus events; unknown status texts send nothing, and
     * a parse failure is logged.
     */
    fun checkTutorMetaData(metaData: String?) {
        Logger.d("LiveSessionActivity", "checkTutorMetaData: ")
        if (metaData?.isNotEmpty() == true) {
            try {
                val data = Gson().fromJson(metaData, HMSMetaData::class.java)
                when (data.micStatus) {
                    "TUTOR_MIC_MUTED" -> AppSession.getInstance().getEventBus().send(TutorMicMutedEvent())
                    "TUTOR_MIC_UNMUTED" -> AppSession.getInstance().getEventBus().send(TutorMicUnmutedEvent())
                }
                when (data.videoStatus) {
                    "TUTOR_VIDEO_ENABLED" -> AppSession.getInstance().getEventBus().send(TutorVideoEnabledEvent())
                    "TUTOR_VIDEO_DISABLED" -> AppSession.getInstance().getEventBus().send(TutorVideoDisabledEvent())
                }
                // Chat events are sent only when AppSession's disabled flag differs from the
                // reported status, so a repeated status does not send the event again.
                when (data.chatStatus) {
                    "CHAT_ENABLED" -> {
                        if (AppSession.getInstance().getChatDisabledFlag().get()) {
                            AppSession.getInstance().getEventBus().send(TutorChatEnabledEvent())
                        }
                    }
                    "CHAT_DISABLED" -> {
                        if (!AppSession.getInstance().getChatDisabledFlag().get()) {
                            AppSession.getInstance().getEventBus().send(TutorChatDisabledEvent())
                        }
                    }
                }
            } catch (e: Exception) {
                Logger.e("LiveSessionActivity", "checkTutorMetaData: ERROR: ${e.message}")
            }
        }
    }

    fun updateSettingsState(enabled: Boolean) {
        SettingsFragment.setSharedFlag(enabled)
    }

    fun updateHandRaiseCounter(handRaiseAccepted: Boolean) {
        Log.i("LiveSessionActivity ViewModel", "updateHandRaiseCounter: handRaiseAccepted: $handRaiseAccepted")
        isHandRaiseAccepted = handRaiseAccepted
    }

    fun postCourseClickTag(tag: String) {
        courseClickTag.value = tag
    }

    fun changeOwnRole(role: String) {
        hmsContr?.changeOwnRole(role)
    }

    fun setHlsUrl(url: String) {
        hlsUrl = url
    }

    /**
     * Sends the status both as its enum name in handRaise and as the enum itself, with "android"
     * as the platform.
     */
    fun updateHandRaiseStatus(handRaiseStatus: HandRaiseStatus) {
        Logger.d(
            "LiveSessionActivity ViewModel",
            "updateHandRaiseStatus: handRaiseStatus: ${handRaiseStatus.name}"
        )
        updateMetaData(
            HMSMetaData(
                handRaise = handRaiseStatus.name,
                platform = "android",
                hrStatus = handRaiseStatus
            )
        )
    }

    /**
     * Failures post code 2 with the throwable's own message rather than a Retrofit error message.
     */
    @SuppressLint("NullSafeMutableLiveData")
    fun endLiveSession(liveSessionId: Int, recordingStatus: Int?, isAgora: Int?) {
        compositeDisposable.add(
            dataManager.endLiveSession(
                dataManager.getAccessToken(),
                liveSessionId,
                recordingStatus,
                getIsAgoraRequest(isAgora)
            )
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ model ->
                    _endLiveClassResponse.postValue(model)
                }, { throwable ->
                    _errorResponse.postValue(ErrorResponses(throwable.message.toString(), 2))
                })
        )
    }

    fun sendChatStatus() {
        // Control message type 98 carries the stored chat-enabled setting.
        AppSession.getInstance().sendControlMessage(chatPreferences.isChatEnabled(), 98, "")
    }

    /**
     * The JVM name keeps this function from clashing with the setter Kotlin generates for the
     * selectedQualityIndex property.
     */
    @JvmName("selectQualityIndex")
    fun setSelectedQualityIndex(index: Int) {
        selectedQualityIndex = index
    }

    fun toggleHandRaise(enabled: Boolean) {
        hmsContr?.toggleHandRaise(enabled, isTutor)
    }

    fun getIsAgoraRequest(isAgora: Int?): JsonObject {
        val jsonObject = JsonObject()
        jsonObject.addProperty("isAgora", isAgora)
        return jsonObject
    }

    /**
     * With the defaults the text goes out as a broadcast of type "NewMessage".
     */
    fun sendMessage(
        message: String,
        type: String = "NewMessage",
        methodType: RTCMessage.MethodType = RTCMessage.MethodType.BROADCAST_MESSAGE
    ) {
        hmsContr?.sendMessage(methodType, message, type)
    }

    fun postLeaderboard(leaderboardData: ArrayList<LeaderboardData>) {
        _leaderboard.postValue(leaderboardData)
    }

    /**
     * Copies incoming metadata into the existing object so references to hmsMetaDataValues stay
     * valid. A null input only clears the private-chat and hand-raise flags and leaves the object
     * unchanged.
     */
    fun setSessionMetaData(values: HMSMetaDataValues?) {
        isPrivateChatEnabled = values != null && values.pc
        if (values != null) {
            val current = hmsMetaDataValues
            // noChats switches hand raise and chat off on the incoming object itself, before
            // anything is copied.
            if (values.noChats) {
                values.hr = false
                values.chat = false
            }
            // The pin fields are written only when the current object has a pin; a missing
            // incoming pin stores empty texts.
            current.pin?.m = values.pin?.m ?: ""
            current.pin?.t = values.pin?.t ?: ""
            current.blocked?.clear()
            current.blocked?.addAll(values.blocked ?: ArrayList())
            current.chat = values.chat
            current.pc = values.pc
            current.cam = values.cam
            current.mic = values.mic
            current.hr = values.hr
        }
        isHandRaiseEnabled = values != null && values.hr
    }

    /**
     * Failure posts null, so observers must read a null response as a failed end.
     */
    @SuppressLint("NullSafeMutableLiveData")
    fun endLiveSessionV3(sessionsRequest: EndSessionRequest) {
        compositeDisposable.add(
            dataManager.endLiveSessionV3(dataManager.getAccessToken(), sessionsRequest)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ model ->
                    _endLiveClassResponse.postValue(model)
                }, {
                    _endLiveClassResponse.postValue(null)
                })
        )
    }

    fun sendRaiseHandStatus(enabled: Boolean) {
        // Control message type 108 carries the hand-raise setting.
        AppSession.getInstance().sendControlMessage(enabled, 108, "")
    }

    /**
     * isExisting is included only for the exact text "1"; an empty streamKey is sent as an empty
     * string.
     */
    fun getCreateSessionRequest(isExisting: String?, isAgora: Int?): JsonObject {
        val jsonObject = JsonObject()
        if (!TextUtils.isEmpty(isExisting) && isExisting == "1") {
            jsonObject.addProperty("isExisting", isExisting)
        }
        jsonObject.addProperty("streamKey", streamKey)
        jsonObject.addProperty("isAgora", isAgora)
        Logger.d("LiveSessionActivity ViewModel", "Stream Key set: ${streamKey.isNotEmpty()}")
        return jsonObject
    }

    fun postRoomParticipant(participant: RoomParticipants) {
        _roomParticipant.postValue(participant)
    }

    /**
     * Body for the legacy join; sessionId goes as text here, while orgId is converted with toInt
     * and must be numeric.
     */
    fun getJoinSessionRequest(): JsonObject {
        val jsonObject = JsonObject()
        jsonObject.addProperty("sessionId", sessionId)
        jsonObject.addProperty("title", sessionTitle)
        jsonObject.addProperty("isTutor", isTutor)
        jsonObject.addProperty("userId", dataManager.getUserId().toString())
        jsonObject.addProperty("name", userName)
        jsonObject.addProperty("imageUrl", "")
        jsonObject.addProperty("platform", "android")
        jsonObject.addProperty("orgId", ClientConfig.getOrgId().toInt())
        return jsonObject
    }

    fun pinMessage(pinnedMessage: String) {
        hmsContr?.pinMessage(pinnedMessage, isTutor)
    }

    fun switchCamera() {
        hmsContr?.switchCamera()
    }

    /**
     * Result visibility is set before the poll data is posted, both through postValue.
     */
    fun postCreatedPoll(data: CreatedPollData?, show: Boolean) {
        showPollResult(show)
        _createdPoll.postValue(data)
    }

    /**
     * Serializes the data with Gson and parses it back, so the body has exactly the fields Gson
     * writes.
     */
    fun getStreamUrlRequest(sessionId: String, url: String): JsonObject {
        val data = HmsStreamUrlData(sessionId, url)
        return JsonParser.parseString(Gson().toJson(data)).asJsonObject
    }

    fun toggleLayout(toggle: Boolean) {
        _layoutToggle.postValue(toggle)
    }

    fun setRtcEnabled(enabled: Boolean) {
        isRtcEnabled = enabled
    }

    /**
     * A null website keeps the old share url. The remaining time is posted only together with a
     * popup model, and without a model neither changes.
     */
    fun updatePurchaseDetails(website: SocialLinksWebsite?, model: LivePurchasePopupModel?, remainingTime: Long?) {
        if (website != null) {
            liveShareUrl = website.copyUrl.toString()
        }
        if (model != null) {
            if (remainingTime != null) {
                _remainingTime.postValue(remainingTime)
            }
            _livePurchasePopup.value = model
        }
    }

    fun showPollResult(show: Boolean) {
        _pollResultVisible.postValue(show)
    }

    /**
     * With fetchExisting the existing session is fetched only for status -1 or 0, and any other
     * status does nothing. Without it the check-existing call runs and stores the session fields
     * before posting.
     */
    fun getExistingSessionDetails(
        liveSessionId: Int,
        fetchExisting: Boolean,
        isExisting: String?,
        status: Int,
        sessionState: Int,
        title: String,
        isAgora: Int?,
        paramListModel: ParamList
    ) {
        if (fetchExisting) {
            if (status == -1 || status == 0) {
                getExistingSession(liveSessionId, isAgora)
            }
        } else {
            compositeDisposable.add(
                dataManager.checkExistingSession(
                    dataManager.getAccessToken(),
                    getExistingSessionRequest(liveSessionId, isExisting, isAgora)
                )
                    .subscribeOn(schedulerProvider.io())
                    .observeOn(schedulerProvider.ui())
                    .subscribe({ model ->
                        sessionTitle = model.existingData.title
                        // The response must carry a stream key; the !! throws when it is null.
                        streamKey = model.existingData.streamKey!!
                        textAnimationEnabled = model.existingData.isTextAnimationEnabled
                        setLocalLogEnabled(model.existingData.isLocalLogEnabled)
                        isTrial = model.existingData.isTrial != 0
                        baseCourseId = model.existingData.baseCourseId
                        _existingSession.postValue(model)
                    }, { throwable ->
                        val retrofitException = throwable as? RetrofitException
                        _existingSessionError.postValue(retrofitException?.getErrorMessage())
                    })
            )
        }
    }

    fun getStudentPollResults(): StudentPollResultsModel? {
        val model = dataManager.getStudentPollResults()
        // Stored results are returned only when their sessionId matches this session ignoring
        // case; nothing stored, or another session's results, gives null.
        return if (model?.sessionId.equals(sessionId, true)) dataManager.getStudentPollResults() else null
    }

    fun setTutorLogo(logo: String) {
        tutorLogo = logo
    }

    fun setAppLogo(logo: String) {
        appLogo = logo
    }

    fun showQualityDialog(show: Boolean) {
        _qualityDialogVisible.postValue(show)
    }

    fun isHandRaised(): Boolean {
        // True while a hand raise is requested or accepted; reads the holder's current value,
        // which a pending postValue may not have updated yet.
        return handRaiseStatus.value == HandRaiseStatus.HR_ACC || handRaiseStatus.value == HandRaiseStatus.HR_REQ
    }

    fun togglePrivateChat(enabled: Boolean) {
        hmsContr?.togglePrivateChat(enabled, isTutor)
        isPrivateChatEnabled = enabled
    }

    fun isPollActive(): Boolean {
        return isPollCreated || isPollOpened
    }

    fun setPollOpened(opened: Boolean) {
        isPollOpened = opened
    }

    fun setBatchName(batchName: String) {
        this.batchName = batchName
    }

    fun setChatPanelOpen(open: Boolean) {
        isChatPanelOpen = open
    }

    fun setRejoin(rejoin: Boolean) {
        isRejoin = rejoin
    }

    fun setChatType(type: Int) {
        chatType = type
    }

    fun setPollTimerShown(shown: Boolean) {
        isPollTimerShown = shown
    }

    fun postPollTimerEvent(onPollTimerEvent: PollTimerEvent) {
        _pollTimerEvent.postValue(onPollTimerEvent)
    }

    /**
     * Saves this device's answer for a poll under the current session. Results stored for another
     * session are discarded and a new list starts; an answer to the same pollId replaces the old
     * one, a new pollId is appended.
     */
    fun saveSelectedPollOption(selectedPollOption: SelectedPollOption) {
        Logger.d("LiveSessionActivity ViewModel", "OnLeaderboard selectedPollOption: $selectedPollOption")
        val pollOptionsList: ArrayList<SelectedPollOption>?
        if (dataManager.getStudentPollResults() != null &&
            dataManager.getStudentPollResults()?.sessionId.equals(sessionId, true)
        ) {
            pollOptionsList = dataManager.getStudentPollResults()?.pollOptionsList
        } else {
            dataManager.setStudentPollResults(null)
            pollOptionsList = ArrayList()
        }
        // A stored model whose option list is null leaves the list null, and null is saved in its
        // place.
        if (pollOptionsList != null) {
            val index = pollOptionsList.indexOfFirst { it.pollId == selectedPollOption.pollId }
            if (index != -1) {
                pollOptionsList[index] = selectedPollOption
            } else {
                pollOptionsList.add(selectedPollOption)
            }
        }
        dataManager.setStudentPollResults(
            if (pollOptionsList != null) StudentPollResultsModel(pollOptionsList, sessionId) else null
        )
    }

    override fun onLocalTrackStateChanged(trackState: RTCTrackState, callback: (() -> Unit)?) {
        onTrackStateUpdated = callback
        _localTrackState.postValue(trackState)
    }

    /**
     * Code 5 marks a hand-raise change for the metadata observers.
     */
    override fun onHandRaiseUpdated(enabled: Boolean) {
        metaDataUpdateType = 5
        hmsMetaDataValues.hr = enabled
        isHandRaiseEnabled = enabled
        _metaDataUpdate.postValue(hmsMetaDataValues)
    }

    override fun onConnectionStateChanged(state: Boolean) {
        _connectionState.postValue(state)
    }

    override fun onReadyToJoin() {
        // Called by the controller once it is ready; joins with the role, the existing session id
        // and the rejoin flag as they are at that moment.
        hmsContr?.joinRoom(isTutor, existingSessionId, isRejoin)
    }

    override fun onRTCMessageReceived(rtcMessageModel: RTCMessageModel) {
        Logger.d("LiveSessionActivity ViewModel", "onRTCMessageReceived: ${rtcMessageModel.getMessage()} ")
        _rtcMessage.postValue(rtcMessageModel)
    }

    override fun onJoinCalled(roomId: String) {
        val room = RTCRoomJoinedModel(roomId)
        Logger.d("LiveSessionActivity", "onJoin: ")
        isRtcRoomUpdated = false
        // On a rejoin of an existing session, the camera and mic are switched back to the state
        // held in the session metadata.
        if (!existingSessionId.isNullOrEmptyValue()) {
            setCamera(getHybridSessionMetaData().cam)
            setMic(getHybridSessionMetaData().mic)
        }
        // A tutor starts recording with video and HLS flags from the legacy join response; without
        // that response both are false.
        if (isTutor) {
            hmsContr?.startRecording(
                joinHmsSessionResponse.value?.data?.hasRecording?.video == true,
                joinHmsSessionResponse.value?.data?.hasRecording?.hls == true,
                hlsUrl
            )
        } else {
            // A student resets the tutor stream flags and reads the tutor's state from the peer
            // metadata of both the "student" and "studentwebrtc" roles.
            isTutorStreamStarted = false
            isTutorPublishing = false
            checkTutorMetaData(hmsContr?.getPeerMetaData("student"))
            checkTutorMetaData(hmsContr?.getPeerMetaData("studentwebrtc"))
        }
        // Launched on viewModelScope so setValue runs on the main thread even when the callback
        // arrives on another thread.
        viewModelScope.launch {
            _roomJoined.value = room
        }
    }

    override fun onPlayerStats(playerStats: RTCPlayerStats) {
        // Dividing by 1024 and formatting with two decimals: an average of 2,560,000 gives
        // "2500.00"; a negative bitrate is shown as 0.
        val bitrate = playerStats.videoInfo.averageBitrate.toFloat() / 1024
        val bitrateValue: Number = if (bitrate < 0.0f) 0.0 else bitrate
        hmsStudentStats.bitrate = String.format(Locale.getDefault(), "%.2f", bitrateValue)
        hmsStudentStats.bandwidthEstimate = playerStats.bandwidth.bandwidthEstimate.toString()
        hmsStudentStats.totalBytesLoaded = playerStats.bandwidth.totalBytesLoaded.toString()
        hmsStudentStats.bufferedDuration = playerStats.bufferedDuration.toString()
        hmsStudentStats.video_width = playerStats.videoInfo.videoWidth.toString()
        hmsStudentStats.video_height = playerStats.videoInfo.videoHeight.toString()
        // A frame rate that is not positive is stored as null.
        hmsStudentStats.frame_rate =
            if (playerStats.videoInfo.frameRate > 0.0f) playerStats.videoInfo.frameRate.toString() else null
        hmsStudentStats.dropped_frames =
            playerStats.frameInfo.droppedFrameCount.toString()
        hmsStudentStats.distance_from_live_edge = playerStats.distanceFromLive.toString()
        _studentStats.postValue(hmsStudentStats)
    }

    override fun onPrivateChatUpdated(spotlight: Boolean) {
        // Code 2 marks a private-chat change.
        metaDataUpdateType = 2
        hmsMetaDataValues.pc = spotlight
        _metaDataUpdate.postValue(hmsMetaDataValues)
    }

    /**
     * Code 6 marks a chat change. Screen sharing forces private chat on; otherwise a tutor's
     * private chat follows isPrivateChatAllowed when chat is on and is off when chat is off, and a
     * student's pc is left as it was.
     */
    override fun onChatStatusUpdated(chat: Boolean, readChat: Boolean) {
        metaDataUpdateType = 6
        hmsMetaDataValues.chat = chat
        if (isScreenSharing) {
            hmsMetaDataValues.pc = true
        } else if (isTutor) {
            if (chat) {
                hmsMetaDataValues.pc = isPrivateChatAllowed
            } else {
                hmsMetaDataValues.pc = false
            }
        }
        _metaDataUpdate.postValue(hmsMetaDataValues)
    }

    override fun onRTCCallbackState(callbackStates: RTCCallbackState) {
        _rtcCallbackState.postValue(callbackStates)
    }

    override fun onRTCPeerJoined(rtcPeerModel: RTCPeerModel) {
        viewModelScope.launch {
            Logger.d("LiveSessionActivity ViewModel", "onRTCPeerJoined: ")
            _peerJoined.value = rtcPeerModel
        }
    }

    override fun onRTCError(rtcErrorModel: RTCErrorModel) {
        viewModelScope.launch {
            _rtcError.value = rtcErrorModel
        }
    }

    override fun onRemoteAudioStats(audioStats: RTCRemoteAudioStats) {
        // String.format without a locale uses the default locale, so the decimal separator follows
        // the device settings; a null bitrate shows "0.00".
        hmsStudentStats.bitrateA = String.format("%.2f", audioStats.bitrate ?: 0.0)
        hmsStudentStats.jitterA = audioStats.jitter?.toString() ?: "0"
        hmsStudentStats.packetsLostA = audioStats.packetsLost.toString()
        _studentStats.postValue(hmsStudentStats)
    }

    override fun onRTCStatsReport(webRtcStats: RTCStatsReport) {
        hmsStudentStats.packetsLost = webRtcStats.combined.packetsLost.toString()
        _studentStats.postValue(hmsStudentStats)
    }

    override fun onRTCRoomUpdate(roomId: String) {
        viewModelScope.launch {
            Log.i(
                "LiveSessionActivity ViewModel",
                "onRoomUpdate: isExistingSession: $existingSessionId"
            )
            _roomUpdated.value = RTCRoomUpdatedModel(roomId)
        }
    }

    override fun onRemoteTrackUpdated(trackState: RTCTrackState) {
        // Mic tracks go to the mic holder; every other track goes to the camera holder.
        if (trackState.isMic()) {
            _micTrack.postValue(trackState.getTrack())
        } else {
            _cameraTrack.postValue(trackState.getTrack())
        }
    }

    override fun onParticipantUpdated(participants: RoomParticipants) {
        postRoomParticipant(participants)
    }

    /**
     * Mutes the local video track when disabled, then updates the shared LiveSessionState, the
     * metadata, the single-shot camera event and the server copy through postSMD.
     */
    override fun updateTutorCameraStatus(enabled: Boolean) {
        Log.i(
            "LiveSessionActivity ViewModel",
            "updateTutorCameraStatus: Tutor Camera status setting to $enabled"
        )
        muteTrack(true, !enabled)
        LiveSessionState.isCamOn = enabled
        hmsMetaDataValues.cam = enabled
        _tutorCameraStatus.postValue(enabled)
        postSMD(hmsMetaDataValues)
    }

    override fun onSessionStoreAvailable() {
        // Pushes the current metadata, screen-share flag and role to the controller once its
        // session store can take them.
        hmsContr?.updateSessionMetaData(hmsMetaDataValues, isScreenSharing, isTutor)
    }

    override fun onRemoteVideoStats(videoStats: RTCRemoteVideoStats) {
        // A missing resolution is stored as "0" for both width and height.
        hmsStudentStats.video_width =
            if (videoStats.resolution != null) videoStats.resolution?.width.toString() else "0"
        hmsStudentStats.video_height =
            if (videoStats.resolution != null) videoStats.resolution?.height.toString() else "0"
        hmsStudentStats.frame_rate = videoStats.frameRate?.toString() ?: "0"
        hmsStudentStats.bitrateV = String.format("%.2f", videoStats.bitrate ?: 0.0)
        hmsStudentStats.jitterV = videoStats.jitter?.toString() ?: "0"
        hmsStudentStats.packetsLostV = videoStats.packetsLost.toString()
        _studentStats.postValue(hmsStudentStats)
    }

    override fun onBlockedUsersUpdated(blockedUsers: List<String>) {
        // Replaces the whole blocked list with the controller's copy; code 1 marks the change.
        hmsMetaDataValues.blocked?.clear()
        hmsMetaDataValues.blocked?.addAll(blockedUsers)
        metaDataUpdateType = 1
        _metaDataUpdate.postValue(hmsMetaDataValues)
    }

    override fun updateCamStatusUIForStudent(enabled: Boolean) {
        Log.i("LiveSessionActivity ViewModel", "updateCamStatusUIForStudent: $enabled")
        // Code 4 marks a camera change for students.
        metaDataUpdateType = 4
        hmsMetaDataValues.cam = enabled
        _metaDataUpdate.postValue(hmsMetaDataValues)
    }

    override fun onScreenShareTrack(trackState: RTCTrackState) {
        _screenShareTrack.postValue(trackState.getTrack())
    }

    override fun onAudioTrackAdded(audioTrack: RTCAudioTrack) {
        // Every added track gets playerBufferSeconds as its volume.
        audioTrack.setVolume(playerBufferSeconds)
    }

    override fun updateWebRtcLocalVideoData(videoStats: RTCVideoStats) {
        Log.i("##", "updateWebRtcLocalVideoData: $videoStats")
        hmsStudentStats.video_width =
            if (videoStats.resolution != null) videoStats.resolution?.width.toString() else "0"
        hmsStudentStats.video_height =
            if (videoStats.resolution != null) videoStats.resolution?.height.toString() else "0"
        hmsStudentStats.frame_rate = videoStats.frameRate?.toString() ?: "0"
        hmsStudentStats.bitrateV = String.format("%.2f", videoStats.bitrate ?: 0.0)
        _studentStats.postValue(hmsStudentStats)
    }

    override fun onRTCReconnected() {
        viewModelScope.launch {
            Logger.d("LiveSessionActivity ViewModel", "onRTCPeerJoined: ")
            // An empty text is posted only to notify observers that the room reconnected.
            _reconnected.value = ""
        }
    }

    override fun updateTutorMicStatus(enabled: Boolean) {
        Log.i(
            "LiveSessionActivity ViewModel",
            "updateTutorMicStatus: Tutor Mic status setting to $enabled"
        )
        // Mutes the local audio track when disabled, then updates shared state, metadata, the
        // single-shot mic event and the server copy.
        muteTrack(false, !enabled)
        LiveSessionState.isMicOn = enabled
        hmsMetaDataValues.mic = enabled
        _tutorMicStatus.postValue(enabled)
        postSMD(hmsMetaDataValues)
    }

    override fun updateMicStatusUIForStudent(enabled: Boolean) {
        // Code 3 marks a mic change for students.
        metaDataUpdateType = 3
        hmsMetaDataValues.mic = enabled
        _metaDataUpdate.postValue(hmsMetaDataValues)
    }

    /**
     * Created on the first message from another user that needs a sound.
     */
    private val messageSound by lazy { MessageSoundPlayer(getApplication()) }

    /** Another participant's message plays the new-message sound while the settings' sound is on. */
    override fun onChatMessageReceived(chat: ChatMessage) {
        // Own messages are recognized by comparing the sender's id with the user id as text.
        if (chat.user?.userId != dataManager.getUserId().toString() && isChatNotificationEnabled()) messageSound.playSound()
        // Every received message, own ones included, is added to AppSession with the outgoing
        // message type; a missing user gives the texts "null" for name and id.
        AppSession.getInstance().addMessage(
            Messages(
                chat.user?.name.toString(),
                chat.message,
                chat.sentAt,
                MessageType.OUTGOING_MESSAGE.ordinal,
                chat.user?.userId.toString(),
                false,
                chat.user?.imageUrl
            )
        )
    }

    override fun onRemovedFromRoom() {
        viewModelScope.launch {
            _removedFromRoom.value = ""
        }
    }

    override fun onPinnedMessageUpdated(pinnedMessage: PinnedChatData) {
        hmsMetaDataValues.pin?.m = pinnedMessage.m
        hmsMetaDataValues.pin?.t = pinnedMessage.t
        // Code 0 marks a pin change.
        metaDataUpdateType = 0
        _metaDataUpdate.postValue(hmsMetaDataValues)
    }

    override fun updateWebRtcLocalAudioData(audioStats: RTCAudioStats) {
        Log.i("##", "updateWebRtcLocalAudioData: ${audioStats.bitrate}")
        hmsStudentStats.bitrateA = String.format("%.2f", audioStats.bitrate ?: 0.0)
        _studentStats.postValue(hmsStudentStats)
    }

    /**
     * This and the following BaseView members forward to the base implementation attached in the
     * init block.
     */
    override fun getOrganizationDetails(): OrganizationDetails? {
        return base.getOrganizationDetails()
    }

    override fun handleError(error: Bundle?, apiTag: String?) {
        base.handleError(error, apiTag)
    }

    override fun getSavedOrganizationDetails(): OrganizationDetails? {
        return base.getSavedOrganizationDetails()
    }

    override fun getCurrentUser(): UserBaseModel {
        return base.getCurrentUser()
    }

    override fun showProgress(show: Boolean) {
        base.showProgress(show)
    }

    override fun showToast(message: Int?, color: Int?) {
        base.showToast(message, color)
    }

    override fun handleRetrofitError(error: RetrofitException?, bundle: Bundle?, apiTag: String?) {
        base.handleRetrofitError(error, bundle, apiTag)
    }

    override fun isNetworkConnected(): Boolean {
        return base.isNetworkConnected()
    }

    /**
     * Cancels the timer, stops the network monitor and disposes all Rx subscriptions; the room and
     * AppSession are left as they are.
     */
    override fun onCleared() {
        Logger.e("LiveSessionActivity ViewModel", "OnCleared mainViewModel")
        timer.cancel()
        timer.purge()
        networkStateMonitor?.stop()
        compositeDisposable.clear()
        super.onCleared()
    }

    companion object {
        /**
         * Lives in the companion, so it stays after this view model is cleared until initLiveClass
         * sets it again; private set keeps writes inside the class.
         */
        var analyticsEventCallback: ((String, Bundle) -> Unit)? = null
            private set
    }

    // livef: members the fragments call
    // (chat, polls, people, settings, course and stats panels of the live session)

    /** The session's activity log (chat opened, poll answered, purchase popup actions). */
    val liveSessionLogger: logging.LiveSessionLogger? = logging.LiveSessionLogger()

    /**
     * Kept in memory only; it is lost when the view model is cleared.
     */
    private var draftMessage = ""
    private var isTutorialVisible = false
    private val _chatExpanded = MutableLiveData(false)
    private val _hideTutorLabel = MutableLiveData(false)
    private val _optionsMenuVisible = MutableLiveData(false)
    private val _handRaiseEvent = MutableLiveData(live.HandRaiseEvent.HR_NONE)
    private val _chatLockedState = MutableLiveData(false)
    private val _offerVisibility = MutableLiveData<Boolean>()
    private val _dismissEvent = MutableLiveData<Boolean>()
    /**
     * The JVM name keeps the property's setter from clashing with the setPollInProgress function.
     */
    @set:JvmName("setPollInProgressValue")
    var pollInProgress = false
    var isOptionLocked = false
    var isChatEnabled = true
    var isPortraitMode = true
    var lastTouchedFragment = ""
    private val maxShownCount = 99

    /** A chat message typed but not sent yet, kept while the chat panel is away. */
    fun setDraftMessage(text: String) {
        draftMessage = text
    }

    fun getDraftMessage(): String = draftMessage

    /** Chat locked while a poll is up: the poll panel takes the chat's place for students. */
    @set:JvmName("setChatLockedValue")
    var isChatLocked: Boolean
        get() = _chatLockedState.value == true
        set(value) = setChatLocked(value)

    /**
     * The holder behind isChatLocked.
     */
    val chatLockedState: LiveData<Boolean> get() = _chatLockedState

    fun getChatLockState(): Boolean = isChatLocked

    /**
     * On the main thread the lock takes effect at once with setValue; from another thread
     * postValue applies it later, so isChatLocked read right afterwards may still show the old
     * value.
     */
    fun setChatLocked(locked: Boolean) {
        if (android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) _chatLockedState.value = locked
        else _chatLockedState.postValue(locked)
    }

    /** The first-use chat tutorial: shown once; while it is up, a student sees the "got it" prompt. */
    fun setTutorialVisible(visible: Boolean) {
        isTutorialVisible = visible
    }

    /**
     * Only students get the prompt; a tutor never does.
     */
    fun shouldShowGotIt(): Boolean = isTutorialVisible && !isTutor

    /** A session of the HMS live class screens (sessionType "HMS"); this screen's chat then goes straight to the chat session. */
    fun isHmsSession(): Boolean = sessionType.equals("HMS", ignoreCase = true)

    /**
     * Sends the user's chat message to the session's room; a blocked user's is not sent. A student's
     * private message goes to the tutor only, and shows in the student's own chat at once.
     */
    fun sendChatMessage(message: Messages, isPrivate: Boolean): Boolean {
        // The checks run in order: no text, a blocked sender, then a private student message while
        // chat is disabled each return false. A tutor's private message takes the general
        // AppSession path.
        val userId = dataManager.getUserId().toString()
        val text = message.message ?: return false
        if (isBlocked(userId)) return false
        if (isPrivate && !isTutor) {
            if (AppSession.getInstance().getChatDisabledFlag().get()) return false
            sendMessage(text, AppSession.TYPE_CHAT, RTCMessage.MethodType.DIRECT_MESSAGE)
            AppSession.getInstance().addMessage(
                Messages(userName, text, DateUtils.formatTime(Date().time, DateUtils.TIME_FORMAT) ?: "",
                    MessageType.OUTGOING_MESSAGE.ordinal, userId, false)
            )
            return true
        }
        return AppSession.getInstance().sendChatMessage(text)
    }

    fun getChatExpandedLiveData(): LiveData<Boolean> = _chatExpanded

    /**
     * False while the holder has no value.
     */
    fun isChatExpanded(): Boolean = _chatExpanded.value == true

    fun setChatExpanded(expanded: Boolean) {
        _chatExpanded.value = expanded
    }

    /** Whether a student's send button gives way to the hand-raise button: hand raise is on for the session. */
    fun getShowHandRaise(): LiveData<Boolean> =
        androidx.lifecycle.MediatorLiveData<Boolean>().apply {
            // Each call makes a new mediator that shows the hr flag from whichever source changed
            // last: the tutor's hand-raise holder or the student's session-store holder.
            addSource(tutorHandRaiseMetaData) { value = it.hr }
            addSource(sessionStoreMetaData) { value = it.hr }
        }

    fun getHideTutorLabel(): LiveData<Boolean> = _hideTutorLabel

    /** A panel was touched: the options menu closes. */
    fun onFragmentTouched(tag: String) {
        // Remembers the touched panel's tag before closing the menu; runs setValue, so it must be
        // on the main thread.
        lastTouchedFragment = tag
        setOptionsMenuVisible(false)
    }

    fun setOptionsMenuVisible(visible: Boolean) {
        _optionsMenuVisible.value = visible
    }

    /** A panel asks to be closed; the host removes the panel of that tag (see [dialogTag]). */
    fun closeFragment(tag: String) = postTag(tag)

    /**
     * Same as showDialog, so it must run on the main thread.
     */
    fun postTag(tag: String) = showDialog(tag)

    /** The student's own hand raise as the chat panel shows it: requested or accepted, or none. */
    @JvmName("getHandRaiseEventStatus")
    fun getHandRaiseStatus(): LiveData<live.HandRaiseEvent> = _handRaiseEvent

    fun setHandRaiseRequested(requested: Boolean) {
        // A request shows as requested, and anything else clears the state to none.
        _handRaiseEvent.value = if (requested) live.HandRaiseEvent.HR_REQ else live.HandRaiseEvent.HR_NONE
    }

    /** Hand raise accepted (true) or ended for this user, as the people panel reports it. */
    fun setHandRaiseState(raised: Boolean) {
        // Updates the counter first, so after an acceptance isHandRaiseLimitAvailable returns
        // false.
        updateHandRaiseCounter(raised)
        _handRaiseEvent.value = if (raised) live.HandRaiseEvent.HR_ACC else live.HandRaiseEvent.HR_NONE
    }

    /** A panel closed; closing the tutor's poll panel with a poll up ends the poll for everyone. */
    fun setPollInProgress(inProgress: Boolean) {
        // The previous state is read before pollInProgress is overwritten. A tutor closing while a
        // poll is created clears it, marks it ended, unlocks chat, hides the poll and results, and
        // broadcasts an "EndPoll" message with empty text.
        val wasRunning = pollInProgress || isPollCreated
        pollInProgress = inProgress
        if (!inProgress && isTutor && wasRunning && isPollCreated) {
            isPollCreated = false
            isPollEnded = true
            setChatLocked(false)
            postCreatedPoll(null, false)
            sendMessage("", "EndPoll")
        }
    }

    fun isPortrait(): Boolean = isPortraitMode

    /** Results come from the leaderboard the tutor shares; otherwise from this device's answer. */
    fun isResultsEnabled(): Boolean = isLeaderboardVisible

    /**
     * With sessionId "42" and pollIndex still -1 this gives "42:-1".
     */
    fun getPollLogParams(): String = "$sessionId:$pollIndex"

    /** Chat is open: no poll has locked it and the tutor has not turned it off. */
    fun isChatAllowed(): Boolean = !isChatLocked && !AppSession.getInstance().getChatDisabledFlag().get()

    /** A viewer (student) can't remove or promote others; tutors can. */
    fun isViewer(): Boolean = !isTutor

    /** The user takes part through the real-time room (not the HLS stream). */
    fun isStudentAllowed(): Boolean = isRtcEnabled && !isTutor

    /**
     * True only with RTC on and no HLS url set yet.
     */
    fun isHlsAllowed(): Boolean = isRtcEnabled && hlsUrl.isEmpty()

    /** 1 for a tutor, 0 for a student. */
    fun getRoleCode(): Int = if (isTutor) 1 else 0

    // Reads the session's list directly: getParticipants() posts the count, which the count's observers read back.
    fun isSingleParticipant(): Boolean = AppSession.getInstance().getParticipants().size <= 1

    /** The count is shown capped when the room is large. */
    fun isCountVisible(): Boolean = (participantCount.value ?: 0) > maxShownCount

    /**
     * Above 99 the text is "99+"; otherwise count minus offset, kept at 0 or more: count 10 with
     * offset 3 gives "7", count 2 with offset 5 gives "0".
     */
    fun getCountdownText(count: Int, offset: Int): String =
        if (count > maxShownCount) "$maxShownCount+" else (count - offset).coerceAtLeast(0).toString()

    /** The course offer is shown unless the course is bought. */
    fun getOfferVisibility(): LiveData<Boolean> {
        // Refreshes the holder from isCoursePurchased with setValue on every call, so it must run
        // on the main thread.
        _offerVisibility.value = isCoursePurchased
        return _offerVisibility
    }

    /**
     * Returns the mutable holder itself, so callers can both post and observe the dismiss event.
     */
    fun dismissEvent(): MutableLiveData<Boolean> = _dismissEvent
}
