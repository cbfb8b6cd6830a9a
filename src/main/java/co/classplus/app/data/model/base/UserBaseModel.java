/*
 * Describes a user as Gson reads it: id, name, int type, image, contact details, bio, a sub-admin
 * int flag, nested Settings and a hash string. Settings and hash have getters but no setters, so
 * only Gson sets them from JSON.
 */
package co.classplus.app.data.model.base;

import com.google.gson.annotations.SerializedName;

public class UserBaseModel {
    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;
    @SerializedName("type")
    private int type;
    @SerializedName("imageUrl")
    private String imageUrl;
    @SerializedName("mobile")
    private String mobile;
    @SerializedName("email")
    private String email;
    @SerializedName("bio")
    private String bio;
    @SerializedName("isSubAdmin")
    private int isSubAdmin;
    /**
     * Null when the JSON has no settings object, so callers must check it before reading any of
     * its flags.
     */
    @SerializedName("settings")
    private Settings settings;

    /** The user's app settings: e-mail and SMS notices and group study, each 1 (on) or 0. */
    public static class Settings {
        /**
         * This email is an int flag, unlike the outer class's String email. The two share a JSON
         * key name but sit at different levels of the object.
         */
        @SerializedName("email")
        private int email;
        @SerializedName("sms")
        private int sms;
        @SerializedName("isGroupStudyEnabled")
        private int isGroupStudyEnabled;

        public int getEmail() { return email; }
        public int getSms() { return sms; }
        public int getIsGroupStudyEnabled() { return isGroupStudyEnabled; }
    }

    public Settings getSettings() { return settings; }

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public String getImageUrl() { return imageUrl; }
    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
    public String getMobile() { return mobile; }
    public void setMobile(String mobile) { this.mobile = mobile; }
    public String getEmail() { return email; }
    public void setEmail(String email) { this.email = email; }
    public String getBio() { return bio; }
    public void setBio(String bio) { this.bio = bio; }
    public int getIsSubAdmin() { return isSubAdmin; }
    public void setIsSubAdmin(int isSubAdmin) { this.isSubAdmin = isSubAdmin; }

    // btests: the user's hash, put into a test's peer-challenge address.
    @SerializedName("hash")
    private String hash;

    /**
     * Stays null when the JSON has no "hash" key.
     */
    public String getHash() { return hash; }
}
