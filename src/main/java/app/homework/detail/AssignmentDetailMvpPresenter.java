package app.homework.detail;

import android.os.Bundle;

import com.google.gson.JsonObject;

/** Loads one homework for a student and submits the student's work on it. */
public interface AssignmentDetailMvpPresenter<V extends AssignmentDetailMvpView> {

    /**
     * Loads the homework chosen with setAssignmentId.
     */
    void fetchAssignmentDetails();

    /**
     * Submits the student's work, with variables carrying the request's fields.
     */
    void updateAssignment(JsonObject variables);

    String getBatchCode();

    void setBatchCode(String batchCode);

    void setAssignmentId(int assignmentId);

    /** Repeats the call the tag names. */
    void retryFromNotification(Bundle bundle, String apiTag);
}
