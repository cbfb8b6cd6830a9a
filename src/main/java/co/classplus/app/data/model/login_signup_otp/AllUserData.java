/*
 * Holds a signed-in user's session as the server sends it: the token, the user, a notification
 * count, a permission prompt and role-specific details. Most fields have getters and setters.
 * children and upgradeToPro have getters only, so in this class only parsing fills them.
 */
package co.classplus.app.data.model.login_signup_otp;

import co.classplus.app.data.model.base.UserBaseModel;
import com.google.gson.annotations.SerializedName;

public class AllUserData {
    @SerializedName("token")
    private String token;
    @SerializedName("user")
    private UserBaseModel user;
    /**
     * A boxed Integer, null when the JSON omits it; unboxing a null one throws
     * NullPointerException, so check it before using it as an int.
     */
    @SerializedName("notificationCount")
    private Integer notificationCount;
    @SerializedName("permissionAcceptance")
    private PermissionAcceptance permissionAcceptance;
    // The role's own details: a tutor's premium plan, a parent's children.
    @SerializedName("premiumType")
    private String premiumType;
    @SerializedName("premiumStatus")
    private int premiumStatus;
    @SerializedName("premiumExpiry")
    private String premiumExpiry;
    @SerializedName("children")
    private java.util.ArrayList<co.classplus.app.data.model.base.StudentBaseModel> children;
    // The Pro upsell's offer (UpgradeToProModel) for a tutor without a Pro plan.
    @SerializedName("upgradeToPro")
    private com.google.gson.JsonObject upgradeToPro;

    /**
     * Returns the raw JsonObject unparsed, since no typed model is built here; it is null when the
     * key is absent.
     */
    public com.google.gson.JsonObject getUpgradeToPro() { return upgradeToPro; }
    /**
     * Returns the stored list itself, so changes through it alter this object; it is null when
     * absent.
     */
    public java.util.ArrayList<co.classplus.app.data.model.base.StudentBaseModel> getChildren() { return children; }

    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
    public UserBaseModel getUser() { return user; }
    public void setUser(UserBaseModel user) { this.user = user; }
    public Integer getNotificationCount() { return notificationCount; }
    public void setNotificationCount(Integer notificationCount) { this.notificationCount = notificationCount; }
    public PermissionAcceptance getPermissionAcceptance() { return permissionAcceptance; }
    public void setPermissionAcceptance(PermissionAcceptance permissionAcceptance) { this.permissionAcceptance = permissionAcceptance; }

    /**
     * Static, so Gson can build it without an enclosing AllUserData; every field is null or false
     * when its key is absent.
     */
    public static class PermissionAcceptance {
        @SerializedName("title")
        private String title;
        @SerializedName("message")
        private String message;
        @SerializedName("buttonText")
        private String buttonText;
        /**
         * Gson maps by field, so "isForced" fills this field whatever the accessors are called; it
         * is false when absent.
         */
        @SerializedName("isForced")
        private boolean isForced;

        public String getTitle() { return title; }
        public void setTitle(String title) { this.title = title; }
        public String getMessage() { return message; }
        public void setMessage(String message) { this.message = message; }
        public String getButtonText() { return buttonText; }
        public void setButtonText(String buttonText) { this.buttonText = buttonText; }
        public boolean isForced() { return isForced; }
        public void setForced(boolean isForced) { this.isForced = isForced; }
    }
}
