package co.classplus.app.data.model.home;

import com.google.gson.annotations.SerializedName;

/** The user's Zoom tokens, answered for an authorisation code. */
public class ZoomAuthData {
    /**
     * There are no setters, so only parsing ever fills the tokens.
     */
    @SerializedName("accessToken")
    private String accessToken;
    @SerializedName("refreshToken")
    private String refreshToken;

    public String getAccessToken() { return accessToken; }
    public String getRefreshToken() { return refreshToken; }
}
