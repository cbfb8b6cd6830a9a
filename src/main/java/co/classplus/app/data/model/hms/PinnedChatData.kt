package co.classplus.app.data.model.hms

import com.google.gson.annotations.SerializedName

/** The pinned chat message: its text (m) and time (t). */
data class PinnedChatData(
    @SerializedName("m") var m: String = "",
    @SerializedName("t") var t: String = "",
)
