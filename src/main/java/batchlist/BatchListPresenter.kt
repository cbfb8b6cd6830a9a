package batchlist

import android.os.Bundle
import app.util.AppConstants
import co.classplus.app.data.model.base.BaseResponseModel
import co.classplus.app.data.model.base.BatchBaseModel
import co.classplus.app.data.network.retrofit.RetrofitException
import co.classplus.app.ui.base.BasePresenter
import data.DataManager
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import schedulers.SchedulerProvider
import javax.inject.Inject

/**
 * The profile's batches tab: loads the profiled user's batches; a tutor adds the student to a batch by
 * its code, makes them (in)active in one or removes them; a student on their own profile asks to join
 * batches they pick.
 */
class BatchListPresenter<V : BatchListView> @Inject constructor(
    dataManager: DataManager, schedulerProvider: SchedulerProvider, compositeDisposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable) {

    /** The profiled user and their type, as the last fetch answered. */
    private var userId: Int? = null
    /**
     * 0 until a fetch answers, and also when the answer carries no user type; isStudent is then
     * false.
     */
    private var profileType = 0

    fun isTutor(): Boolean = dataManager.userType == AppConstants.UserRole.TUTOR.value

    fun isParent(): Boolean = dataManager.userType == AppConstants.UserRole.PARENT.value

    /** True when the profile shown is a student's. */
    fun isStudent(): Boolean = profileType == AppConstants.UserRole.STUDENT.value

    /** A student may ask to join batches from their own profile. */
    fun canJoin(): Boolean = dataManager.userType == AppConstants.UserRole.STUDENT.value && userId == dataManager.userId

    fun fetchBatches(userId: Int, tabCategory: String) {
        // Kept before the request is made, so the later actions fall back to this user even if the
        // fetch fails.
        this.userId = userId
        mvpView?.startRefreshing()
        compositeDisposable.add(dataManager.getProfileBatches(userId, tabCategory)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({ response ->
                if (!isViewAttached) return@subscribe
                mvpView.stopRefreshing()
                val data = response.data?.responseData
                profileType = data?.userType ?: 0
                val batches = data?.batches
                // A missing list and an empty list both show the empty state, so showBatches only
                // ever gets a non-empty list.
                if (batches.isNullOrEmpty()) mvpView.showEmptyState() else mvpView.showBatches(batches)
            }) { throwable -> onError(throwable, "API_PROFILE_BATCHES") })
    }

    /** A tutor adds the profiled student to the batch with this code. */
    fun joinBatch(batchCode: String, studentId: Int?) {
        // An explicit studentId wins over the fetched one. With neither, this returns without
        // showing loading or making a call.
        val id = studentId ?: userId ?: return
        run(dataManager.addStudentToBatchByCode(id, batchCode), "API_ADD_BY_CODE") { mvpView.onBatchUpdated() }
    }

    /** Makes the student inactive in the batch when active ([status] YES), else active. */
    fun toggleStatus(studentId: Int?, batchCode: String, status: Int) {
        val id = studentId ?: userId ?: return
        // status is the student's current state, and the opposite is sent. For example, YES sends
        // NO.
        val isActive = if (status == AppConstants.YesNo.YES.value) AppConstants.YesNo.NO.value else AppConstants.YesNo.YES.value
        run(dataManager.updateStudentBatchStatus(id, batchCode, isActive), "API_BATCH_STATUS") { mvpView.onBatchUpdated() }
    }

    fun deleteFromBatch(studentId: Int?, batchCode: String) {
        val id = studentId ?: userId ?: return
        run(dataManager.removeStudentFromBatch(id, batchCode), "API_REMOVE_FROM_BATCH") { mvpView.onBatchDeleted() }
    }

    /** Offers the organisation's batches the student is not in, to pick the ones to ask to join. */
    fun requestJoin() {
        val id = userId ?: return
        mvpView?.showLoading()
        compositeDisposable.add(dataManager.getJoinableBatches(id)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({ response ->
                if (!isViewAttached) return@subscribe
                mvpView.hideLoading()
                mvpView.showBatchSelection(response.data?.batches ?: ArrayList())
            }) { throwable -> onError(throwable, "API_JOINABLE_BATCHES") })
    }

    /** Asks to join each picked batch as the student named (who needs a mobile or an e-mail). */
    fun handleSelectedBatches(name: String, mobile: String, batches: ArrayList<BatchBaseModel>, email: String) {
        // Returns without a call when no batch is picked or when both mobile and e-mail are empty.
        if (batches.isEmpty() || (mobile.isEmpty() && email.isEmpty())) return
        // concatMap sends the requests one after another, in list order. The first failure stops
        // the rest and goes to onError. done runs once, after every request succeeds.
        val requests = Observable.fromIterable(batches)
            .concatMap { dataManager.sendBatchRequest(dataManager.orgId, it.batchCode, null) }
            .toList().toObservable()
        run(requests, "API_JOIN_REQUESTS") { mvpView.onBatchUpdated() }
    }

    private fun <T> run(call: Observable<T>, tag: String, done: () -> Unit) {
        mvpView?.showLoading()
        compositeDisposable.add(call
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({ response ->
                if (!isViewAttached) return@subscribe
                mvpView.hideLoading()
                (response as? BaseResponseModel)?.message?.let { if (it.isNotEmpty()) mvpView.showToast(it) }
                done()
            }) { throwable -> onError(throwable, tag) })
    }

    private fun onError(throwable: Throwable, tag: String) {
        if (!isViewAttached) return
        mvpView.hideLoading()
        // Both indicators are cleared because the failing call may have been either a refresh or
        // an action.
        mvpView.stopRefreshing()
        // Errors other than RetrofitException reach handleApiError as null, with an empty Bundle
        // and the call's tag.
        handleApiError(throwable as? RetrofitException, Bundle(), tag)
    }
}
