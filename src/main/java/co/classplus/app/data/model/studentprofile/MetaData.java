/*
 * Carries who a profile is about: user and student ids, a name, a type code, and mobile and email.
 * Gson reads it, and it travels between Android components as a Parcelable whose writing goes to
 * GsonParcelCreator.write and whose reading goes through CREATOR.
 */
package co.classplus.app.data.model.studentprofile;

import android.os.Parcel;
import android.os.Parcelable;
import co.classplus.app.data.model.base.GsonParcelCreator;
import com.google.gson.annotations.SerializedName;

public class MetaData implements Parcelable {
    @SerializedName("userId")
    private Integer userId;
    @SerializedName("studentId")
    private Integer studentId;
    @SerializedName("name")
    private String name;
    @SerializedName("type")
    private int type;

    public Integer getUserId() { return userId; }
    public void setUserId(Integer userId) { this.userId = userId; }
    public Integer getStudentId() { return studentId; }
    public void setStudentId(Integer studentId) { this.studentId = studentId; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    // attend: the contacts the batches tab's join request needs.
    @SerializedName("mobile")
    private String mobile;
    @SerializedName("email")
    private String email;
    public String getMobile() { return mobile; }
    public String getEmail() { return email; }

    /**
     * 0 tells Android the parcel holds no special objects such as file descriptors.
     */
    @Override public int describeContents() { return 0; }
    @Override public void writeToParcel(Parcel dest, int flags) { GsonParcelCreator.write(this, dest); }
    public static final Parcelable.Creator<MetaData> CREATOR = new GsonParcelCreator<>(MetaData.class);
}
