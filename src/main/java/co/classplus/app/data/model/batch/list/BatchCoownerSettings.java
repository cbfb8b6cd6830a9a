/*
 * Holds a co-owner's four per-batch permission values as ints read by Gson, covering students,
 * announcements, attendance and tests. It parcels them as one JSON string through
 * GsonParcelCreator.
 */
package co.classplus.app.data.model.batch.list;

import android.os.Parcel;
import android.os.Parcelable;
import co.classplus.app.data.model.base.GsonParcelCreator;
import com.google.gson.annotations.SerializedName;

public class BatchCoownerSettings implements Parcelable {
    /**
     * Each permission is an int taken as sent, and a key missing from the JSON leaves it at 0.
     */
    @SerializedName("studentManagementPermission")
    private int studentManagementPermission;
    @SerializedName("announcementPermission")
    private int announcementPermission;
    @SerializedName("attendancePermission")
    private int attendancePermission;
    @SerializedName("testPermission")
    private int testPermission;

    public int getStudentManagementPermission() { return studentManagementPermission; }
    public void setStudentManagementPermission(int studentManagementPermission) { this.studentManagementPermission = studentManagementPermission; }
    public int getAnnouncementPermission() { return announcementPermission; }
    public void setAnnouncementPermission(int announcementPermission) { this.announcementPermission = announcementPermission; }
    public int getAttendancePermission() { return attendancePermission; }
    public void setAttendancePermission(int attendancePermission) { this.attendancePermission = attendancePermission; }
    public int getTestPermission() { return testPermission; }
    public void setTestPermission(int testPermission) { this.testPermission = testPermission; }

    @Override public int describeContents() { return 0; }
    /**
     * writeToParcel and CREATOR must stay paired: the write puts exactly one JSON string into the
     * parcel, and CREATOR reads exactly one back into a BatchCoownerSettings.
     */
    @Override public void writeToParcel(Parcel dest, int flags) { GsonParcelCreator.write(this, dest); }
    public static final Parcelable.Creator<BatchCoownerSettings> CREATOR = new GsonParcelCreator<>(BatchCoownerSettings.class);
}
