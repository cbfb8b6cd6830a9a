package co.classplus.app.data.model.hms.v3

import com.google.gson.annotations.SerializedName

data class JoinHmsSessionResponseV3(
    @SerializedName("data") var data: Data = Data(),
) {
    /**
     * Unlike JoinHMSSessionResponseModel, isStudentSubscribed is nullable here, and it is null
     * when the key is absent.
     */
    data class Data(
        @SerializedName("isStudentSubscribed") var isStudentSubscribed: Boolean? = null,
        // The room token the session is joined with.
        @SerializedName("token") var token: String? = null,
    )
}
