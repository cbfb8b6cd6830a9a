package rtc

import co.classplus.app.data.model.meltedor.RoomParticipants

/** The real-time layer's types: tracks, messages, peers, errors and the settings a controller is started with. */

/** How a controller is started: its engine, the session, the user and the room token. */
data class RTCInitConfig(
    val type: String,
    val sessionId: String,
    val isTutor: Boolean,
    val name: String?,
    val token: String,
    val isRtcEnabled: Boolean
)

/** A media track of a peer: camera, mic or screen share. */
class RTCTrack(val trackId: String, val peerUserId: String?, val kind: Kind, var isMute: Boolean = false) {
    /**
     * SCREEN is a kind of its own, so a screen share is told apart from a camera's VIDEO.
     */
    enum class Kind { VIDEO, AUDIO, SCREEN }
}

/** A track and whether it is the mic's. */
class RTCTrackState(private val track: RTCTrack, private val mic: Boolean) {
    /**
     * mic is held apart from the track's kind and is returned as given.
     */
    fun isMic(): Boolean = mic
    fun getTrack(): RTCTrack = track
}

/** A remote audio track whose playback volume can be set. */
class RTCAudioTrack(val track: RTCTrack) {
    /**
     * Starts at 1.0. Outside code can read it, but only setVolume changes it.
     */
    var volume = 1.0
        private set

    fun setVolume(volume: Double) {
        this.volume = volume
    }
}

/** How a message is sent to the room. */
object RTCMessage {
    enum class MethodType { BROADCAST_MESSAGE, GROUP_MESSAGE, DIRECT_MESSAGE }
}

/** A message from the room that is not chat: its text, type and sender. */
class RTCMessageModel(private val message: String, val type: String, val senderUserId: String?, val senderName: String?) {
    /**
     * The text is read through getMessage. The sender's id and name may be null.
     */
    fun getMessage(): String = message
}

/** A peer that joined the room. */
data class RTCPeerModel(val userId: String?, val name: String?, val role: String?, val participant: RoomParticipants? = null)

/** An error of the real-time layer. */
data class RTCErrorModel(val code: Int, val message: String?, val description: String? = null)

/** The controller's connection state. */
enum class RTCCallbackState { CONNECTING, JOINED, RECONNECTING, RECONNECTED, LEFT, ENDED }
