/*
 * Gson fills this read-only course from JSON by the serialized names, and createdBy nests a
 * UsersModel for the course's creator.
 */
package co.classplus.app.ui.tutor.couponManagement.couponModels;

import com.google.gson.annotations.SerializedName;

/** A course a coupon applies to. */
public class CoursesModel {
    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;
    @SerializedName("thumbnail")
    private String thumbnail;
    /**
     * price and discount are primitive floats, so a missing key reads as 0 and cannot be told
     * apart from a real 0.
     */
    @SerializedName("price")
    private float price;
    @SerializedName("discount")
    private float discount;
    @SerializedName("createdBy")
    private UsersModel createdBy;

    public int getId() { return id; }
    public String getName() { return name; }
    public String getThumbnail() { return thumbnail; }
    public float getPrice() { return price; }
    public float getDiscount() { return discount; }
    public UsersModel getCreatedBy() { return createdBy; }
}
