package settings

import co.classplus.app.ui.base.MvpView

/** The app settings screen as its presenter sees it: a setting the server refused is shown as it was. */
interface SettingsView : MvpView {
    fun onDeviceRemoved()
    /**
     * Each of these makes the screen set that switch back to the stored value.
     */
    fun showEmailError()
    fun showSmsError()
    fun showGroupStudyError()
}
