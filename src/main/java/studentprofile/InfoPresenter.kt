package studentprofile

import android.os.Bundle
import app.util.AppConstants
import co.classplus.app.data.model.base.UserBaseModel
import co.classplus.app.data.model.login_signup_otp.OrganizationDetails
import co.classplus.app.data.network.retrofit.RetrofitException
import co.classplus.app.ui.base.BasePresenter
import data.DataManager
import io.reactivex.disposables.CompositeDisposable
import schedulers.SchedulerProvider
import javax.inject.Inject

/** Loads a user's profile info (its sections and fields) and keeps the signed-in user's own name and about. */
class InfoPresenter<V : InfoActionListener> @Inject constructor(
    dataManager: DataManager, schedulerProvider: SchedulerProvider, compositeDisposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable) {

    fun onAttach(view: V) = attachView(view)

    /**
     * Compares the stored user type with the TUTOR role's value.
     */
    fun isTutor(): Boolean = dataManager.userType == AppConstants.UserRole.TUTOR.value

    /** Whether the signed-in user may edit the info of others: a tutor may. */
    fun hasEditPermission(): Boolean = isTutor()

    /**
     * Built anew on each call. Only id and name are set.
     */
    fun getCurrentUser(): UserBaseModel = UserBaseModel().apply {
        id = dataManager.userId
        name = dataManager.userName
    }

    fun getMobileNumber(): String? = dataManager.userPhone

    fun getOrganizationDetails(): OrganizationDetails? = dataManager.organizationDetails

    /** The permissions to ask for, by their manifest names. */
    fun buildPermissionRequests(vararg permissions: String): Array<String> = arrayOf(*permissions)

    fun isHintEnabled(): Boolean = dataManager.isInfoHintEnabled

    fun setHintEnabled(enabled: Boolean) {
        dataManager.setInfoHintEnabled(enabled)
    }

    /** The signed-in user's own name changed: keep it. */
    fun updateUserName(name: String) {
        dataManager.setUserName(name)
    }

    /** The signed-in user's own about changed: keep it. */
    fun updateUserAbout(about: String) {
        dataManager.setUserAbout(about)
    }

    /**
     * tabCategory is sent as its toString(), so the Int 2, for example, goes as "2".
     */
    fun fetchInfo(userId: Int, tabCategory: Any) {
        // The refresher is hidden at once. The loader is hidden only when the call ends, whether
        // it succeeds or fails.
        mvpView?.toggleRefresher(false)
        compositeDisposable.add(dataManager.getProfileInfo(userId, tabCategory.toString())
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({ response ->
                if (!isViewAttached) return@subscribe
                mvpView.toggleLoader(false)
                // Null data, null response data and an empty list all count as no info.
                if (response.data?.responseData.isNullOrEmpty()) mvpView.onNoInfoFound() else mvpView.onInfoLoaded(response)
            }) { throwable ->
                if (!isViewAttached) return@subscribe
                mvpView.toggleLoader(false)
                // A non-Retrofit error is passed as null. The tag names this call.
                handleApiError(throwable as? RetrofitException, Bundle(), "API_PROFILE_INFO")
            })
    }

    /** Unlinks a parent from the student; the info is loaded again after. */
    fun deleteParent(studentId: Int, parentId: Int) {
        // The stored auth token is sent with the two ids.
        compositeDisposable.add(dataManager.deleteParent(dataManager.token, studentId, parentId)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({ response ->
                if (!isViewAttached) return@subscribe
                // The server's message is shown before the info is loaded again. On failure
                // nothing is reloaded.
                mvpView.showMessage(response.message)
                mvpView.reloadInfoAfterSave()
            }) { throwable ->
                if (!isViewAttached) return@subscribe
                handleApiError(throwable as? RetrofitException, Bundle(), "API_DELETE_PARENT")
            })
    }
}
