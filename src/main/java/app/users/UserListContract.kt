package app.users

import android.os.Bundle

/** The manage-users presenter: users of a role a page at a time, searched, and deleting the picked ones. */
interface UserListContract<V : UserListView> {
    fun setSearchText(searchText: String?)
    fun retryRequest(params: Bundle, callTag: String)
    fun fetchUsers(userListType: String)
    fun isHasMore(): Boolean
    fun isLoading(): Boolean
    /**
     * Call this before fetching the first page of a list, as reload does.
     */
    fun resetOffset()
    fun deleteUsers(userIds: ArrayList<Int>)
}
