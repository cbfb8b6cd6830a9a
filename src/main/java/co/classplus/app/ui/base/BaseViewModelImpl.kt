/*
 * Answers a view model's BaseView calls with no screen behind them: toasts go through the
 * application context, and the session, organization and network state are read fresh from the
 * DataManager or the system on each call. Failed calls follow the same branches as the activity's
 * handler, except that an expired session ends in a toast instead of onSessionExpired.
 * isViewAttached means at least one view has attached, and onRetry fans out to all of them.
 */
package co.classplus.app.ui.base

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.widget.Toast
import co.classplus.app.data.model.base.UserBaseModel
import co.classplus.app.data.model.login_signup_otp.OrganizationDetails
import co.classplus.app.data.network.retrofit.RetrofitException
import co.thor.irjez.R
import data.DataManager
import javax.inject.Inject

/**
 * The [BaseView] of view models that outlive a single screen: messages as toasts, the session from
 * the DataManager, the shared API error handling and the network state. Attached view models hear
 * of retries.
 */
open class BaseViewModelImpl @Inject constructor(
    private val application: Application,
    private val dataManager: DataManager
) : BaseView {

    /**
     * Insertion order decides who hears a retry first; attaching the same view twice keeps one
     * entry.
     */
    private val attachedViews = LinkedHashSet<BaseView>()
    private var loading = false

    open fun attachView(view: BaseView) {
        attachedViews.add(view)
    }

    override fun showToast(message: String?) {
        if (!message.isNullOrEmpty()) Toast.makeText(application, message, Toast.LENGTH_SHORT).show()
    }

    override fun showToast(resId: Int) = showToast(application.getString(resId))

    override fun showToast(message: Int?, color: Int?) {
        if (message != null) showToast(message)
    }

    /**
     * Null becomes the generic error text; an empty message shows nothing.
     */
    override fun showErrorMessage(message: String?) = showToast(message ?: application.getString(R.string.error_occurred_try_again))

    override fun showProgress(show: Boolean) {
        loading = show
    }

    override fun handleApiError(error: RetrofitException?, bundle: Bundle?, tag: String?) {
        when {
            error == null -> showErrorMessage(null)
            error.isTokenExpired() -> {
                dataManager.logout()
                // After logout there is no screen to tell, so the expiry is only a toast.
                showToast(R.string.core_session_expired)
            }
            error.kind == RetrofitException.Kind.NETWORK -> showToast(R.string.core_no_internet)
            else -> showErrorMessage(error.errorMessage)
        }
    }

    override fun onRetry(bundle: Bundle?, tag: String?) {
        // Iterates a copy so a view attaching during a retry does not break the loop.
        attachedViews.toList().forEach { it.onRetry(bundle, tag) }
    }

    /**
     * A new model each call, filled from the stored session; null when signed out.
     */
    override fun getUserBaseModel(): UserBaseModel? = if (!dataManager.isLoggedIn()) null else UserBaseModel().apply {
        id = dataManager.userId
        name = dataManager.userName
        type = dataManager.userType
        mobile = dataManager.userPhone
    }

    override fun isLoggedIn(): Boolean = dataManager.isLoggedIn()

    // livea: the signed-in user, never null (a signed-out session gives an empty user)
    override fun getCurrentUser(): UserBaseModel = getUserBaseModel() ?: UserBaseModel()

    override fun getOrganizationDetails(): OrganizationDetails? = dataManager.organizationDetails

    override fun isNetworkAvailable(): Boolean {
        val manager = application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    override fun isViewAttached(): Boolean = attachedViews.isNotEmpty()
}
