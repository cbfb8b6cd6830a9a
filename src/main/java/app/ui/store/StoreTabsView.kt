/*
 * The store screen as its presenter sees it: tabs or an error.
 */
package app.ui.store

import co.classplus.app.data.model.videostore.storetabs.TabModel
import co.classplus.app.ui.base.MvpView

interface StoreTabsView : MvpView {
    fun showTabs(list: ArrayList<TabModel>?)
    fun showError(message: String)
}
