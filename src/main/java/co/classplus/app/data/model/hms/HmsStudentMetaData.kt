package co.classplus.app.data.model.hms

import com.google.gson.annotations.SerializedName

/** A student's published metadata: its hand-raise status string (HR_REQ, HR_ACC, HR_REQ_REJ ...). */
data class HmsStudentMetaData(
    @SerializedName("handraiseStatus") var handraiseStatus: String? = null,
)
