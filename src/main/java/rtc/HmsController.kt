/*
 * The controller wraps one HMSSDK that init creates, and the SDK's update listener drives
 * everything after joinRoom. joinRoom does nothing until init has stored the config. Room settings
 * are kept as JSON under the session-store key "session" and mirrored in sessionValues. A tutor
 * edits a copy through editSettings and publishes it, and every peer reports only the fields that
 * differ. The participant list in AppSession is rebuilt on join and refresh and patched on each
 * peer update. Ending the class is an "ended" flag in the session store, and students leave when
 * it appears.
 */
package rtc

import android.content.Context
import app.live.notify.HandRaiseStatus
import app.live.quality.LiveExoPlayer
import app.livesession.chat.AppSession
import app.util.AppConstants
import app.util.DateUtils
import co.classplus.app.data.model.base.UserBaseModel
import co.classplus.app.data.model.hms.HMSMetaData
import co.classplus.app.data.model.hms.HMSMetaDataValues
import co.classplus.app.data.model.hms.HmsStudentMetaData
import co.classplus.app.data.model.hms.PinnedChatData
import co.classplus.app.data.model.meltedor.RoomParticipants
import co.classplus.app.ui.meltedor.ui.session.rtc.models.ChatMessage
import co.classplus.app.ui.meltedor.ui.session.rtc.models.ChatUser
import co.classplus.app.ui.meltedor.ui.session.rtc.models.RTCConfig
import com.google.gson.Gson
import com.google.gson.JsonParser
import java.util.Date
import live.hms.video.error.HMSException
import live.hms.video.sdk.HMSActionResultListener
import live.hms.video.sdk.HMSMessageResultListener
import live.hms.video.sdk.HMSSDK
import live.hms.video.sdk.HMSUpdateListener
import live.hms.video.sdk.models.HMSConfig
import live.hms.video.sdk.models.HMSMessage
import live.hms.video.sdk.models.HMSPeer
import live.hms.video.sdk.models.enums.HMSPeerUpdate
import live.hms.video.sdk.models.HMSRoom
import live.hms.video.sdk.models.role.HMSRole

/**
 * The live session's real-time controller over the 100ms SDK: joins the session's room (its token)
 * as host (the tutor) or student, keeps the participants ([AppSession]), carries chat and control
 * messages, publishes the tutor's room settings (chat, private chat, hand raise, pin, blocked users,
 * camera and mic) through the room's session store and the tutor's peer metadata, changes roles,
 * streams and ends the class, and reports all of it to the session's [RTCEventListener].
 */
class HmsController {

    /**
     * init creates this. Every SDK call goes through a null-safe access or an early return, so
     * calls made before init do nothing.
     */
    private var sdk: HMSSDK? = null
    private var listener: RTCEventListener? = null
    /**
     * This stays null until init runs, and joinRoom returns without joining while it is null.
     */
    private var config: RTCInitConfig? = null
    private var rtcConfig = RTCConfig()
    private var player: LiveExoPlayer? = null
    /**
     * init sets this and joinRoom sets it again. It decides whether a session-store "ended" flag
     * makes this peer leave, and which settings the room reports to the UI.
     */
    private var isTutor = false
    /**
     * This is empty until onJoin, and it is the id passed back in every onRTCRoomUpdate.
     */
    private var roomId = ""
    /**
     * The local camera and mic switches start on. They set the mute flags of the tracks built in
     * onJoin and the status strings in tutorMetaData.
     */
    private var cameraEnabled = true
    private var micEnabled = true
    private var frontCamera = true
    /**
     * These are the last room settings read from the store. While this is null, onSessionValues
     * reports every setting on its first read and updateSessionMetaData may publish.
     */
    private var sessionValues: HMSMetaDataValues? = null
    private val gson = Gson()
    /**
     * These are placeholders until onJoin rebuilds them with ids from the local peer id; for
     * example, peer id "p1" gives "p1-video" and "p1-audio".
     */
    private var localVideo = RTCTrack("video", null, RTCTrack.Kind.VIDEO)
    private var localAudio = RTCTrack("audio", null, RTCTrack.Kind.AUDIO)

