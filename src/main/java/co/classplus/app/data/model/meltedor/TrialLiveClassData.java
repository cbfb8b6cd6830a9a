/*
 * Holds a session id and a course id and can be passed through a Parcel. Writing delegates to
 * GsonParcelCreator.write and CREATOR is a GsonParcelCreator for this class, so both directions go
 * through the same helper and must stay matched.
 */
package co.classplus.app.data.model.meltedor;

import android.os.Parcel;
import android.os.Parcelable;
import co.classplus.app.data.model.base.GsonParcelCreator;
import com.google.gson.annotations.SerializedName;

public class TrialLiveClassData implements Parcelable {
    @SerializedName("sessionId")
    private String sessionId;
    @SerializedName("courseId")
    private String courseId;

    public String getSessionId() { return sessionId; }
    public void setSessionId(String sessionId) { this.sessionId = sessionId; }
    public String getCourseId() { return courseId; }
    public void setCourseId(String courseId) { this.courseId = courseId; }

    @Override public int describeContents() { return 0; }
    @Override public void writeToParcel(Parcel dest, int flags) { GsonParcelCreator.write(this, dest); }
    public static final Parcelable.Creator<TrialLiveClassData> CREATOR = new GsonParcelCreator<>(TrialLiveClassData.class);
}
