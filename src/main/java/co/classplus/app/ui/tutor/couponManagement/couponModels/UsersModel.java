package co.classplus.app.ui.tutor.couponManagement.couponModels;

import com.google.gson.annotations.SerializedName;

/** A student a coupon is given to, or a course's creator. */
public class UsersModel {
    /**
     * An absent id reads as 0. Absent strings stay null, so the mobile number and image may be
     * missing.
     */
    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;
    @SerializedName("mobile")
    private String mobile;
    @SerializedName("imageUrl")
    private String imageUrl;

    public int getId() { return id; }
    public String getName() { return name; }
    public String getMobile() { return mobile; }
    public String getImageUrl() { return imageUrl; }
}