    /**
     * This only stores state and reports CONNECTING, then ready-to-join. Nothing contacts the room
     * until the session calls joinRoom.
     */
    fun init(context: Context, config: RTCInitConfig, listener: RTCEventListener) {
        this.sdk = HMSSDK()
        this.config = config
        this.listener = listener
        this.isTutor = config.isTutor
        listener.onRTCCallbackState(RTCCallbackState.CONNECTING)
        listener.onReadyToJoin()
    }

    fun setConfig(rtcConfig: RTCConfig) {
        this.rtcConfig = rtcConfig
    }

    fun setPlayer(player: LiveExoPlayer) {
        this.player = player
    }

    /** Joins the room of the session's token; a tutor joins with its mic, camera and chat state as metadata. */
    fun joinRoom(isTutor: Boolean, existingSessionId: String?, isRejoin: Boolean) {
        // Without a prior init there is no config, and the join is skipped silently.
        val cfg = config ?: return
        this.isTutor = isTutor
        // The tutor's metadata carries the mic, camera and chat status strings that students read
        // on METADATA_CHANGED. A student sends only its platform.
        val metadata = if (isTutor) tutorMetaData() else HMSMetaData(platform = PLATFORM)
        val role = if (isTutor) ROLE_TUTOR else ROLE_STUDENT
        // The display name falls back to an empty string. The outcome arrives through
        // updateListener, not as a return value.
        sdk?.join(
            HMSConfig(cfg.name ?: "", cfg.token, gson.toJson(metadata), AppSession.getInstance().getUserId(), role),
            updateListener
        )
    }

