/*
 * Gives every screen one DataManager, taken from the application when the activity object is
 * built, and sends all message calls down one toast path that drops null or empty text. A single
 * progress dialog is created on first use and then reused, and onDestroy dismisses it. The
 * viewAttached flag follows onStart and onDestroy, and isViewAttached also turns false once the
 * activity is finishing. Permission requests are held by request code until
 * onRequestPermissionsResult sorts each asked permission into granted or denied and hands the
 * request to onPermissionResult.
 */
package co.classplus.app.ui.base

import android.app.ProgressDialog
import android.content.Context
import android.content.pm.PackageManager
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import co.classplus.app.ClassplusApplication
import co.thor.irjez.R
import data.DataManager

/**
 * The base of the app's screens: the shared DataManager, progress, toasts and messages, the keyboard
 * and runtime permissions.
 */
open class BaseActivity : AppCompatActivity(), MvpView {

    /**
     * Read when the activity object is constructed, so the application instance must already exist
     * before any screen is created.
     */
    @JvmField
    val dataManager: DataManager = ClassplusApplication.instance.getDataManager()

    /** The permission answers remembered between runs (kept by the DataManager). */
    @JvmField
    val permissionCache: DataManager = dataManager

    /**
     * Null until the first showProgressRes; after that the same dialog is reused and only
     * dismissed, never dropped.
     */
    private var progressDialog: ProgressDialog? = null
    /**
     * True from the first onStart until onDestroy; onStop does not clear it, so a stopped screen
     * still counts as attached.
     */
    private var viewAttached = false

    override fun onStart() {
        super.onStart()
        viewAttached = true
    }

    override fun onDestroy() {
        viewAttached = false
        // Dismissed before super.onDestroy so a showing dialog does not outlive the activity's
        // window.
        hideProgress()
        super.onDestroy()
    }

    open fun isViewAttached(): Boolean = viewAttached && !isFinishing

    open fun getViewContext(): Context = this

    open fun getContext(): Context = this

    open fun getViewType(): Int? = null

    // ---- messages ----

    override fun showToast(message: String?) {
        // Null or empty text shows nothing, so callers that want fallback text must put it in
        // first.
        if (!message.isNullOrEmpty()) Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    open fun showToast(@StringRes resId: Int) = showToast(getString(resId))

    override fun showMessage(message: String?) = showToast(message)

    override fun showMessage(@StringRes resId: Int) = showToast(getString(resId))

    open fun showMessageRes(@StringRes resId: Int) = showMessage(resId)

    open fun showInfoMessage(@StringRes resId: Int) = showMessage(resId)

    open fun showErrorMessage(@StringRes resId: Int) = showMessage(resId)

    /**
     * Only null gets the generic error text; an empty string reaches showToast and shows nothing.
     */
    open fun showErrorMessage(message: String?) = showToast(message ?: getString(R.string.error_occurred_try_again))

    open fun onError(message: String?) = showErrorMessage(message)

    open fun setMessageVisible(message: String?, isVisible: Boolean) {
        // A toast cannot be withdrawn, so isVisible false does nothing.
        if (isVisible) showMessage(message)
    }

    // ---- progress ----

    override fun showLoading() = showProgressRes(R.string.core_loading)

    override fun hideLoading() = hideProgress()

    open fun hideLoader() = hideProgress()

    open fun isLoading(): Boolean = progressDialog?.isShowing == true

    override fun showProgress() = showLoading()

    open fun showProgress(@StringRes resId: Int) = showProgressRes(resId)

    @Suppress("DEPRECATION")
    open fun showProgressRes(@StringRes resId: Int) {
        if (isFinishing) return
        val dialog = progressDialog ?: ProgressDialog(this).also {
            it.setCancelable(false)
            progressDialog = it
        }
        dialog.setMessage(getString(resId))
        // A second call while the dialog is showing only swaps its message, so repeated loading
        // calls never stack dialogs.
        if (!dialog.isShowing) dialog.show()
    }

    open fun hideProgress() {
        progressDialog?.takeIf { it.isShowing }?.dismiss()
    }

    override fun dismissProgress() = hideProgress()

    open fun dismissDialog() = hideProgress()

    // ---- keyboard ----

    open fun hideKeyboard() {
        // With no focused view there is no window token to hide the keyboard from, so it returns.
        val view: View = currentFocus ?: return
        (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(view.windowToken, 0)
    }

    open fun showKeyboard() {
        val view: View = currentFocus ?: return
        (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    // ---- permissions ----

    open fun hasPermission(permission: String): Boolean =
        ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED

    /** Told after a row refused an entry (PermissionViewHolder.handleDenied: a mark above the maximum), whose own warning shows. */
    open fun onPermissionDenied() {}

    // ---- session ----

    override fun onSessionExpired() {
        showMessage(R.string.core_session_expired)
    }

    // ---- hooks for the screens' fragments ----

    open fun onFragmentAttached() {}

    open fun onFragmentDetached(tag: String?) {}

    open fun notifyActivity() {}

    open fun updateElement(elementId: Int) {}

    open fun closeScreen() = finish()

    // ---- the home's needs: app, network, retry screen, permission requests ----

    open fun getAppInstance(): android.app.Application = application

    open fun getActivityContext(): Context = this

    open fun isNetworkConnected(): Boolean {
        val manager = getSystemService(Context.CONNECTIVITY_SERVICE) as android.net.ConnectivityManager
        // No active network yields null capabilities and false; a network that reports the
        // internet capability counts as connected.
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
        return capabilities.hasCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    /** Shows the screen's retry page for a failed load; screens with one override it. */
    open fun showRetryLayout(params: android.os.Bundle?, screenName: String?, type: String?) {}

    /**
     * Request code to pending request; a second request with the same code replaces the first, and
     * only the latest hears the answer.
     */
    private val pendingPermissions = HashMap<Int, app.util.PermissionResult>()

    /** Asks for the permissions of [request]; the answer comes back in [onPermissionResult]. */
    open fun askPermission(request: app.util.PermissionResult) {
        // Stored before asking so onRequestPermissionsResult can find it by its code.
        pendingPermissions[request.requestCode] = request
        androidx.core.app.ActivityCompat.requestPermissions(this, request.permissions.map { it.permission }.toTypedArray(), request.requestCode)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Codes not sent through askPermission, or already answered, stop here after the platform
        // handling.
        val request = pendingPermissions.remove(requestCode) ?: return
        request.permissions.forEach { asked ->
            val index = permissions.indexOf(asked.permission)
            // Matched by name, not position: a permission missing from the answer or not granted
            // is denied. Asking CAMERA and RECORD_AUDIO with only CAMERA granted gives granted
            // [CAMERA] and denied [RECORD_AUDIO].
            if (index >= 0 && grantResults.getOrNull(index) == PackageManager.PERMISSION_GRANTED) request.granted.add(asked)
            else request.denied.add(asked)
        }
        // False in that example; a request listing no permissions ends up all granted.
        request.isAllGranted = request.denied.isEmpty()
        onPermissionResult(request)
    }

    /** The answer to [askPermission]. */
    open fun onPermissionResult(permissionUseCase: app.util.PermissionResult) {}
}
