package app.users

import co.classplus.app.data.model.user.DeleteUserApiModel
import co.classplus.app.ui.base.MvpView

/** The manage-users screen as its presenter sees it: a page of users, and users deleted. */
interface UserListView : MvpView {
    /**
     * One page, which the screen appends to the rows it already holds.
     */
    fun showUsers(data: DeleteUserApiModel.DeleteUsersData)
    fun onUsersDeleted()
}
