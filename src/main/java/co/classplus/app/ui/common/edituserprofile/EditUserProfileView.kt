package co.classplus.app.ui.common.edituserprofile

import co.classplus.app.ui.base.MvpView

/** The profile section editor as its presenter sees it. */
interface EditUserProfileView : MvpView {
    /** The server kept the edited fields. */
    fun onSaved()
}
