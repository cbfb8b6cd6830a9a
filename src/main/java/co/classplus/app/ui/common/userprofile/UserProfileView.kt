/*
 * The screen that shows a fetched user profile's tabs.
 */
package co.classplus.app.ui.common.userprofile

import co.classplus.app.data.model.studentprofile.UserProfileResponse
import co.classplus.app.ui.base.MvpView

interface UserProfileView : MvpView {
    fun showProfile(data: UserProfileResponse.Data)
}
