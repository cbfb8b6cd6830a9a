package co.classplus.app.data.model.login_signup_otp

import com.google.gson.annotations.SerializedName

/** The sign-in verification's answer: the message and the user's session. */
class AllUserDataResponse {
    @SerializedName("message")
    var message: String? = null

    /**
     * Kotlin sees this as read-only; Gson fills it by reflection, and it stays null when the reply
     * has no "data".
     */
    @SerializedName("data")
    val data: AllUserData? = null
}
