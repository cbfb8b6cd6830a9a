/*
 * Holds one enquiry as read from JSON and changed through the setters: contact details, subject,
 * the assigned lead's id and name, source, notes, status, creation time, most recent follow-up and
 * an SMS flag. It passes between Android components as a Parcelable by handing the whole object to
 * GsonParcelCreator.
 */
package co.classplus.app.data.model.enquiry;

import android.os.Parcel;
import android.os.Parcelable;
import co.classplus.app.data.model.base.GsonParcelCreator;
import com.google.gson.annotations.SerializedName;

public class Enquiry implements Parcelable {
    /**
     * id and sendSms are primitive ints, so a missing key gives 0, while any absent string field
     * stays null.
     */
    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;
    @SerializedName("mobile")
    private String mobile;
    @SerializedName("subject")
    private String subject;
    /**
     * The lead's id and display name are separate strings. Nothing here keeps them in step, so set
     * both when reassigning.
     */
    @SerializedName("assignedLead")
    private String assignedLead;
    @SerializedName("assignedLeadName")
    private String assignedLeadName;
    @SerializedName("source")
    private String source;
    @SerializedName("notes")
    private String notes;
    /**
     * A plain string with no checking. EnquiryStatus.valueOfStatusName accepts either a status
     * value such as "follow_up" or its shown name.
     */
    @SerializedName("status")
    private String status;
    /**
     * createdAt and recentFollowUpTime are kept as raw strings; no date parsing happens here.
     */
    @SerializedName("createdAt")
    private String createdAt;
    /**
     * Also unchecked. EnquiryFollowup.valueOfFollowupName matches shown names only, so a stored
     * value such as "call" is found only when it equals the name in the current language.
     */
    @SerializedName("recentFollowUpType")
    private String recentFollowUpType;
    @SerializedName("recentFollowUpTime")
    private String recentFollowUpTime;
    @SerializedName("sendSms")
    private int sendSms;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getMobile() { return mobile; }
    public void setMobile(String mobile) { this.mobile = mobile; }
    public String getSubject() { return subject; }
    public void setSubject(String subject) { this.subject = subject; }
    public String getAssignedLead() { return assignedLead; }
    public void setAssignedLead(String assignedLead) { this.assignedLead = assignedLead; }
    public String getAssignedLeadName() { return assignedLeadName; }
    public void setAssignedLeadName(String assignedLeadName) { this.assignedLeadName = assignedLeadName; }
    public String getSource() { return source; }
    public void setSource(String source) { this.source = source; }
    public String getNotes() { return notes; }
    public void setNotes(String notes) { this.notes = notes; }
    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
    public String getCreatedAt() { return createdAt; }
    public void setCreatedAt(String createdAt) { this.createdAt = createdAt; }
    public String getRecentFollowUpType() { return recentFollowUpType; }
    public void setRecentFollowUpType(String recentFollowUpType) { this.recentFollowUpType = recentFollowUpType; }
    public String getRecentFollowUpTime() { return recentFollowUpTime; }
    public void setRecentFollowUpTime(String recentFollowUpTime) { this.recentFollowUpTime = recentFollowUpTime; }
    public int getSendSms() { return sendSms; }
    public void setSendSms(int sendSms) { this.sendSms = sendSms; }

    @Override public int describeContents() { return 0; }
    @Override public void writeToParcel(Parcel dest, int flags) { GsonParcelCreator.write(this, dest); }
    public static final Parcelable.Creator<Enquiry> CREATOR = new GsonParcelCreator<>(Enquiry.class);
}
