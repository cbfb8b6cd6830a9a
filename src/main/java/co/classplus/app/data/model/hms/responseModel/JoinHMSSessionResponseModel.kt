/*
 * Reads the join reply. data defaults to an empty Data, so a missing "data" key still gives a
 * non-null object whose isStudentSubscribed is true and whose token is null.
 */
package co.classplus.app.data.model.hms.responseModel

import com.google.gson.annotations.SerializedName

data class JoinHMSSessionResponseModel(
    @SerializedName("data") var data: Data = Data(),
) {
    data class Data(
        @SerializedName("isStudentSubscribed") var isStudentSubscribed: Boolean = true,
        @SerializedName("hasRecording") var hasRecording: HasRecording? = null,
        // The room token the session is joined with.
        @SerializedName("token") var token: String? = null,
    )

    /**
     * Both flags are false when their keys are absent.
     */
    data class HasRecording(
        @SerializedName("video") var video: Boolean = false,
        @SerializedName("hls") var hls: Boolean = false,
    )
}
