/*
 * Holds the message string of a server reply, null when the key is absent.
 */
package co.classplus.app.data.model.hms.responseModel

import com.google.gson.annotations.SerializedName

data class HmsStreamUrlResponse(
    @SerializedName("message") var message: String? = null,
)
