package ui.homework;

import android.os.Bundle;

import com.google.gson.JsonObject;

/** Loads a student's submission of a homework for the tutor, who approves or rejects it or reminds the student. */
public interface StudentDetailMvpPresenter<V extends StudentDetailMvpView> {

    V getMvpView();

    /** The attached view. */
    default V getView() {
        // This is a default, so an implementation only has to provide getMvpView.
        return getMvpView();
    }

    int getContentLayoutId();

    /**
     * type names the failed request to repeat.
     */
    void retryFailedRequest(Bundle bundle, String type);

    void getAssignmentDetail(int hwid, int studentId);

    void updateStatus(int hwid, int studentId, JsonObject status);

    void sendReminder(int hwid, int studentId);

    String getBlurredImageUrl(String vodImageUrl);

    String getAuthToken();

    void setAuthToken(String authToken);

    String getFileName(String path);

    String getFileExtension(String fileName);
}
