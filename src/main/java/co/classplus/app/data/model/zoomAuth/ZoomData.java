/*
 * Carries the Zoom details for one live class as Gson decodes them, and ApiService.startZoomLive
 * returns it directly as its reply type. Each field is a String filled from the JSON key in its
 * @SerializedName. A missing key leaves the field null, and the getter then returns null. Nothing
 * here checks, derives or combines values.
 */
package co.classplus.app.data.model.zoomAuth;

import com.google.gson.annotations.SerializedName;

public class ZoomData {
    @SerializedName("meetingId")
    private String meetingId;
    @SerializedName("password")
    private String password;
    @SerializedName("zoomUserName")
    private String zoomUserName;
    /**
     * zakToken, zAccessToken and zRefreshToken are separate strings kept exactly as received;
     * nothing here links them or derives one from another.
     */
    @SerializedName("zakToken")
    private String zakToken;
    @SerializedName("sessionId")
    private String sessionId;
    /**
     * The accessors are named getZAccessToken and setZAccessToken, but Gson matches the JSON key
     * through the annotation, not through these names.
     */
    @SerializedName("zAccessToken")
    private String zAccessToken;
    @SerializedName("zRefreshToken")
    private String zRefreshToken;
    @SerializedName("zoomUserId")
    private String zoomUserId;

    public String getMeetingId() { return meetingId; }
    public void setMeetingId(String meetingId) { this.meetingId = meetingId; }
    public String getPassword() { return password; }
    public void setPassword(String password) { this.password = password; }
    public String getZoomUserName() { return zoomUserName; }
    public void setZoomUserName(String zoomUserName) { this.zoomUserName = zoomUserName; }
    public String getZakToken() { return zakToken; }
    public void setZakToken(String zakToken) { this.zakToken = zakToken; }
    public String getSessionId() { return sessionId; }
    public void setSessionId(String sessionId) { this.sessionId = sessionId; }
    public String getZAccessToken() { return zAccessToken; }
    public void setZAccessToken(String zAccessToken) { this.zAccessToken = zAccessToken; }
    public String getZRefreshToken() { return zRefreshToken; }
    public void setZRefreshToken(String zRefreshToken) { this.zRefreshToken = zRefreshToken; }
    public String getZoomUserId() { return zoomUserId; }
    public void setZoomUserId(String zoomUserId) { this.zoomUserId = zoomUserId; }
}
