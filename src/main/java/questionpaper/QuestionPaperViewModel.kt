package questionpaper

import androidx.lifecycle.ViewModel
import app.util.AppConstants
import co.classplus.app.data.model.base.UserBaseModel
import data.DataManager
import javax.inject.Inject

/** The question-paper form's session facts: whether a tutor is signed in, who, and the permissions to ask. */
class QuestionPaperViewModel @Inject constructor(
    private val dataManager: DataManager
) : ViewModel() {

    /**
     * True only when the stored user type equals the tutor role's value.
     */
    fun isTutor(): Boolean = dataManager.userType == AppConstants.UserRole.TUTOR.value

    /** The signed-in tutor (an empty user when no tutor is signed in). */
    fun getTutor(): UserBaseModel = dataManager.tutorDetails?.user ?: UserBaseModel()

    /**
     * Returns exactly the permissions passed, in the same order. Nothing is added or left out.
     */
    fun getPermissionRequests(vararg permissions: String): Array<String> = arrayOf(*permissions)
}