    /**
     * This receives every room event for the controller. All its callbacks read and change the
     * shared participant list kept in AppSession.
     */
    private val updateListener = object : HMSUpdateListener {
        override fun onJoin(room: HMSRoom) {
            roomId = room.roomId
            val self = sdk?.localPeer
            // Tracks are rebuilt with the current switches as mute flags, so a camera or mic
            // turned off before joining stays off.
            localVideo = RTCTrack("${self?.peerID}-video", self?.customerUserID, RTCTrack.Kind.VIDEO, !cameraEnabled)
            localAudio = RTCTrack("${self?.peerID}-audio", self?.customerUserID, RTCTrack.Kind.AUDIO, !micEnabled)
            // From now on, what AppSession sends goes out as a room broadcast through send.
            AppSession.getInstance().attach(AppSession.Transport { type, text -> send(type, text) })
            val participants = AppSession.getInstance().getParticipants()
            // Clearing first means a rejoin starts from the room's real peers, not stale rows.
            participants.clear()
            // The user's own row stays first, as the people list's rules expect (index 0 is the user).
            self?.let { participants.add(participantOf(it)) }
            // The identity check keeps the local peer from being added a second time if the room's
            // list contains it.
            room.peerList.filter { it !== self }.forEach { participants.add(participantOf(it)) }
            AppSession.getInstance().participantsChanged()
            listener?.onConnectionStateChanged(true)
            listener?.onRTCCallbackState(RTCCallbackState.JOINED)
            listener?.onJoinCalled(room.roomId)
            // The tutor opens the class again: a class ended before is on again for those who join.
            if (isTutor && room.getSessionStoreValue(KEY_ENDED) == "1") {
                sdk?.setSessionStoreValue(KEY_ENDED, "0", resultListener(null))
            }
            // The stored settings are read once here, and later changes come through
            // onSessionStoreChanged. With nothing stored yet, sessionValues stays null.
            onSessionValues(room.getSessionStoreValue(KEY_SESSION))
            listener?.onSessionStoreAvailable()
            // Peers already in the room are reported as joined, except the local peer.
            participants.filter { it.hmsPeer !== self }.forEach { reportJoined(it) }
        }

        override fun onPeerUpdate(type: HMSPeerUpdate, peer: HMSPeer) {
            val participants = AppSession.getInstance().getParticipants()
            // Rows are matched by the SDK peer id kept in hmsUniqueID. The result is null for a
            // peer without a row.
            val known = participants.firstOrNull { it.hmsUniqueID == peer.peerID }
            when (type) {
                HMSPeerUpdate.PEER_JOINED -> {
                    // A peer that is already listed is reported again rather than added twice.
                    val participant = known ?: participantOf(peer).also { participants.add(it) }
                    AppSession.getInstance().participantsChanged()
                    reportJoined(participant)
                }
                HMSPeerUpdate.PEER_LEFT -> {
                    // A leave for an unknown peer still reports a list change and a room update.
                    if (known != null) participants.remove(known)
                    AppSession.getInstance().participantsChanged()
                    listener?.onRTCRoomUpdate(roomId)
                }
                HMSPeerUpdate.METADATA_CHANGED -> {
                    // Empty or unparsable metadata gives null, which clears the row's hand-raise
                    // state, because both flags then compare false.
                    val meta = metaDataOf(peer.metadata)
                    if (known != null) {
                        known.studentMetaData = HmsStudentMetaData(meta?.handRaise)
                        known.isHandRaiseRequested = meta?.handRaise == HandRaiseStatus.HR_REQ.name
                        known.isHandRaiseStatusAccepted = meta?.handRaise == HandRaiseStatus.HR_ACC.name
                        listener?.onParticipantUpdated(known)
                    }
                    // Students follow the tutor's mic and camera; for example, micStatus
                    // "TUTOR_MIC_MUTED" reports the mic as off. A missing field leaves that part
                    // of the UI as it is.
                    if (!isTutor && isTutorPeer(peer) && meta != null) {
                        meta.micStatus?.let { listener?.updateMicStatusUIForStudent(it == "TUTOR_MIC_UNMUTED") }
                        meta.videoStatus?.let { listener?.updateCamStatusUIForStudent(it == "TUTOR_VIDEO_ENABLED") }
                    }
                }
                HMSPeerUpdate.ROLE_CHANGED -> {
                    known?.let {
                        // The type is recomputed from the new role, and only the host role counts
                        // as tutor.
                        it.userType = userTypeOf(peer)
                        listener?.onParticipantUpdated(it)
                    }
                    listener?.onRTCRoomUpdate(roomId)
                }
            }
        }

        override fun onMessageReceived(message: HMSMessage) {
            val sender = message.sender
            // Chat becomes a ChatMessage stamped with the server receive time and the current
            // private-chat flag, and control messages switch chat or hand raise. Any other type is
            // passed on as raw text with its sender.
            when (message.type) {
                AppSession.TYPE_CHAT -> listener?.onChatMessageReceived(
                    ChatMessage(
                        message.message,
                        DateUtils.formatTime(message.serverReceiveTime, DateUtils.TIME_FORMAT) ?: "",
                        ChatUser(sender?.customerUserID, sender?.name),
                        sessionValues?.pc ?: false
                    )
                )
                AppSession.TYPE_CONTROL -> onControlMessage(message.message)
                else -> listener?.onRTCMessageReceived(
                    RTCMessageModel(message.message, message.type, sender?.customerUserID, sender?.name)
                )
            }
        }

        override fun onSessionStoreChanged(key: String, value: String?) {
            when (key) {
                KEY_SESSION -> onSessionValues(value)
                // Only students leave, and only on the value "1". The tutor, who writes the flag
                // in endRoom, ignores it.
                KEY_ENDED -> if (value == "1" && !isTutor) removedFromRoom()
            }
        }

        override fun onError(error: HMSException) {
            listener?.onRTCError(RTCErrorModel(error.code, error.message, error.description))
        }
    }

    /** The tutor ended the class: this peer leaves the room. */
    private fun removedFromRoom() {
        // No result listener is given, so a failed leave reports no error. The final state is
        // ENDED, where the user's own leave gives LEFT.
        sdk?.leave(null)
        AppSession.getInstance().disconnect()
        listener?.onConnectionStateChanged(false)
        listener?.onRTCCallbackState(RTCCallbackState.ENDED)
        listener?.onRemovedFromRoom()
    }

    private fun reportJoined(participant: RoomParticipants) {
        // The stored peer is untyped, so a row without an HMSPeer reports a null user id and role.
        val peer = participant.hmsPeer as? HMSPeer
        listener?.onRTCPeerJoined(RTCPeerModel(peer?.customerUserID, participant.name, peer?.hmsRole?.name, participant))
        listener?.onParticipantUpdated(participant)
    }

    /** Chat on/off (98) and hand raise on/off (108) from the tutor. */
    private fun onControlMessage(text: String) {
        // Text that is not a JSON object is dropped. A message without "enabled" is dropped too,
        // and an unknown code does nothing.
        val body = try {
            JsonParser.parseString(text).asJsonObject
        } catch (e: Exception) {
            return
        }
        val enabled = body.get("enabled")?.asBoolean ?: return
        when (body.get("code")?.asInt) {
            AppSession.CODE_CHAT_STATUS -> {
                AppSession.getInstance().setTutorChatEnabled(enabled)
                listener?.onChatStatusUpdated(enabled, true)
            }
            AppSession.CODE_HAND_RAISE -> listener?.onHandRaiseUpdated(enabled)
        }
    }

