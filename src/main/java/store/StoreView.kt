package store

import android.os.Bundle
import androidx.fragment.app.Fragment
import co.classplus.app.data.model.dynamicStore.DynamicStoreTabsModel
import co.classplus.app.ui.base.MvpView

interface StoreView : MvpView {
    /**
     * tabs is null when the answer has no data or no tabs.
     */
    fun showTabs(tabs: ArrayList<DynamicStoreTabsModel>?)

    /** A failed call: [errorType] is the server's error type, if it sent one. */
    fun onDialogResult(bundle: Bundle?, tag: String?, errorType: String?)

    /** Whether the screen is still shown (a fragment with its view). */
    fun isViewAttached(): Boolean = (this as? Fragment)?.let { it.isAdded && it.view != null } ?: true
}
