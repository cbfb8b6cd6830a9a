package co.classplus.app.data.model.zoomAuth;

import com.google.gson.annotations.SerializedName;

/** The Zoom account tokens the server returns once the user has authorised Zoom. */
public class ZoomAuthModel {
    @SerializedName("accessToken")
    private String accessToken;
    @SerializedName("refreshToken")
    private String refreshToken;

    public String getAccessToken() { return accessToken; }
    public void setAccessToken(String accessToken) { this.accessToken = accessToken; }
    public String getRefreshToken() { return refreshToken; }
    public void setRefreshToken(String refreshToken) { this.refreshToken = refreshToken; }
}
