/*
 * Gives bottom sheets progress and toast helpers. Progress goes to the host activity and is
 * skipped when the host is not a BaseActivity.
 */
package app.ui.permission

import android.widget.Toast
import co.classplus.app.ui.base.BaseActivity
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/** The base of the app's bottom sheets: progress (on the host screen) and toasts. */
open class BaseBottomSheetDialogFragment : BottomSheetDialogFragment() {

    open fun showLoading() {
        (activity as? BaseActivity)?.showLoading()
    }

    open fun hideLoading() {
        (activity as? BaseActivity)?.hideLoading()
    }

    open fun showToast(message: String?) {
        val context = context ?: return
        // A null or empty message shows no toast, and a sheet without a context shows nothing.
        if (!message.isNullOrEmpty()) Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    open fun showToast(resId: Int) {
        context?.let { showToast(it.getString(resId)) }
    }
}