    /** The room's settings changed (or were first read): each changed setting is reported. */
    private fun onSessionValues(json: String?) {
        // A null value leaves the previous settings in place and reports nothing.
        val values = json?.let { gson.fromJson(it, HMSMetaDataValues::class.java) } ?: return
        val old = sessionValues
        // The new settings are stored before any report, and they are stored even when no listener
        // is set.
        sessionValues = values
        val l = listener ?: return
        // With no previous value every setting is reported, as on the first read after joining.
        // After that, only fields that differ by equality are reported.
        if (old == null || old.blocked != values.blocked) l.onBlockedUsersUpdated(values.blocked ?: emptyList())
        // A pin that changes to null reports nothing.
        if (old == null || old.pin != values.pin) values.pin?.let { l.onPinnedMessageUpdated(it) }
        if (old == null || old.chat != values.chat) {
            // Only students copy the chat switch into AppSession, and the tutor's own switch is
            // left as it is.
            if (!isTutor) AppSession.getInstance().setTutorChatEnabled(values.chat)
            l.onChatStatusUpdated(values.chat, true)
        }
        if (old == null || old.pc != values.pc) l.onPrivateChatUpdated(values.pc)
        if (old == null || old.hr != values.hr) l.onHandRaiseUpdated(values.hr)
        // Camera and mic settings reach only the students' UI. The tutor's own switches are
        // reported from toggleCamera and toggleMic.
        if (!isTutor) {
            if (old == null || old.cam != values.cam) l.updateCamStatusUIForStudent(values.cam)
            if (old == null || old.mic != values.mic) l.updateMicStatusUIForStudent(values.mic)
        }
    }

    /** A tutor publishes the session's settings when the room holds none yet (a rejoin keeps the room's). */
    fun updateSessionMetaData(values: HMSMetaDataValues, isScreenSharing: Boolean, isTutor: Boolean) {
        // This publishes only as tutor and only while no settings have been read from the room, so
        // a tutor who rejoins keeps the stored ones. Screen sharing forces private chat on; for
        // example, pc false with sharing true publishes pc true.
        if (!isTutor || sessionValues != null) return
        // The blocked list is copied into a fresh list, and null becomes empty.
        publish(values.copy(blocked = ArrayList(values.blocked ?: emptyList()), pc = values.pc || isScreenSharing))
    }

    private fun publish(values: HMSMetaDataValues) {
        // sessionValues is not updated here. It changes only when a value passes through
        // onSessionValues.
        sdk?.setSessionStoreValue(KEY_SESSION, gson.toJson(values), resultListener(null))
    }

    /** Edits the room's settings as the tutor; students can't. */
    private fun editSettings(isTutor: Boolean, edit: (HMSMetaDataValues) -> HMSMetaDataValues) {
        if (!isTutor) return
        // Each edit starts from the last settings read, or from defaults when none have been read
        // yet.
        val current = sessionValues ?: HMSMetaDataValues()
        publish(edit(current.copy(blocked = ArrayList(current.blocked ?: emptyList()))))
    }

    fun toggleChat(enabled: Boolean, isTutor: Boolean) {
        editSettings(isTutor) { it.copy(chat = enabled) }
        // The tutor also republishes its peer metadata, which carries the chat status string.
        if (isTutor) changeMetadata(tutorMetaData())
    }

    fun togglePrivateChat(enabled: Boolean, isTutor: Boolean) = editSettings(isTutor) { it.copy(pc = enabled) }

    fun toggleHandRaise(enabled: Boolean, isTutor: Boolean) = editSettings(isTutor) { it.copy(hr = enabled) }

    fun pinMessage(pinnedMessage: String, isTutor: Boolean) = editSettings(isTutor) {
        // The pin is stamped with the local time of pinning.
        it.copy(pin = PinnedChatData(pinnedMessage, DateUtils.formatTime(Date().time, DateUtils.TIME_FORMAT) ?: ""))
    }

