package store

import androidx.viewpager.widget.ViewPager
import app.ui.permission.PermissionFragment
import tabs.TabsPagerAdapter

/** Starts a store tab's page the first time it is selected. */
class TabPageChangeListener(private val adapter: TabsPagerAdapter, private val host: StoreFragment) :
    ViewPager.SimpleOnPageChangeListener() {

    override fun onPageSelected(position: Int) {
        // This is the adapter's stored fragment, not a new one.
        val fragment = adapter.getItem(position)
        // Acts only while the host is added, and only on a PermissionFragment with no request
        // pending.
        if (host.isAdded && fragment is PermissionFragment && !fragment.isPermissionPending) {
            fragment.onPermissionsDenied()
        }
    }
}
