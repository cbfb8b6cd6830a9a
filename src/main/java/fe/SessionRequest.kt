package fe

import com.google.gson.annotations.SerializedName

/** The live session to update: its id and the entity (batch or course) it runs for. */
class SessionRequest {
    /**
     * These are the JSON keys the server reads. Renaming the properties leaves them unchanged.
     */
    @SerializedName("sessionId")
    var sessionId: String? = null

    @SerializedName("entityName")
    var entityName: String? = null
}