    /**
     * A null list publishes an empty block list.
     */
    fun updateBlockedUsers(list: ArrayList<String>?, isTutor: Boolean) =
        editSettings(isTutor) { it.copy(blocked = ArrayList(list ?: emptyList())) }

    /**
     * Only the local flag and the UI change here, and nothing is published to the room, unlike
     * muteTrack.
     */
    fun toggleCamera(enabled: Boolean, isTutor: Boolean) {
        cameraEnabled = enabled
        localVideo.isMute = !enabled
        listener?.onLocalTrackStateChanged(RTCTrackState(localVideo, false), null)
        if (isTutor) listener?.updateTutorCameraStatus(enabled)
    }

    fun toggleMic(enabled: Boolean, isTutor: Boolean) {
        micEnabled = enabled
        localAudio.isMute = !enabled
        listener?.onLocalTrackStateChanged(RTCTrackState(localAudio, true), null)
        if (isTutor) listener?.updateTutorMicStatus(enabled)
    }

    /** Mutes a local track; the tutor's state reaches the students through its metadata and the room's settings. */
    fun muteTrack(isVideo: Boolean, mute: Boolean) {
        if (isVideo) {
            cameraEnabled = !mute
            localVideo.isMute = mute
        } else {
            micEnabled = !mute
            localAudio.isMute = mute
        }
        // A tutor's change goes out two ways: as peer metadata strings and as the cam or mic field
        // of the room settings. For example, muting video publishes cam = false.
        if (isTutor) {
            changeMetadata(tutorMetaData())
            editSettings(true) { if (isVideo) it.copy(cam = !mute) else it.copy(mic = !mute) }
        }
    }

    fun isCameraEnabled(): Boolean = cameraEnabled

    fun isMicEnabled(): Boolean = micEnabled

    fun switchCamera() {
        // Only the stored facing flips and the video track is reported again; the track object
        // itself is not replaced.
        frontCamera = !frontCamera
        listener?.onLocalTrackStateChanged(RTCTrackState(localVideo, false), null)
    }

    fun isFrontCamera(): Boolean = frontCamera

    /** A student raises (or lowers) the hand: the state goes out as its peer metadata. */
    fun sendHandRaiseRequest(raise: Boolean, hrStatus: HandRaiseStatus, user: UserBaseModel) {
        // Lowering sends handRaise as null, which peers read as no request, while hrStatus still
        // carries the status. The metadata sent contains only these fields.
        updateMetaData(HMSMetaData(handRaise = if (raise) hrStatus.name else null, platform = PLATFORM, hrStatus = hrStatus))
    }

    fun updateMetaData(metaData: HMSMetaData) = changeMetadata(metaData)

    private fun changeMetadata(metaData: HMSMetaData) {
        sdk?.changeMetadata(gson.toJson(metaData), resultListener(null))
    }

    /**
     * The result is null when the local peer has no metadata or it does not parse.
     */
    fun getStudentMetaData(): HmsStudentMetaData? =
        metaDataOf(sdk?.localPeer?.metadata)?.let { HmsStudentMetaData(it.handRaise) }

    /** The tutor's metadata as a peer in [role] sees it; null when this peer is not in that role or no tutor is in. */
    fun getPeerMetaData(role: String): String? {
        val sdk = sdk ?: return null
        // For example, with role "student" a student gets the host's metadata JSON, while the host
        // gets null.
        if (sdk.localPeer?.hmsRole?.name != role) return null
        return sdk.remotePeers.firstOrNull { isTutorPeer(it) }?.metadata
    }

    fun changeRole(participant: RoomParticipants, promote: Boolean, onRoleChangeResult: (Boolean) -> Unit) =
        changeRoleOf(participant, promote, true, onRoleChangeResult)

    /** Asks the participant to take the role (not forced). */
    fun requestRoleChange(
        participant: RoomParticipants, promote: Boolean, user: UserBaseModel, onRoleChangeResult: (Boolean) -> Unit
    ) = changeRoleOf(participant, promote, false, onRoleChangeResult)

    private fun changeRoleOf(participant: RoomParticipants, promote: Boolean, force: Boolean, result: (Boolean) -> Unit) {
        // A peer that is not among the remote peers fails at once with false, and the SDK is not
        // called.
        val peer = peerOf(participant.hmsUniqueID) ?: return result(false)
        // Promoting moves the peer to studentwebrtc, and anything else moves it back to student.
        val role = roleNamed(if (promote) ROLE_STUDENT_WEBRTC else ROLE_STUDENT)
        sdk?.changeRoleOfPeer(peer, role, force, object : HMSActionResultListener {
            override fun onSuccess() {
                // After a success, the row's type is recomputed from the peer.
                participant.userType = userTypeOf(peer)
                result(true)
            }

            override fun onError(error: HMSException) = result(false)
        })
    }

