package co.classplus.app.ui.base

import android.os.Bundle
import androidx.annotation.StringRes
import co.classplus.app.data.model.base.UserBaseModel
import co.classplus.app.data.model.login_signup_otp.OrganizationDetails
import co.classplus.app.data.network.retrofit.RetrofitException

/**
 * What a view model may ask of the screen that hosts it. The base activity ([BaseActivity2])
 * implements it for real; a view model implements it by handing each call on to that activity,
 * overriding the calls it forwards or answers itself. The defaults answer as a screen with no session.
 */
interface BaseView {

    /**
     * Returns the receiver unless overridden.
     */
    fun getBaseView(): BaseView = this

    // Messages and progress.
    fun showToast(message: String?) {}
    fun showToast(@StringRes resId: Int) {}
    fun showToast(message: Int?, color: Int?) {}
    fun showFormattedToast(value: String?, @StringRes resId: Int) {}
    fun showMessage(message: Int?, flags: Int?) {}
    fun showStatusMessage(message: Int?, colorId: Int?) {}
    fun showErrorMessage(message: String?) {}
    fun showProgress(show: Boolean) {}
    /**
     * Routed through showProgress, so overriding that covers both.
     */
    fun setLoading(showLoader: Boolean) { showProgress(showLoader) }
    fun setWhiteToolbar(isWhiteToolbar: Boolean) {}

    // Errors and retries.
    fun handleApiError(error: RetrofitException?, bundle: Bundle?, tag: String?) {}
    fun handleApiError(code: Int?, message: String?, type: String?, fieldName: String?, fieldType: String?) {}
    /**
     * These aliases all end in handleApiError; an implementer only needs to override that one.
     */
    fun handleRetrofitError(error: RetrofitException?, bundle: Bundle?, tag: String?) { handleApiError(error, bundle, tag) }
    fun handleError(error: RetrofitException?, bundle: Bundle?, tag: String?) { handleApiError(error, bundle, tag) }
    fun handleError(bundle: Bundle?, message: String?) { showErrorMessage(message) }
    fun handleResult(code: Int?, type: Int?) {}
    fun onRetry(bundle: Bundle?, tag: String?) {}
    /**
     * Aliases of onRetry; override onRetry only.
     */
    fun onRetryApi(bundle: Bundle?, tag: String?) { onRetry(bundle, tag) }
    fun onApiRetry(bundle: Bundle?, tag: String?) { onRetry(bundle, tag) }
    fun onResultReceived(data: Bundle?, tag: String?) {}
    fun onBundleResult(bundle: Bundle?, action: String?) {}
    fun onRangeUpdated(start: Int?, end: Int?) {}
    fun dispatchString(value: String?) {}
    /** The user accepted what a sheet asked them to (e.g. the terms). */
    fun onAccepted() {}

    // Session and state.
    fun getOrganizationDetails(): OrganizationDetails? = null
    fun getCurrentOrganization(): OrganizationDetails? = getOrganizationDetails()
    fun getSavedOrganizationDetails(): OrganizationDetails? = getOrganizationDetails()
    // An activity already has a getUser() (its UserHandle): the signed-in user is getUserBaseModel().
    fun getUser(): Any? = getUserBaseModel()
    fun getUserBaseModel(): UserBaseModel? = null
    fun getCurrentUser(): UserBaseModel? = getUserBaseModel()
    fun isLoggedIn(): Boolean = false
    fun isUserLoggedIn(): Boolean = isLoggedIn()
    fun isSessionActive(): Boolean = isLoggedIn()
    fun isSessionValid(): Boolean = isLoggedIn()
    fun isBatchAccessible(): Boolean = isLoggedIn()
    /**
     * Defaults to connected, so a view without a network check never counts as offline.
     */
    fun isNetworkAvailable(): Boolean = true
    fun isNetworkConnected(): Boolean = isNetworkAvailable()
    fun isOfflineMode(): Boolean = !isNetworkAvailable()
    fun isAppInForeground(): Boolean = false
    /**
     * False by default: a plain implementer is never treated as having a screen.
     */
    fun isViewAttached(): Boolean = false
    fun isViewActive(): Boolean = isViewAttached()

    // batches: the user a screen is shown to, and whether the app is offline
    fun getLoggedInUser(): UserBaseModel = getUserBaseModel() ?: UserBaseModel()
    /**
     * Follows isOfflineMode, which follows isNetworkAvailable.
     */
    fun isOffline(): Boolean = isOfflineMode()
    // batches: ids or a value a view model hands back to its screen, and the permissions still to ask for
    fun dispatchEntityIds(entityIds: com.google.gson.JsonArray, requestCode: Int) {}
    /**
     * By default nothing is left to ask for.
     */
    fun checkPermissions(vararg permissions: String?): Array<permissions.PermissionRequest> = emptyArray()
    // batches: a restricted user's app shows no content and makes no list calls
    fun isRestricted(): Boolean = co.classplus.app.ClassplusApplication.restrictedMode == 1
    /**
     * Follows isRestricted, so overriding that also decides whether calls are skipped.
     */
    fun shouldSkipApiCall(): Boolean = isRestricted()
}
