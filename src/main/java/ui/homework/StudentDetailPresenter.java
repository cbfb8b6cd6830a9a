/*
 * Loads one student's detail for a homework item, updates that student's status and sends them a
 * reminder. Each of these goes through a DataManager call that runs on the io scheduler and
 * delivers its result on the ui scheduler. Every request shows loading in the view. Each success
 * and error handler first returns early if the view has detached, then hides loading. On a
 * RetrofitException, an error handler passes the homework id, student id and a request tag to
 * handleError, and retryFailedRequest uses the same tags and keys to replay that request.
 */
package ui.homework;

import android.os.Bundle;

import co.classplus.app.data.model.base.BaseResponseModel;
import co.classplus.app.data.model.homework.AssignmentStudentDetailModel;
import co.classplus.app.data.network.retrofit.RetrofitException;
import co.classplus.app.ui.base.BasePresenter;

import javax.inject.Inject;

import app.util.DateUtils2;

import com.google.gson.JsonObject;

import io.reactivex.disposables.CompositeDisposable;

import schedulers.SchedulerProvider;

import data.DataManager;

public class StudentDetailPresenter<V extends StudentDetailMvpView> extends BasePresenter<V>
        implements StudentDetailMvpPresenter<V> {

    /**
     * Only stored and returned by the accessors below. The requests take their token from the
     * DataManager instead.
     */
    public String authToken;
    /**
     * Holds the most recent payload passed to updateStatus, so a retry tagged API_STU_STATUS
     * resends it. A later updateStatus call replaces it.
     */
    public JsonObject pendingStatus;


    @Inject
    public StudentDetailPresenter(DataManager dataManager, SchedulerProvider schedulerProvider,
                                  CompositeDisposable compositeDisposable) {
        super(dataManager, schedulerProvider, compositeDisposable);
    }

    @Override
    public int getContentLayoutId() {
        return getDataManager().getContentLayoutId();
    }

    @Override
    public void retryFailedRequest(Bundle bundle, String TYPE) {
        // The tags and keys match the ones the error handlers write below. An unknown tag does
        // nothing, and getInt returns 0 for a missing id.
        switch (TYPE) {
            case "API_STU_DETAIL":
                getAssignmentDetail(bundle.getInt("PARAM_HW_ID"), bundle.getInt("PARAM_ST_ID"));
                break;
            case "API_STU_STATUS":
                updateStatus(bundle.getInt("PARAM_HW_ID"), bundle.getInt("PARAM_ST_ID"), pendingStatus);
                break;
            case "API_STU_REMIND":
                sendReminder(bundle.getInt("PARAM_HW_ID"), bundle.getInt("PARAM_ST_ID"));
                break;
        }
    }

    @Override
    public void getAssignmentDetail(int hwid, int studentId) {
        ((StudentDetailMvpView) getView()).showLoading();
        // The subscription joins the shared CompositeDisposable, so disposing that container drops
        // the pending callback.
        getDisposables().add(getDataManager().getStudentAssignmentDetail(getDataManager().getAccessToken(), hwid, studentId)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(response -> onDetailLoaded(response),
                        error -> onDetailError(hwid, studentId, error)));
    }

    private void onDetailLoaded(AssignmentStudentDetailModel response) throws Exception {
        if (!isViewAttached())
            return;
        // A response without data still hides loading but shows nothing new, so the view is left
        // as it was.
        if (response.getData() != null) {
            ((StudentDetailMvpView) getView()).hideLoading();
            ((StudentDetailMvpView) getView()).showStudentDetail(response.getData());
        } else
            ((StudentDetailMvpView) getView()).hideLoading();
    }

    private void onDetailError(int hwid, int studentId, Throwable error) throws Exception {
        if (!isViewAttached())
            return;
        ((StudentDetailMvpView) getView()).hideLoading();
        ((StudentDetailMvpView) getView()).showMessage(co.thor.irjez.R.string.error_loading);
        Bundle b = new Bundle();
        b.putInt("PARAM_HW_ID", hwid);
        b.putInt("PARAM_ST_ID", studentId);
        if (error instanceof RetrofitException)
            handleError(((RetrofitException) error), b, "API_STU_DETAIL");
        ((StudentDetailMvpView) getView()).onDetailLoadFailed();
    }

    @Override
    public void updateStatus(int hwid, int studentId, JsonObject status) {
        ((StudentDetailMvpView) getView()).showLoading();
        // Saved before the request starts so that a failed update can be retried with the same
        // payload.
        pendingStatus = status;
        getDisposables().add(getDataManager().updateStudentStatus(getDataManager().getAccessToken(), hwid, studentId, status)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(response -> onStatusUpdated2(response),
                        error -> onStatusError(hwid, studentId, error)));
    }

    private void onStatusUpdated2(BaseResponseModel response) throws Exception {
        if (!isViewAttached())
            return;
        ((StudentDetailMvpView) getView()).hideLoading();
        ((StudentDetailMvpView) getView()).onStatusUpdated();
    }

    private void onStatusError(int hwid, int studentId, Throwable error) throws Exception {
        if (!isViewAttached())
            return;
        ((StudentDetailMvpView) getView()).hideLoading();
        Bundle b = new Bundle();
        b.putInt("PARAM_HW_ID", hwid);
        b.putInt("PARAM_ST_ID", studentId);
        // Any other error ends here with only loading hidden and no message shown.
        if (error instanceof RetrofitException)
            handleError(((RetrofitException) error), b, "API_STU_STATUS");
    }

    @Override
    public void sendReminder(int hwid, int studentId) {
        ((StudentDetailMvpView) getView()).showLoading();
        getDisposables().add(getDataManager().remindStudent(getDataManager().getAccessToken(), hwid, studentId)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(response -> onReminderSent(response),
                        error -> onReminderError(hwid, studentId, error)));
    }

    private void onReminderSent(BaseResponseModel response) throws Exception {
        if (!isViewAttached())
            return;
        ((StudentDetailMvpView) getView()).hideLoading();
        // The server's own message is preferred, and the string resource is used only when that
        // message is null.
        if (response.getMessage() != null)
            ((StudentDetailMvpView) getView()).showToast(response.getMessage());
        else
            ((StudentDetailMvpView) getView()).showMessage(co.thor.irjez.R.string.success_remonder_sent_successfully);
    }

    private void onReminderError(int hwid, int studentId, Throwable error) throws Exception {
        if (!isViewAttached())
            return;
        ((StudentDetailMvpView) getView()).hideLoading();
        Bundle b = new Bundle();
        b.putInt("PARAM_HW_ID", hwid);
        b.putInt("PARAM_ST_ID", studentId);
        if (error instanceof RetrofitException)
            handleError(((RetrofitException) error), b, "API_STU_REMIND");
    }

    @Override
    public String getBlurredImageUrl(String vodImageUrl) {
        // Inserts the blur transformation right after the "upload/" path segment
        String watermark = "w_300,h_300,e_blur:500/";
        // indexOf finds the first "upload/", and 7 is its length, so pos lands just after it. For
        // "a/upload/b.jpg", indexOf gives 2 and pos is 9, where the blur segment is inserted. If
        // the segment is absent, indexOf returns -1 and pos becomes 6.
        int pos = vodImageUrl.indexOf("upload/") + 7;
        return DateUtils2.insertString(vodImageUrl, watermark, pos);
    }

    @Override
    public String getAuthToken() {
        return authToken;
    }

    @Override
    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    @Override
    public String getFileName(String path) {
        // Keeps the text after the last slash, so "a/b/c.txt" gives "c.txt". A path with no slash
        // makes lastIndexOf return -1, so the whole path comes back.
        return path.substring(path.lastIndexOf("/") + 1);
    }

    @Override
    public String getFileExtension(String fileName) {
        // The result keeps the dot, so "c.tar.gz" gives ".gz". A name with no dot makes
        // lastIndexOf return -1, and substring then throws StringIndexOutOfBoundsException, so the
        // name must contain a dot.
        return fileName.substring(fileName.lastIndexOf("."));
    }
}