    fun changePeerRole(roleType: String, peerUserId: String, callback: (() -> Unit)?) {
        // The peer is looked up by customer user id, not peer id. An unknown id does nothing, and
        // the callback never runs.
        val peer = sdk?.remotePeers?.firstOrNull { it.customerUserID == peerUserId } ?: return
        sdk?.changeRoleOfPeer(peer, roleNamed(roleType), true, resultListener(callback))
    }

    fun changeOwnRole(role: String) {
        val self = sdk?.localPeer ?: return
        // A success reports a room update, and a failure goes to onRTCError.
        sdk?.changeRoleOfPeer(self, roleNamed(role), true, resultListener { listener?.onRTCRoomUpdate(roomId) })
    }

    /** Reads the room's peers again, the user first, and reports each participant. */
    fun refreshPeers() {
        val sdk = sdk ?: return
        val participants = AppSession.getInstance().getParticipants()
        // Existing rows are reused so their hand-raise state survives. Peers no longer present
        // drop out, and the local peer comes first.
        val fresh = (listOfNotNull(sdk.localPeer) + sdk.remotePeers).map { peer ->
            participants.firstOrNull { it.hmsUniqueID == peer.peerID }?.also { it.userType = userTypeOf(peer) }
                ?: participantOf(peer)
        }
        participants.clear()
        participants.addAll(fresh)
        AppSession.getInstance().participantsChanged()
        fresh.forEach { listener?.onParticipantUpdated(it) }
    }

    fun sendMessage(methodType: RTCMessage.MethodType, message: String, type: String) {
        val sdk = sdk ?: return
        val result = messageListener(null)
        // Group messages reach only the two student roles. A direct message goes to the first host
        // among the remote peers and is dropped when none is in the room.
        when (methodType) {
            RTCMessage.MethodType.BROADCAST_MESSAGE -> sdk.sendBroadcastMessage(message, type, result)
            RTCMessage.MethodType.GROUP_MESSAGE ->
                sdk.sendGroupMessage(message, type, sdk.roles.filter { it.name == ROLE_STUDENT || it.name == ROLE_STUDENT_WEBRTC }, result)
            RTCMessage.MethodType.DIRECT_MESSAGE -> {
                val tutor = sdk.remotePeers.firstOrNull { isTutorPeer(it) } ?: return
                sdk.sendDirectMessage(message, type, tutor, result)
            }
        }
    }

    /** Sends through the room what the chat session asks; own chat messages are shown once the room took them. */
    private fun send(type: String, text: String) {
        // Only chat echoes locally, and only after the SDK confirms it, using the server's receive
        // time. Failures go to onRTCError.
        sdk?.sendBroadcastMessage(text, type, messageListener { sent ->
            if (type == AppSession.TYPE_CHAT) {
                val self = sdk?.localPeer
                listener?.onChatMessageReceived(
                    ChatMessage(
                        sent.message,
                        DateUtils.formatTime(sent.serverReceiveTime, DateUtils.TIME_FORMAT) ?: "",
                        ChatUser(self?.customerUserID, self?.name),
                        sessionValues?.pc ?: false
                    )
                )
            }
        })
    }

    /** The class is streamed (HLS) for the students who watch it: the room keeps the stream's state. */
    fun startStreaming() {
        // Only the "hls" flag in the session store changes here, and this controller's own store
        // listener ignores that key.
        sdk?.setSessionStoreValue(KEY_STREAMING, "1", resultListener(null))
    }

    fun stopStreaming() {
        sdk?.setSessionStoreValue(KEY_STREAMING, "0", resultListener(null))
    }

    /** The tutor's class is streamed when it is to be kept as HLS; [hlsUrl] is where the stream is read. */
    fun startRecording(video: Boolean, hls: Boolean, hlsUrl: String) {
        // Either flag is enough to set the streaming flag, and with both false nothing happens.
        if (hls || video) startStreaming()
    }

