/*
 * Sends an edited enquiry to the server and reports the outcome to the attached view, with support
 * for retrying after a failure. editEnquiry flattens the enquiry through buildEnquiryParams, runs
 * the update on the io scheduler and handles the result on the ui scheduler. On a Retrofit error
 * it hands handleError a Bundle tagged "Edit_Enquiry_API". onRestoreArgs later receives that tag
 * and Bundle and calls editEnquiry again with the same enquiry and caretaker id, which
 * getCaretakerId supplies, using -1 for no caretaker.
 */
package enquiry

import android.os.Bundle
import app.util.AppConstants
import co.classplus.app.data.model.enquiry.Enquiry
import co.classplus.app.data.network.retrofit.RetrofitException
import co.classplus.app.ui.base.BasePresenter
import co.thor.irjez.R
import deeplink.DeeplinkVariables
import deeplink.addString
import deeplink.put
import io.reactivex.disposables.CompositeDisposable
import schedulers.SchedulerProvider
import data.DataManager
import javax.inject.Inject

class EnquiryEditPresenter<V : EnquiryEditView>  @Inject internal constructor  (dataManager: DataManager,
                                                                                schedulerProvider: SchedulerProvider,
                                                                                compositeDisposable: CompositeDisposable) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), BaseView<V> {

    override fun editEnquiry(enquiry: Enquiry, caretakerId: Int) {
        getMvpView().showLoading()
        // A caretaker id of -1, which getCaretakerId returns for any user who is not a tutor, is
        // sent as null, so only tutors pass their own user id.
        getCompositeDisposable().add(
            getDataManager().updateEnquiry(getDataManager().getAccessToken(), enquiry.id, buildEnquiryParams(enquiry), if (caretakerId == -1) null else caretakerId)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe({
                    // If the view has been detached, the callback returns early, so neither
                    // hideLoading nor the toast runs.
                    if (!isViewAttached()) return@subscribe

                    getMvpView().hideLoading()

                    getMvpView().showToast(R.string.enquiry_editing_success_msg)
                    getMvpView().onEnquiryEdited(enquiry)

                }, {
                    if (!isViewAttached()) return@subscribe
                    getMvpView().hideLoading()

                    // These keys must match the ones read in onRestoreArgs, which rebuilds the
                    // call from this Bundle. Errors other than RetrofitException skip handleError
                    // and only hide the loader.
                    val args = Bundle().apply {
                        putParcelable("param_enquiry", enquiry)
                        putInt("ENQUIRY_CARETAKER_TUTOR_ID", caretakerId)
                    }
                    if (it is RetrofitException) handleError(it, args, "Edit_Enquiry_API")
                })
        )
    }

    override fun getCaretakerId(): Int {
        return if (getDataManager().getUserType() == AppConstants.UserRole.TUTOR.value) {
            getDataManager().getUserId()
        } else {
            -1
        }
    }

    fun buildEnquiryParams(enquiry: Enquiry): DeeplinkVariables {

        val params = DeeplinkVariables()
        params.addString("name" , enquiry.name)
        params.addString("mobile" , enquiry.mobile)
        params.addString("subject" , enquiry.subject)
        params.addString("assignedLead" , enquiry.assignedLead)
        params.addString("source" , enquiry.source)
        params.addString("notes" , enquiry.notes)
        params.addString("createdAt" , enquiry.createdAt)
        params.addString("status" , enquiry.status)
        params.addString("recentFollowUpType" , enquiry.recentFollowUpType)
        params.addString("recentFollowUpTime" , enquiry.recentFollowUpTime)
        // sendSMS goes through put rather than addString, unlike every text field above it.
        params.put("sendSMS" , enquiry.sendSms)

        return params
    }

    override fun onRestoreArgs(bundle: Bundle?, apiTag: String?) {

        // Any other tag or a null Bundle is ignored, and a missing enquiry also stops the retry.
        // getInt yields 0 if the caretaker key is absent.
        if (apiTag == "Edit_Enquiry_API" && bundle != null) {

            val caretakerId = bundle.getInt("ENQUIRY_CARETAKER_TUTOR_ID")
            val enquiry = bundle.getParcelable<Enquiry>("param_enquiry")
            if (enquiry != null) {
                editEnquiry(enquiry, caretakerId)
            }
        }
    }

    companion object

}
