package requests

import com.google.gson.annotations.SerializedName

/** The device a live session is joined from. */
class DeviceInfo {
    /**
     * Each name must match the JSON key the server expects.
     */
    @SerializedName("deviceName") var deviceName: String? = null
    @SerializedName("platform") var platform: String? = null
    @SerializedName("osVersion") var osVersion: String? = null
}

/** Joins live session [sessionId] of [entityName] (V3); [rejoin] 1 when coming back to it. */
class JoinSessionRequest(
    @SerializedName("entityName") val entityName: String,
    @SerializedName("rejoin") val rejoin: Int,
    @SerializedName("sessionId") val sessionId: Int
) {
    /**
     * Set after construction. Left null, it is omitted from the body, because Gson skips null
     * fields by default.
     */
    @SerializedName("deviceInfo") var deviceInfo: DeviceInfo? = null
}

/** Starts (or resumes, [isExisting] "1") live session [sessionId] and asks its details (V3). */
class LiveSessionDetailsRequest(
    @SerializedName("sessionId") val sessionId: Int,
    @SerializedName("isExisting") val isExisting: String? = null,
    @SerializedName("streamKey") val streamKey: String? = null
)

/** Ends live session [sessionId] (V3); [recordingStatus] whether its recording is kept. */
class EndSessionRequest(
    @SerializedName("sessionId") val sessionId: Int,
    @SerializedName("recordingStatus") val recordingStatus: Int? = null
)
