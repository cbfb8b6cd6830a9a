package co.classplus.app.ui.meltedor.ui.session.rtc.models

/**
 * What the real-time layer (rtc.HmsController) reports to the live session: the room it joined or
 * that changed, chat messages, the room's settings and the media statistics of the session.
 */

/** The room the session joined. */
data class RTCRoomJoinedModel(val roomId: String)

/** The room whose state changed. */
data class RTCRoomUpdatedModel(val roomId: String)

/** A chat message from a peer; [privateChatState] is whether replies are private as the sender sees it. */
data class ChatMessage(
    val message: String,
    val sentAt: String,
    val user: ChatUser? = null,
    val privateChatState: Boolean = false
)

/**
 * Any field may be missing.
 */
data class ChatUser(val userId: String?, val name: String?, val imageUrl: String? = null)

/** Media settings applied to the local tracks. */
data class RTCConfig(
    val videoWidth: Int = 640,
    val videoHeight: Int = 360,
    val frameRate: Int = 24,
    val maxBitrateKbps: Int = 800
)

/**
 * A track's frame size. The stats leave it null when it is not reported.
 */
data class RTCResolution(val width: Int, val height: Int)

/** The local audio track's statistics. */
data class RTCAudioStats(val bitrate: Double?)

/** The local video track's statistics. */
data class RTCVideoStats(val resolution: RTCResolution?, val frameRate: Double?, val bitrate: Double?)

/** A remote audio track's statistics. */
data class RTCRemoteAudioStats(val bitrate: Double?, val jitter: Double?, val packetsLost: Int)

/** A remote video track's statistics. */
data class RTCRemoteVideoStats(
    val resolution: RTCResolution?,
    val frameRate: Double?,
    val bitrate: Double?,
    val jitter: Double?,
    val packetsLost: Int
)

/** The connection's statistics, all tracks [combined]. */
data class RTCStatsReport(val combined: Combined) {
    /**
     * Losses summed over all tracks are held as a Long, while each track's own count is an Int.
     */
    data class Combined(val packetsLost: Long)
}

/** The stream player's statistics (students watch the class as a stream). */
data class RTCPlayerStats(
    val videoInfo: VideoInfo,
    val bandwidth: Bandwidth,
    val frameInfo: FrameInfo,
    val bufferedDuration: Long,
    val distanceFromLive: Long
) {
    data class VideoInfo(val averageBitrate: Int, val videoWidth: Int, val videoHeight: Int, val frameRate: Float)
    data class Bandwidth(val bandwidthEstimate: Long, val totalBytesLoaded: Long)
    /**
     * Frames the player dropped.
     */
    data class FrameInfo(val droppedFrameCount: Int)
}
