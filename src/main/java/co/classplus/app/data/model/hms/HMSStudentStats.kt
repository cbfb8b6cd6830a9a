package co.classplus.app.data.model.hms

/** Playback and connection statistics shown in the stats-for-nerds panel, as display strings. */
data class HMSStudentStats(
    var bitrate: String? = null,
    var bandwidthEstimate: String? = null,
    var totalBytesLoaded: String? = null,
    var bufferedDuration: String? = null,
    var video_width: String? = null,
    var video_height: String? = null,
    var frame_rate: String? = null,
    var dropped_frames: String? = null,
    var distance_from_live_edge: String? = null,
    var bitrateA: String? = null,
    var jitterA: String? = null,
    var packetsLostA: String? = null,
    var bitrateV: String? = null,
    var jitterV: String? = null,
    var packetsLostV: String? = null,
    var packetsLost: String? = null,
)
