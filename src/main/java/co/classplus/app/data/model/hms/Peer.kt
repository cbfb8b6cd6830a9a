package co.classplus.app.data.model.hms

import com.google.gson.annotations.SerializedName

/** The tutor's peer state as stored with the session: screen share and chat/mic/video status strings. */
data class Peer(
    @SerializedName("isScreenSharing") var isScreenSharing: Boolean = false,
    @SerializedName("chatStatus") var chatStatus: String? = null,
    @SerializedName("micStatus") var micStatus: String? = null,
    @SerializedName("videoStatus") var videoStatus: String? = null,
)
