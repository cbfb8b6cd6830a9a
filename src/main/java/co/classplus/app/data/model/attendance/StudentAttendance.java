/*
 * Holds one attendance record, which Gson fills from the server's JSON under the @SerializedName
 * keys, with plain getters and setters. It is Parcelable through GsonParcelCreator: writeToParcel
 * passes the whole object to GsonParcelCreator.write, and CREATOR is a GsonParcelCreator built for
 * this class, so both directions go through that helper rather than writing fields one by one.
 */
package co.classplus.app.data.model.attendance;

import android.os.Parcel;
import android.os.Parcelable;
import co.classplus.app.data.model.base.GsonParcelCreator;
import com.google.gson.annotations.SerializedName;

public class StudentAttendance implements Parcelable {
    @SerializedName("id")
    private int id;
    @SerializedName("date")
    private String date;
    /**
     * Kept as the int the JSON sends, not a boolean.
     */
    @SerializedName("isPresent")
    private int isPresent;
    @SerializedName("rating")
    private float rating;
    @SerializedName("feedback")
    private String feedback;
    @SerializedName("topicName")
    private String topicName;
    @SerializedName("remark")
    private String remark;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getDate() { return date; }
    public void setDate(String date) { this.date = date; }
    public int getIsPresent() { return isPresent; }
    public void setIsPresent(int isPresent) { this.isPresent = isPresent; }
    public float getRating() { return rating; }
    public void setRating(float rating) { this.rating = rating; }
    public String getFeedback() { return feedback; }
    public void setFeedback(String feedback) { this.feedback = feedback; }
    public String getTopicName() { return topicName; }
    public void setTopicName(String topicName) { this.topicName = topicName; }
    public String getRemark() { return remark; }
    public void setRemark(String remark) { this.remark = remark; }

    /**
     * Zero says the parcel carries no file descriptors.
     */
    @Override public int describeContents() { return 0; }
    @Override public void writeToParcel(Parcel dest, int flags) { GsonParcelCreator.write(this, dest); }
    /**
     * Android finds the unparcelling creator through this public static field named CREATOR.
     */
    public static final Parcelable.Creator<StudentAttendance> CREATOR = new GsonParcelCreator<>(StudentAttendance.class);
}
