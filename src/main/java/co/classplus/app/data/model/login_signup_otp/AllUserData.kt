package co.classplus.app.data.model.login_signup_otp

import co.classplus.app.data.model.base.UserBaseModel
import com.google.gson.annotations.SerializedName

/** What a verified sign-in answers with: the session token, the user and their unread notifications. */
data class AllUserData(
    @SerializedName("token") var token: String? = null,
    @SerializedName("user") var user: UserBaseModel? = null,
    @SerializedName("notificationCount") var notificationCount: Int? = null
)