    fun leave() {
        // Unlike removedFromRoom, a failed leave is reported through onRTCError, and the state
        // ends as LEFT.
        sdk?.leave(resultListener(null))
        AppSession.getInstance().disconnect()
        listener?.onConnectionStateChanged(false)
        listener?.onRTCCallbackState(RTCCallbackState.LEFT)
    }

    /** The tutor ends the room for everyone (the others leave when the room says so); anyone else just leaves. */
    fun endRoom(isTutor: Boolean) {
        if (!isTutor) return leave()
        // The ended flag is written before leaving, while this peer is still in the room. Students
        // react to it in onSessionStoreChanged, and the tutor clears it on its next join.
        sdk?.setSessionStoreValue(KEY_ENDED, "1", resultListener(null))
        sdk?.leave(null)
        AppSession.getInstance().disconnect()
        listener?.onConnectionStateChanged(false)
        listener?.onRTCCallbackState(RTCCallbackState.ENDED)
    }

    /**
     * Chat counts as enabled unless the settings say false, so it reads as enabled before any
     * settings exist.
     */
    private fun tutorMetaData() = HMSMetaData(
        platform = PLATFORM,
        micStatus = if (micEnabled) "TUTOR_MIC_UNMUTED" else "TUTOR_MIC_MUTED",
        videoStatus = if (cameraEnabled) "TUTOR_VIDEO_ENABLED" else "TUTOR_VIDEO_DISABLED",
        chatStatus = if (sessionValues?.chat != false) "CHAT_ENABLED" else "CHAT_DISABLED"
    )

    private fun metaDataOf(json: String?): HMSMetaData? = try {
        // Null, empty or unparsable metadata gives null rather than an exception.
        if (json.isNullOrEmpty()) null else gson.fromJson(json, HMSMetaData::class.java)
    } catch (e: Exception) {
        null
    }

    private fun isTutorPeer(peer: HMSPeer) = peer.hmsRole?.name == ROLE_TUTOR

    private fun userTypeOf(peer: HMSPeer): Int =
        if (isTutorPeer(peer)) AppConstants.UserType.TUTOR.value else AppConstants.UserType.STUDENT.value

    /**
     * When the room does not list the named role, this falls back to a bare role object with that
     * name.
     */
    private fun roleNamed(name: String): HMSRole = sdk?.roles?.firstOrNull { it.name == name } ?: HMSRole(name)

    private fun peerOf(peerId: String?): HMSPeer? = sdk?.remotePeers?.firstOrNull { it.peerID == peerId }

    /**
     * connectionID holds the customer user id and hmsUniqueID holds the SDK peer id. Hand-raise
     * state is set only when handRaise is present, and only the requested flag is set here.
     */
    private fun participantOf(peer: HMSPeer) = RoomParticipants().apply {
        connectionID = peer.customerUserID
        hmsUniqueID = peer.peerID
        name = peer.name
        userType = userTypeOf(peer)
        hmsPeer = peer
        metaDataOf(peer.metadata)?.handRaise?.let {
            studentMetaData = HmsStudentMetaData(it)
            isHandRaiseRequested = it == HandRaiseStatus.HR_REQ.name
        }
    }

    /**
     * Every failed action is reported through onRTCError, and a success runs the optional
     * callback.
     */
    private fun resultListener(onSuccess: (() -> Unit)?) = object : HMSActionResultListener {
        override fun onSuccess() {
            onSuccess?.invoke()
        }

        override fun onError(error: HMSException) {
            listener?.onRTCError(RTCErrorModel(error.code, error.message, error.description))
        }
    }

    private fun messageListener(onSent: ((HMSMessage) -> Unit)?) = object : HMSMessageResultListener {
        override fun onSuccess(hmsMessage: HMSMessage) {
            onSent?.invoke(hmsMessage)
        }

        override fun onError(error: HMSException) {
            listener?.onRTCError(RTCErrorModel(error.code, error.message, error.description))
        }
    }

    companion object {
        /**
         * The role names must match the roles the room defines, because roleNamed and isTutorPeer
         * compare by name.
         */
        const val KEY_SESSION = "session"
        const val KEY_ENDED = "ended"
        const val KEY_STREAMING = "hls"
        const val PLATFORM = "android"
        const val ROLE_TUTOR = "host"
        const val ROLE_STUDENT = "student"
        const val ROLE_STUDENT_WEBRTC = "studentwebrtc"
    }
}
