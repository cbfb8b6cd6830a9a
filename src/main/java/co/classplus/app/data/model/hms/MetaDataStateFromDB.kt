package co.classplus.app.data.model.hms

import com.google.gson.annotations.SerializedName

/** Room state as saved on the server: the tutor's peer state and the session values. */
data class MetaDataStateFromDB(
    @SerializedName("peer") var peer: Peer? = null,
    @SerializedName("session") var session: HMSMetaDataValues? = null,
)
