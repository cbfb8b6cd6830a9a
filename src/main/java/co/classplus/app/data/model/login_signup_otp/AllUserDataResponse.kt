package co.classplus.app.data.model.login_signup_otp

import co.classplus.app.data.model.base.BaseResponseModel
import com.google.gson.annotations.SerializedName

/** The sign-in verification's answer: the message and the user's session. */
class AllUserDataResponse : BaseResponseModel() {
    @SerializedName("data")
    var data: AllUserData? = null
}
