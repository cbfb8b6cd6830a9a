/*
 * Presents payment data and reminders to an attached PaymentsView. Each request first checks for
 * an attached view, runs on the io scheduler, delivers its result on the ui scheduler, and adds
 * its subscription to the shared CompositeDisposable. When sendReminder or fetchPaymentData fails,
 * it packs its arguments into a Bundle with an API code and passes them to handleError, and
 * onRetry reads that code back to rerun the same call. A successful fetch stores the tax rate that
 * getTaxValue returns later. onAttach must be called before any request, because every request
 * returns early when no view is attached.
 */
package app.payments.instalments

import android.os.Bundle
import data.DataManager
import schedulers.SchedulerProvider
import co.classplus.app.ClassplusApplication
import app.util.AppConstants
import co.classplus.app.data.network.retrofit.RetrofitException
import co.classplus.app.ui.base.BasePresenter
import co.thor.irjez.R
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class PaymentsPresenter<V : PaymentsView> @Inject constructor(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable),
    PaymentsContract<V> {

    override fun sendReminder(recordId: Int, instalmentId: Int, caretakerId: Int) {
        if (!isViewAttached) {
            return
        }
        mvpView.showProgress()
        // A record or instalment id of -1 stops here and no request is sent.
        if (recordId == -1 || instalmentId == -1)
            return
        dataManager.sendReminder(
            dataManager.accessToken,
            recordId,
            instalmentId,
            // -1 means no caretaker was given
            if (caretakerId == -1) null else caretakerId
        )
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe(
                {
                    // The view may have detached while the request was running, so the result is
                    // dropped in that case.
                    if (!isViewAttached) {
                        return@subscribe
                    }
                    mvpView.showToast(ClassplusApplication.context.getString(R.string.reminder_sent_successfully))
                    mvpView.dismissProgress()
                },
                {
                    if (!isViewAttached) {
                        return@subscribe
                    }
                    mvpView.dismissProgress()
                    // These keys must match the ones onRetry reads; caretakerId is stored as
                    // given, so a -1 is retried as -1 and sent as null again.
                    val bundle = Bundle()
                    bundle.run {
                        putInt("EXTRA_RECORD_ID", recordId)
                        putInt("EXTRA_INSTALMENT_ID", instalmentId)
                        putInt("EXTRA_CARETAKER_ID", caretakerId)
                    }
                    handleError(
                        it as? RetrofitException,
                        bundle,
                        "API_REMINDER"
                    )
                }
            )
            .also(compositeDisposable::add)
    }

    override fun fetchPaymentData(userId: Int?, tabCategory: String?) {
        if (!isViewAttached) {
            return
        }
        // Because of this check, a retry whose bundle has no tab category, where getString gives
        // null, does nothing.
        if (userId == null || tabCategory == null) {
            return
        }
        mvpView.showProgress()
        compositeDisposable.add(
            dataManager.getPaymentData(dataManager.accessToken, userId, tabCategory)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({
                    if (!isViewAttached) {
                        return@subscribe
                    }
                    mvpView.dismissProgress()
                    // The empty state is shown only when all three lists are empty; for example, 0
                    // due, 2 paid and 0 upcoming still shows the payments. In the empty state,
                    // taxValue keeps its old value.
                    if (it.data?.responseData?.instalmentData?.dueInstalments?.size!! <= 0 &&
                        it.data?.responseData?.instalmentData?.paidInstalments?.size!! <= 0 &&
                        it.data?.responseData?.instalmentData?.upcomingInstalments?.size!! <= 0
                    ) {
                        mvpView.showEmptyState()
                        return@subscribe
                    }
                    // A missing tax value from the server is stored as 0.0.
                    taxValue = it.data?.responseData?.taxValue ?: 0.0
                    mvpView.showPayments(it.data?.responseData)
                }, {
                    if (!isViewAttached) {
                        return@subscribe
                    }
                    mvpView.dismissProgress()
                    val bundle = Bundle()
                    bundle.run {
                        putInt("EXTRA_USER_ID", userId)
                        putString("EXTRA_TAB_CATEGORY_ID", tabCategory)
                    }
                    handleError(
                        it as? RetrofitException,
                        bundle,
                        "API_FETCH_PAYMENT_DATA"
                    )
                })
        )
    }

    /**
     * The base class runs first, and then the matching call is rerun; any other code, such as
     * API_EZ_CRED, reruns nothing here.
     */
    override fun onRetry(bundle: Bundle?, apiCode: String?) {
        super.onRetry(bundle, apiCode)
        when (apiCode) {
            "API_FETCH_PAYMENT_DATA" -> {
                // Bundle.getInt returns 0 for a missing key, so a bundle without a user id retries
                // with user 0.
                fetchPaymentData(
                    bundle?.getInt("EXTRA_USER_ID"),
                    bundle?.getString("EXTRA_TAB_CATEGORY_ID")
                )
            }
            "API_REMINDER" -> {
                // The -1 fallbacks apply only when the bundle itself is null; when a key is
                // missing, getInt gives 0, and 0 passes sendReminder's -1 check.
                sendReminder(
                    bundle?.getInt("EXTRA_RECORD_ID") ?: -1,
                    bundle?.getInt("EXTRA_INSTALMENT_ID") ?: -1,
                    bundle?.getInt("EXTRA_CARETAKER_ID") ?: -1
                )
            }
        }
    }

    /**
     * This is 0.0 until a fetch succeeds with at least one instalment.
     */
    private var taxValue = 0.0

    /**
     * This must be called before any request, since each request checks isViewAttached first.
     */
    fun onAttach(view: V) = attachView(view)

    fun onDetach() = detachView()

    /**
     * The user type is compared with the role constants, so at most one of isTutor and isParent is
     * true.
     */
    fun isTutor(): Boolean = dataManager.userType == AppConstants.UserRole.TUTOR.value

    fun isParent(): Boolean = dataManager.userType == AppConstants.UserRole.PARENT.value

    /** Only the organisation's staff manage fee records. */
    fun hasFacultyAccess(): Boolean = isTutor()

    /**
     * When tutor details are null, the comparison is with null and the result is false.
     */
    fun isProAccount(): Boolean = dataManager.tutorDetails?.premiumStatus == AppConstants.YesNo.YES.value

    /** The organisation's tax rate, as the last payment data told it. */
    fun getTaxValue(): Double = taxValue

    /** Whom a reminder goes to: -1, no caretaker, reminds the student. */
    fun getReminderType(): Int = -1

    /** The permissions to ask for, by their manifest names. */
    fun getPermissionItems(vararg permissions: String): Array<String> = arrayOf(*permissions)

    /** Applies for an EZ-credit EMI for the instalment; the server's answer is shown. */
    fun payWithEzCred(transactionId: Int) {
        if (!isViewAttached) return
        mvpView.showProgress()
        // Unlike the reminder and fetch calls, this one stores no arguments in its error Bundle.
        dataManager.payWithEzCred(dataManager.accessToken, transactionId)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({
                if (!isViewAttached) return@subscribe
                mvpView.dismissProgress()
                // On success, the message from the server's response is shown as a toast.
                mvpView.showToast(it.message)
            }, {
                if (!isViewAttached) return@subscribe
                mvpView.dismissProgress()
                handleError(it as? RetrofitException, Bundle(), "API_EZ_CRED")
            })
            .also(compositeDisposable::add)
    }

    companion object

}
