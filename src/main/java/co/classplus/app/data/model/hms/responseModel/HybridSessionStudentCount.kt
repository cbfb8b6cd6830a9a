/*
 * Reads the student figures under "data": data is null when that key is absent, and count and
 * activeStudents are 0 when theirs are.
 */
package co.classplus.app.data.model.hms.responseModel

import com.google.gson.annotations.SerializedName

data class HybridSessionStudentCount(
    @SerializedName("data") var data: Data? = null,
) {
    data class Data(
        @SerializedName("count") var count: Int = 0,
        @SerializedName("activeStudents") var activeStudents: Int = 0,
    )
}
