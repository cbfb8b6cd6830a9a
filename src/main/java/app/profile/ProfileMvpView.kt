package app.profile

import co.classplus.app.ui.base.MvpView

/** A screen that edits a user's name and mobile and can unlink a parent. */
interface ProfileMvpView : MvpView {
    /**
     * Either value may be null.
     */
    fun updateProfileViews(name: String?, mobile: String?)
    /**
     * Called once the parent is unlinked.
     */
    fun onParentDeleted()
}
