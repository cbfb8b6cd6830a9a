/*
 * Holds a tutor's login payload: the user record, a tutor id, and the premium plan's type, status
 * and expiry, all kept exactly as the payload gives them.
 */
package co.classplus.app.data.model.login_signup_otp;

import co.classplus.app.data.model.base.UserBaseModel;
import com.google.gson.annotations.SerializedName;

public class TutorLoginDetails {
    @SerializedName("user")
    private UserBaseModel user;
    // The role's own id (the user's id for this role).
    @SerializedName("tutorId")
    private int tutorId;

    /**
     * Zero means absent here: a missing tutorId falls back to user.getId(), and to 0 if user is
     * null.
     */
    public int getTutorId() { return tutorId != 0 ? tutorId : (user != null ? user.getId() : 0); }
    @SerializedName("premiumType")
    private String premiumType;
    /**
     * A primitive int, so an absent key reads as 0, not null.
     */
    @SerializedName("premiumStatus")
    private int premiumStatus;
    @SerializedName("premiumExpiry")
    private String premiumExpiry;

    public UserBaseModel getUser() { return user; }
    public void setUser(UserBaseModel user) { this.user = user; }
    public String getPremiumType() { return premiumType; }
    public void setPremiumType(String premiumType) { this.premiumType = premiumType; }
    public int getPremiumStatus() { return premiumStatus; }
    public void setPremiumStatus(int premiumStatus) { this.premiumStatus = premiumStatus; }
    public String getPremiumExpiry() { return premiumExpiry; }
    public void setPremiumExpiry(String premiumExpiry) { this.premiumExpiry = premiumExpiry; }
}
