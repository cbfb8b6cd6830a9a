/*
 * Loads one assignment's details and submits an update to it. Each request runs on the io
 * scheduler and is delivered on the ui scheduler. Both requests read the assignmentId field, so
 * setAssignmentId must be called first. Each callback returns early when the view has detached. A
 * failed detail load is passed to handleApiError with the tag "API_HW_DETAILS", and a later
 * retryFromNotification with that tag runs the load again.
 */
package app.homework.detail;

import android.os.Bundle;

import co.classplus.app.data.model.base.BaseResponseModel;
import co.classplus.app.data.model.homework.AssignmentDetailModel;
import co.classplus.app.data.network.retrofit.RetrofitException;
import co.classplus.app.ui.base.BasePresenter;
import co.thor.irjez.R;

import io.reactivex.disposables.CompositeDisposable;
import javax.inject.Inject;

import data.DataManager;
import com.google.gson.JsonObject;
import schedulers.SchedulerProvider;

public class AssignmentDetailPresenter<V extends AssignmentDetailMvpView> extends BasePresenter<V>
        implements AssignmentDetailMvpPresenter<V> {

    /**
     * Used as the request id by both fetchAssignmentDetails and updateAssignment; as an int field
     * it stays 0 until setAssignmentId runs.
     */
    public int assignmentId;
    /**
     * Only stored and returned through the batch code accessors; neither request here reads it.
     */
    public String batchCode;

    @Inject
    public AssignmentDetailPresenter(DataManager dataManager, SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable) {
        super(dataManager, schedulerProvider, compositeDisposable);
    }


    @Override
    public void retryFromNotification(Bundle bundle, String apiTag) {
        // Only the details tag is acted on; any other tag is ignored.
        switch (apiTag) {
            case "API_HW_DETAILS":
                fetchAssignmentDetails();
                break;
            default:
                break;
        }
    }

    @Override
    public void fetchAssignmentDetails() {
        // The loading indicator is hidden in onDetailsLoaded or onDetailsError, whichever the
        // subscription reaches.
        getMvpView().showLoading();
        // Added to the shared CompositeDisposable so it can be disposed together with the
        // presenter's other subscriptions.
        getCompositeDisposable().add(getDataManager().getAssignmentDetails(getDataManager().getAccessToken(), assignmentId)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(
                        this::onDetailsLoaded,
                        this::onDetailsError
                )
        );
    }

    @Override
    public void updateAssignment(JsonObject variables) {
        // Same flow as the details fetch, but it sends the caller's JSON body for the current
        // assignmentId and ends in finishSubmit on success.
        getMvpView().showLoading();
        getCompositeDisposable().add(getDataManager().submitAssignment(getDataManager().getAccessToken(), assignmentId, variables)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(
                        this::onSubmitSuccess,
                        this::onSubmitError
                )
        );
    }

    @Override
    public String getBatchCode() {
        return batchCode;
    }

    @Override
    public void setBatchCode(String batchCode) {
        this.batchCode = batchCode;
    }

    @Override
    public void setAssignmentId(int assignmentId) {
        this.assignmentId = assignmentId;
    }

    //<editor-fold desc="Callbacks">


    private void onDetailsLoaded(AssignmentDetailModel assignmentDetailModel) throws Exception {

        // The response can arrive after the view has gone, so the view is touched only while it is
        // still attached.
        if (!isViewAttached())
            return;

        getMvpView().hideLoading();
        getMvpView().showAssignmentDetails(assignmentDetailModel.getData());
    }

    private void onDetailsError(Throwable throwable) throws Exception {

        if (!isViewAttached())
            return;

        getMvpView().hideLoading();
        // A generic message is shown for every error, and only RetrofitException is also handed to
        // handleApiError together with the tag that retryFromNotification accepts.
        getMvpView().showMessage(R.string.error_loading);
        if (throwable instanceof RetrofitException)
            handleApiError((RetrofitException)throwable, null, "API_HW_DETAILS");
    }

    private void onSubmitSuccess(BaseResponseModel responseModel) throws Exception {
        if (!isViewAttached())
            return;

        // Success closes the submit flow through finishSubmit and does not call hideLoading here.
        getMvpView().finishSubmit();
    }

    private void onSubmitError(Throwable throwable) throws Exception {
        if (!isViewAttached())
            return;

        getMvpView().hideLoading();
        // Only a RetrofitException carries a server message to show; any other error just hides
        // the loading indicator.
        if (throwable instanceof RetrofitException){
            RetrofitException exception = (RetrofitException)throwable;
            getMvpView().showToast(exception.getErrorMessage());
        }
    }
    //</editor-fold>

}
