/*
 * Exposes a guest's user and id.
 */
package co.classplus.app.data.model.login_signup_otp;

import co.classplus.app.data.model.base.UserBaseModel;
import com.google.gson.annotations.SerializedName;

public class GuestLoginDetails {
    @SerializedName("user")
    private UserBaseModel user;
    // The role's own id (the user's id for this role).
    @SerializedName("guestId")
    private int guestId;

    /**
     * Prefers guestId, then the user's id, else 0. For example, guestId 0 with a user whose id is
     * 42 gives 42, and both absent gives 0.
     */
    public int getGuestId() { return guestId != 0 ? guestId : (user != null ? user.getId() : 0); }

    public UserBaseModel getUser() { return user; }
    public void setUser(UserBaseModel user) { this.user = user; }
}
