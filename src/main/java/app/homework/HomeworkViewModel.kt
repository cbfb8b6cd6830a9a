package app.homework

import android.app.Application
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import app.util.FileUtils
import data.DataManager
import java.util.Calendar
import javax.inject.Inject

/** The homework form's rules and settings: the batch, deadlines, attachment kinds and permissions. */
class HomeworkViewModel @Inject constructor(
    private val application: Application,
    private val dataManager: DataManager
) : ViewModel() {

    var batchId: String? = null
        private set

    fun setBatchId(batchId: String) {
        this.batchId = batchId
    }

    fun getDataManager(): DataManager = dataManager

    /** A start date may be set unless the organisation turned it off. */
    fun isStartDateEnabled(): Boolean = dataManager.organizationDetails?.isHomeworkStartDateEnabled != 0

    /** Whether audio can be recorded as an attachment (YesNo value); on unless the organisation turned it off. */
    fun getAudioAttachmentSetting(): Int = dataManager.organizationDetails?.isHomeworkAudioEnabled ?: 1

    /** True when [hour]:[minute] on [date]'s day is now or already past. */
    fun isSelectedTimeInPast(date: Calendar?, hour: Int, minute: Int): Boolean {
        // Works on a copy so the caller's date keeps its own time. With no date, the check uses
        // today.
        val at = (date?.clone() as? Calendar) ?: Calendar.getInstance()
        at.set(Calendar.HOUR_OF_DAY, hour)
        at.set(Calendar.MINUTE, minute)
        // Seconds and milliseconds are zeroed, so choosing 10:30 at 10:30:15 already counts as
        // past.
        at.set(Calendar.SECOND, 0)
        at.set(Calendar.MILLISECOND, 0)
        return !at.after(Calendar.getInstance())
    }

    fun getFileExtension(path: String?): String = FileUtils.getFileExtension(path)

    /** Those of [permissions] not granted yet. */
    fun getPermissionList(vararg permissions: String): Array<String> =
        permissions.filter { ContextCompat.checkSelfPermission(application, it) != PackageManager.PERMISSION_GRANTED }
            .toTypedArray()
}
