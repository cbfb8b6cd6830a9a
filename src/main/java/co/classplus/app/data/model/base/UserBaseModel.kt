package co.classplus.app.data.model.base

import com.google.gson.annotations.SerializedName

/** A user as the server sends it. */
data class UserBaseModel(
    @SerializedName("id") var id: Int = 0,
    @SerializedName("name") var name: String? = null,
    @SerializedName("type") var type: Int = 0,
    @SerializedName("imageUrl") var imageUrl: String? = null,
    @SerializedName("mobile") var mobile: String? = null,
    @SerializedName("email") var email: String? = null,
    @SerializedName("orgId") var orgId: Int? = null
)
