/*
 * The live session implements these callbacks, and HmsController calls them from its SDK listeners
 * and its own actions. They cover connection state, peers and messages, local and remote tracks,
 * room settings and statistics. The room-settings callbacks fire only for fields that changed,
 * except on the first read after joining.
 */
package rtc

import co.classplus.app.data.model.hms.PinnedChatData
import co.classplus.app.data.model.meltedor.RoomParticipants
import co.classplus.app.ui.meltedor.ui.session.rtc.models.ChatMessage
import co.classplus.app.ui.meltedor.ui.session.rtc.models.RTCAudioStats
import co.classplus.app.ui.meltedor.ui.session.rtc.models.RTCPlayerStats
import co.classplus.app.ui.meltedor.ui.session.rtc.models.RTCRemoteAudioStats
import co.classplus.app.ui.meltedor.ui.session.rtc.models.RTCRemoteVideoStats
import co.classplus.app.ui.meltedor.ui.session.rtc.models.RTCStatsReport
import co.classplus.app.ui.meltedor.ui.session.rtc.models.RTCVideoStats

/** What a real-time controller ([HmsController]) reports to the live session that started it. */
interface RTCEventListener {
    fun onReadyToJoin()
    fun onJoinCalled(roomId: String)
    fun onRTCRoomUpdate(roomId: String)
    fun onRTCReconnected()
    fun onRemovedFromRoom()
    fun onConnectionStateChanged(state: Boolean)
    /**
     * HmsController reports CONNECTING from init, JOINED on join, LEFT on leave, and ENDED when
     * the class ends.
     */
    fun onRTCCallbackState(callbackStates: RTCCallbackState)
    fun onRTCError(rtcErrorModel: RTCErrorModel)

    fun onRTCPeerJoined(rtcPeerModel: RTCPeerModel)
    fun onParticipantUpdated(participants: RoomParticipants)
    fun onRTCMessageReceived(rtcMessageModel: RTCMessageModel)
    fun onChatMessageReceived(chat: ChatMessage)

    /**
     * HmsController always passes a null callback here.
     */
    fun onLocalTrackStateChanged(trackState: RTCTrackState, callback: (() -> Unit)?)
    fun onRemoteTrackUpdated(trackState: RTCTrackState)
    fun onScreenShareTrack(trackState: RTCTrackState)
    fun onAudioTrackAdded(audioTrack: RTCAudioTrack)

    /**
     * This is called on each join, right after the room's stored settings are first read and
     * reported.
     */
    fun onSessionStoreAvailable()
    fun onBlockedUsersUpdated(blockedUsers: List<String>)
    fun onPinnedMessageUpdated(pinnedMessage: PinnedChatData)
    /**
     * HmsController always passes true for readChat.
     */
    fun onChatStatusUpdated(chat: Boolean, readChat: Boolean)
    fun onPrivateChatUpdated(spotlight: Boolean)
    fun onHandRaiseUpdated(enabled: Boolean)
    fun updateCamStatusUIForStudent(enabled: Boolean)
    fun updateMicStatusUIForStudent(enabled: Boolean)
    fun updateTutorCameraStatus(enabled: Boolean)
    fun updateTutorMicStatus(enabled: Boolean)

    fun onPlayerStats(playerStats: RTCPlayerStats)
    fun onRemoteAudioStats(audioStats: RTCRemoteAudioStats)
    fun onRemoteVideoStats(videoStats: RTCRemoteVideoStats)
    fun onRTCStatsReport(webRtcStats: RTCStatsReport)
    fun updateWebRtcLocalVideoData(videoStats: RTCVideoStats)
    fun updateWebRtcLocalAudioData(audioStats: RTCAudioStats)
}
