package co.classplus.app.data.model.zoomAuth;

import com.google.gson.annotations.SerializedName;

public class ZoomData {
    @SerializedName("meetingId")
    private String meetingId;
    @SerializedName("password")
    private String password;
    @SerializedName("zoomUserName")
    private String zoomUserName;
    @SerializedName("zakToken")
    private String zakToken;

    public String getMeetingId() { return meetingId; }
    public void setMeetingId(String meetingId) { this.meetingId = meetingId; }
    public String getPassword() { return password; }
    public void setPassword(String password) { this.password = password; }
    public String getZoomUserName() { return zoomUserName; }
    public void setZoomUserName(String zoomUserName) { this.zoomUserName = zoomUserName; }
    public String getZakToken() { return zakToken; }
    public void setZakToken(String zakToken) { this.zakToken = zakToken; }
}
