package co.classplus.app.data.model.hms

import com.google.gson.annotations.SerializedName

/** Session-wide room state: blocked user ids, pinned message and the chat/hand-raise/mic/camera switches. */
data class HMSMetaDataValues(
    @SerializedName("blocked") var blocked: ArrayList<String>? = ArrayList(),
    @SerializedName("pin") var pin: PinnedChatData? = PinnedChatData(),
    @SerializedName("pc") var pc: Boolean = false,
    @SerializedName("chat") var chat: Boolean = true,
    @SerializedName("hr") var hr: Boolean = true,
    @SerializedName("mic") var mic: Boolean = true,
    @SerializedName("cam") var cam: Boolean = true,
    @SerializedName("noChats") var noChats: Boolean = false,
)
