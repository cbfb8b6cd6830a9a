package co.classplus.app.data.model.hms

import com.google.gson.annotations.SerializedName

/**
 * Metadata a peer publishes in a live room: its hand-raise state and, for the tutor, the mic,
 * video and chat status strings. hrStatus holds the app.live.notify.HandRaiseStatus value.
 */
data class HMSMetaData(
    @SerializedName("handRaise") var handRaise: String? = null,
    @SerializedName("platform") var platform: String? = null,
    @SerializedName("hrStatus") var hrStatus: Any? = null,
    @SerializedName("micStatus") var micStatus: String? = null,
    @SerializedName("videoStatus") var videoStatus: String? = null,
    @SerializedName("chatStatus") var chatStatus: String? = null,
)
