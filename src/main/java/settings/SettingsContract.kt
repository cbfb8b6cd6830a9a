package settings

import android.os.Bundle

/** The app settings presenter: e-mail, SMS and group study switches, and removing this device. */
interface SettingsContract<V : SettingsView> {
    fun removeDevice()
    /**
     * Repeats the failed request that the tag names.
     */
    fun retryFailedRequest(bundle: Bundle?, tag: String?)
    fun getSettingsFlags(): Int
    fun setSettingsFlag(value: Boolean)
    fun isNotificationsEnabled(): Boolean
    fun isEmailOn(): Boolean
    /**
     * The screen calls the update methods on each switch turn.
     */
    fun updateEmailSetting(value: Boolean)
    fun isSmsOn(): Boolean
    fun updateSmsSetting(value: Boolean)
    fun isGroupStudyOn(): Boolean
    fun setGroupStudyOn(value: Boolean)
    fun updateGroupStudySetting(value: Boolean)
}
