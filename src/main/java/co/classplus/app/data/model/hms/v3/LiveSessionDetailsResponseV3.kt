/*
 * Every constructor parameter has a default, so Kotlin emits a no-argument constructor that Gson
 * uses, and keys missing from the JSON keep those defaults: null for status and data, and inside
 * Data 0 for isTextAnimation and isTrial and null for everything else.
 */
package co.classplus.app.data.model.hms.v3

import co.classplus.app.data.model.meltedor.createSessionRM.LivePurchasePopupModel
import co.classplus.app.data.model.meltedor.createSessionRM.SocialLinksWebsite
import com.google.gson.annotations.SerializedName

/** A started live session's details (V3): title, logos, trial and course to promote, purchase popup. */
data class LiveSessionDetailsResponseV3(
    @SerializedName("status") var status: String? = null,
    @SerializedName("data") var data: Data? = null,
) {
    /**
     * isTextAnimation and isTrial are Int rather than Boolean, so callers compare numbers; the two
     * course ids and remainingTime are nullable and must be checked before use.
     */
    data class Data(
        @SerializedName("title") var title: String? = null,
        @SerializedName("appLogo") var appLogo: String? = null,
        @SerializedName("tutorLogo") var tutorLogo: String? = null,
        @SerializedName("isTextAnimation") var isTextAnimation: Int = 0,
        @SerializedName("isTrial") var isTrial: Int = 0,
        @SerializedName("baseCourseId") var baseCourseId: Int? = null,
        @SerializedName("promotedCourseId") var promotedCourseId: Int? = null,
        @SerializedName("remainingTime") var remainingTime: Long? = null,
        @SerializedName("socialLinksWebsite") var socialLinksWebsite: SocialLinksWebsite? = null,
        @SerializedName("popUpData") var popUpData: LivePurchasePopupModel? = null,
    )
}
