package co.classplus.app.data.model.hms.responseModel

import com.google.gson.annotations.SerializedName

/** Request body that reports a session's stream url. */
data class HmsStreamUrlData(
    @SerializedName("sessionId") var sessionId: String? = null,
    @SerializedName("url") var url: String? = null,
)
