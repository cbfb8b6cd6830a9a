package co.classplus.app.ui.base

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import co.classplus.app.data.model.base.UserBaseModel
import co.classplus.app.data.model.login_signup_otp.OrganizationDetails
import co.classplus.app.data.model.login_signup_otp.AllUserData
import co.classplus.app.data.network.retrofit.RetrofitException
import co.thor.irjez.R
import permissions.PermissionRequest

/**
 * The base of the screens run by view models. It is the [BaseView] its view models hand their calls
 * to: messages, progress, the shared API error handling, the session and the network state. A view
 * model attaches itself to learn of retries.
 */
open class BaseActivity2 : BaseActivity(), BaseView {

    /** A thing the screen is asked to do, posted by its view models. */
    sealed class Action {
        sealed class Ui : Action() {
            data class ShowMessage(val message: String?) : Ui()
            data class ShowProgress(val show: Boolean) : Ui()
        }
    }

    private val attachedViews = LinkedHashSet<BaseView>()

    /** Attaches a view model: it hears of retries (onRetry) for the calls it made. */
    open fun attachView(view: BaseView) {
        attachedViews.add(view)
    }

    open fun attach(view: BaseView) = attachView(view)

    open fun detachView(view: BaseView) {
        attachedViews.remove(view)
    }

    open fun postAction(action: Action) {
        runOnUiThread {
            when (action) {
                is Action.Ui.ShowMessage -> showMessage(action.message)
                is Action.Ui.ShowProgress -> showProgress(action.show)
            }
        }
    }

    override fun getBaseView(): BaseView = this

    override fun isViewAttached(): Boolean = super<BaseActivity>.isViewAttached()

    override fun isViewActive(): Boolean = lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)

    override fun isAppInForeground(): Boolean = isViewActive()

    // ---- messages and progress ----

    override fun showToast(message: String?) = super<BaseActivity>.showToast(message)

    override fun showToast(resId: Int) = super<BaseActivity>.showToast(resId)

    override fun showToast(message: Int?, color: Int?) {
        if (message != null) showToast(message)
    }

    override fun showFormattedToast(value: String?, resId: Int) = showToast(getString(resId, value))

    override fun showMessage(message: Int?, flags: Int?) {
        if (message != null) showMessage(message)
    }

    override fun showStatusMessage(message: Int?, colorId: Int?) = showMessage(message, colorId)

    override fun showErrorMessage(message: String?) = super<BaseActivity>.showErrorMessage(message)

    override fun showProgress(show: Boolean) = if (show) showLoading() else hideLoading()

    override fun setLoading(showLoader: Boolean) = showProgress(showLoader)

    override fun setWhiteToolbar(isWhiteToolbar: Boolean) {
        supportActionBar?.setBackgroundDrawable(
            android.graphics.drawable.ColorDrawable(if (isWhiteToolbar) android.graphics.Color.WHITE else getColor(R.color.colorPrimary)))
    }

    // ---- errors ----

    /**
     * The shared handling of a failed call: a refused session (401) clears the session; a network
     * failure or any other error shows its message.
     */
    override fun handleApiError(error: RetrofitException?, bundle: Bundle?, tag: String?) {
        when {
            error == null -> showErrorMessage(null as String?)
            error.isTokenExpired() -> {
                dataManager.logout()
                onSessionExpired()
            }
            error.kind == RetrofitException.Kind.NETWORK -> showMessage(R.string.core_no_internet)
            else -> showErrorMessage(error.errorMessage)
        }
    }

    override fun handleApiError(code: Int?, message: String?, type: String?, fieldName: String?, fieldType: String?) {
        if (code == 401) {
            dataManager.logout()
            onSessionExpired()
        } else {
            showErrorMessage(message)
        }
    }

    override fun handleRetrofitError(error: RetrofitException?, bundle: Bundle?, tag: String?) = handleApiError(error, bundle, tag)

    override fun handleError(error: RetrofitException?, bundle: Bundle?, tag: String?) = handleApiError(error, bundle, tag)

    override fun handleError(bundle: Bundle?, message: String?) = showErrorMessage(message)

    /** Repeats a failed call: every attached view model hears of it and retries its own. */
    override fun onRetry(bundle: Bundle?, tag: String?) {
        attachedViews.toList().forEach { it.onRetry(bundle, tag) }
    }

    // ---- session ----

    override fun getUser(): android.os.UserHandle = super<BaseActivity>.getUser()

    override fun getUserBaseModel(): UserBaseModel? = if (!dataManager.isLoggedIn()) null else UserBaseModel().apply {
        id = dataManager.userId
        name = dataManager.userName
        type = dataManager.userType
        mobile = dataManager.userPhone
    }

    override fun isLoggedIn(): Boolean = dataManager.isLoggedIn()

    override fun getOrganizationDetails(): OrganizationDetails? = dataManager.organizationDetails

    open fun getOrgId(): Int = dataManager.orgId

    override fun isNetworkConnected(): Boolean = super<BaseActivity>.isNetworkConnected()

    override fun isNetworkAvailable(): Boolean {
        val manager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    /** Stores the session a verified sign-in answered with. */
    open fun setupUserSession(data: AllUserData) {
        dataManager.updateUserSession(data)
        // This device, as the sign-in sent it (fingerprintId): the settings' "remove device" names it.
        dataManager.setDeviceId(co.classplus.app.ClassplusApplication.getFingerprintId())
    }

    /** The profile shown once signed in; screens with a profile header override it. */
    open fun setupUserProfile(data: AllUserData) {}

    // The sign-in screen overrides these to open the home of the user's role.
    open fun handleTutorLogin(data: AllUserData) {}

    open fun handleStudentLogin(data: AllUserData) {}

    open fun handleParentLogin(data: AllUserData) {}

    open fun onLoginComplete() {}

    // ---- batches: values handed back by a view model, and the permissions still to ask for ----

    /** The ids a view model picked for [requestCode]; a screen that takes them overrides this. */
    open fun sendEntityIds(entityIds: com.google.gson.JsonArray, requestCode: Int) {}

    /** A value a view model hands back to its screen; a screen that takes one overrides this. */
    open fun sendString(value: String?) {}

    override fun dispatchEntityIds(entityIds: com.google.gson.JsonArray, requestCode: Int) = sendEntityIds(entityIds, requestCode)

    override fun dispatchString(value: String?) = sendString(value)

    /** The requests for those of [permissions] not granted yet. */
    override fun checkPermissions(vararg permissions: String?): Array<PermissionRequest> =
        permissions.filterNotNull().filter { !hasPermission(it) }
            .mapNotNull { PermissionRequest.fromManifestPermission(it) }.toTypedArray()

    /** A restricted user (BaseView's rule), not Context's restricted context. */
    override fun isRestricted(): Boolean = super<BaseView>.isRestricted()
}
