/*
 * Lists the users of the selected tab's role and pages more in as the list scrolls to its end.
 * Each row is a check box, and the checked users' ids are kept in checkedIds; the delete button
 * sends those ids to the presenter. The first open, every tab change and each completed delete go
 * through reload, which empties the list and the checks, resets the presenter's offset and fetches
 * the first page. Pages from the presenter are appended through showUsers.
 */
package app.users

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.classplus.app.ClassplusApplication
import co.classplus.app.data.model.base.UserBaseModel
import co.classplus.app.data.model.user.DeleteUserApiModel
import co.classplus.app.ui.base.BaseActivity
import co.thor.irjez.R
import com.google.android.material.tabs.TabLayout

/**
 * Manage users: the organisation's students, parents or all users (one tab each), a page at a
 * time as the list scrolls, each with a check box; the checked ones are deleted together.
 */
class UserListActivity : BaseActivity(), UserListView {

    /**
     * Set in onCreate; onDestroy detaches it only if it was set.
     */
    lateinit var presenter: UserListPresenter<UserListView>
    private val users = ArrayList<UserBaseModel>()
    /**
     * A set, so an id is held once; it keeps the order in which users were checked.
     */
    private val checkedIds = LinkedHashSet<Int>()
    private lateinit var tabs: TabLayout
    private lateinit var adapter: UsersAdapter

    /**
     * The injector returns the presenter without its type argument, so narrowing it to
     * UserListPresenter<UserListView> is an unchecked cast.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_list)
        setTitle(R.string.manage_users)
        presenter = ClassplusApplication.instance.getInjector().get(UserListPresenter::class.java) as UserListPresenter<UserListView>
        presenter.attachView(this)

        adapter = UsersAdapter()
        val list = findViewById<RecyclerView>(R.id.rv_users)
        val layoutManager = LinearLayoutManager(this)
        list.layoutManager = layoutManager
        list.adapter = adapter
        list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // onScrolled fires many times during a scroll, so the isLoading check keeps one
                // page from being asked for twice; for example, with 20 users, last visible
                // position 19 ≥ 19 fetches the next page.
                if (presenter.isHasMore() && !presenter.isLoading()
                    && layoutManager.findLastVisibleItemPosition() >= users.size - 1) {
                    presenter.fetchUsers(currentType())
                }
            }
        })

        tabs = findViewById(R.id.tabs_user_roles)
        // currentType sends the tab's text to the presenter, so these labels decide which role is
        // fetched.
        listOf(R.string.view_pager_batch_details_students, R.string.parents_caps, R.string.all_users)
            .forEach { tabs.addTab(tabs.newTab().setText(it)) }
        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) = reload()
            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })

        findViewById<Button>(R.id.b_delete_users).setOnClickListener {
            // The ids are copied into a new list, so later checks don't change the list sent with
            // the request.
            if (checkedIds.isNotEmpty()) presenter.deleteUsers(ArrayList(checkedIds))
        }
        // The first tab is selected when it is added, before the listener exists, so the first
        // load is started here.
        reload()
    }

    /** The selected tab's text: the presenter reads the role from it. */
    private fun currentType(): String = tabs.getTabAt(tabs.selectedTabPosition)?.text?.toString() ?: getString(R.string.all_users)

    /**
     * The old tab's rows are cleared and shown as cleared before the fetch, and the offset is
     * reset first so the fetch starts at the first page.
     */
    private fun reload() {
        users.clear()
        checkedIds.clear()
        adapter.notifyDataSetChanged()
        presenter.resetOffset()
        presenter.fetchUsers(currentType())
    }

    override fun showUsers(data: DeleteUserApiModel.DeleteUsersData) {
        users.addAll(data.users)
        adapter.notifyDataSetChanged()
    }

    override fun onUsersDeleted() {
        showMessage(R.string.users_deleted)
        reload()
    }

    override fun onDestroy() {
        if (::presenter.isInitialized) presenter.detachView()
        super.onDestroy()
    }

    private inner class UsersAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_user_select, parent, false)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val user = users[position]
            // The row layout's root has to be a CheckBox, or this cast fails.
            val box = holder.itemView as CheckBox
            // Without this, setting isChecked on a reused row would fire the previous user's
            // listener and add or remove the wrong id.
            box.setOnCheckedChangeListener(null)
            // A null name or mobile is left out rather than shown as "null".
            box.text = listOfNotNull(user.name, user.mobile).joinToString("  ")
            box.isChecked = user.id in checkedIds
            box.setOnCheckedChangeListener { _, checked -> if (checked) checkedIds.add(user.id) else checkedIds.remove(user.id) }
        }

        override fun getItemCount(): Int = users.size
    }
}
