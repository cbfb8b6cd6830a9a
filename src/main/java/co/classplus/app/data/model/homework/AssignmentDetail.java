/*
 * Carries one assignment as the server sends it and lets it travel between Android components as a
 * Parcelable. Plain getters and setters give callers read and write access to each field, and the
 * lists are handed out as stored, not copied. Parcel writing goes through GsonParcelCreator.write
 * and reading through the GsonParcelCreator held in CREATOR, so that one helper defines both
 * directions.
 */
package co.classplus.app.data.model.homework;

import android.os.Parcel;
import android.os.Parcelable;
import co.classplus.app.data.model.base.GsonParcelCreator;
import co.classplus.app.data.model.notices.history.Attachment;
import com.google.gson.annotations.SerializedName;
import java.util.*;

public class AssignmentDetail implements Parcelable {
    @SerializedName("id")
    private int id;
    @SerializedName("topic")
    private String topic;
    @SerializedName("notes")
    private String notes;
    /**
     * startDate and submissionDate are boxed Longs, null when absent; unboxing a null one, for
     * example in date arithmetic, throws NullPointerException.
     */
    @SerializedName("startDate")
    private Long startDate;
    @SerializedName("submissionDate")
    private Long submissionDate;
    /**
     * These three start at -1, unlike the 0 of an unset int, so a value the JSON never gave can be
     * told apart from a received 0. Gson keeps the initializer because the class has an implicit
     * no-argument constructor.
     */
    @SerializedName("lateSubmission")
    private int lateSubmission = -1;
    @SerializedName("notifyAfterDeadline")
    private int notifyAfterDeadline = -1;
    @SerializedName("sendSms")
    private int sendSms = -1;
    @SerializedName("allSelected")
    private int allSelected;
    @SerializedName("totalStudentsInBatch")
    private int totalStudentsInBatch;
    /**
     * Neither student list has an initializer, so each is null when the JSON omits it.
     */
    @SerializedName("selectedStudents")
    private ArrayList<Integer> selectedStudents;
    @SerializedName("unselectedStudents")
    private ArrayList<Integer> unselectedStudents;
    @SerializedName("attachments")
    private ArrayList<Attachment> attachments;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getTopic() { return topic; }
    public void setTopic(String topic) { this.topic = topic; }
    public String getNotes() { return notes; }
    public void setNotes(String notes) { this.notes = notes; }
    public Long getStartDate() { return startDate; }
    public void setStartDate(Long startDate) { this.startDate = startDate; }
    public Long getSubmissionDate() { return submissionDate; }
    public void setSubmissionDate(Long submissionDate) { this.submissionDate = submissionDate; }
    public int getLateSubmission() { return lateSubmission; }
    public void setLateSubmission(int lateSubmission) { this.lateSubmission = lateSubmission; }
    public int getNotifyAfterDeadline() { return notifyAfterDeadline; }
    public void setNotifyAfterDeadline(int notifyAfterDeadline) { this.notifyAfterDeadline = notifyAfterDeadline; }
    public int getSendSms() { return sendSms; }
    public void setSendSms(int sendSms) { this.sendSms = sendSms; }
    public int getAllSelected() { return allSelected; }
    public void setAllSelected(int allSelected) { this.allSelected = allSelected; }
    public int getTotalStudentsInBatch() { return totalStudentsInBatch; }
    public void setTotalStudentsInBatch(int totalStudentsInBatch) { this.totalStudentsInBatch = totalStudentsInBatch; }
    /**
     * Returns the stored list itself, so changes made through it alter this object.
     */
    public ArrayList<Integer> getSelectedStudents() { return selectedStudents; }
    public void setSelectedStudents(ArrayList<Integer> selectedStudents) { this.selectedStudents = selectedStudents; }
    public ArrayList<Integer> getUnselectedStudents() { return unselectedStudents; }
    public void setUnselectedStudents(ArrayList<Integer> unselectedStudents) { this.unselectedStudents = unselectedStudents; }
    public ArrayList<Attachment> getAttachments() { return attachments; }
    public void setAttachments(ArrayList<Attachment> attachments) { this.attachments = attachments; }

    /**
     * Returning 0 declares that the parcel holds no file descriptors.
     */
    @Override public int describeContents() { return 0; }
    @Override public void writeToParcel(Parcel dest, int flags) { GsonParcelCreator.write(this, dest); }
    /**
     * Android looks up this public static field named CREATOR to rebuild the object from a parcel;
     * without it, unparcelling fails.
     */
    public static final Parcelable.Creator<AssignmentDetail> CREATOR = new GsonParcelCreator<>(AssignmentDetail.class);
}
