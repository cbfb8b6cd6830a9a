/*
 * Wraps one AssignmentDetail under "data" together with the server's message. Both are null when
 * their keys are absent, and setters let callers replace either one.
 */
package co.classplus.app.data.model.homework;

import com.google.gson.annotations.SerializedName;

public class AssignmentDetailModel {
    @SerializedName("message")
    private String message;
    @SerializedName("data")
    private AssignmentDetail data;

    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
    public AssignmentDetail getData() { return data; }
    public void setData(AssignmentDetail data) { this.data = data; }
}
