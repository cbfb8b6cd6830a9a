package co.classplus.app.data.model.base

import com.google.gson.annotations.SerializedName

/** The server's plain answer to a call: its message. */
open class BaseResponseModel {
    @SerializedName("message")
    var message: String? = null
}
