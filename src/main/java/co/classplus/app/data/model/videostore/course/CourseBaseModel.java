/*
 * One course row as Gson maps it: identity and display fields, price figures, int-valued status
 * flags, and emblem and label objects. Primitive fields read as 0 or 0.0 when their key is
 * missing, while the boxed ones (totalPayableAmount, isGlobal, isLifetime) stay null, so only
 * those can tell a value that was not sent apart from zero. The lower block of fields has getters
 * but no setters, so its values come only from the parsed JSON.
 */
package co.classplus.app.data.model.videostore.course;

import co.classplus.app.data.model.wellenia.EmblemModel;
import com.google.gson.annotations.SerializedName;
import java.util.*;

public class CourseBaseModel {
    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;
    @SerializedName("thumbnail")
    private String thumbnail;
    @SerializedName("price")
    private double price;
    @SerializedName("discount")
    private double discount;
    /**
     * Boxed Double, unlike price and discount: a row with price 500 and no totalPayableAmount
     * gives getPrice() 500.0 but getTotalPayableAmount() null, so unboxing it into a double
     * without a check throws NullPointerException.
     */
    @SerializedName("totalPayableAmount")
    private Double totalPayableAmount;
    /**
     * The is* flags are ints, not booleans, so the JSON must send numbers here; a JSON true in one
     * of them makes Gson's int parsing fail for the whole row.
     */
    @SerializedName("isPurchased")
    private int isPurchased;
    @SerializedName("isFreeCourse")
    private int isFreeCourse;
    @SerializedName("isOwn")
    private int isOwn;
    @SerializedName("isReselling")
    private int isReselling;
    @SerializedName("unpaidInstallment")
    private int unpaidInstallment;
    @SerializedName("couponTagEmblem")
    private EmblemModel couponTagEmblem;
    /**
     * Null when absent; unlike the courses list in CourseListModel, this list has no empty
     * default.
     */
    @SerializedName("courseTags")
    private ArrayList<EmblemModel> courseTags;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getThumbnail() { return thumbnail; }
    public void setThumbnail(String thumbnail) { this.thumbnail = thumbnail; }
    public double getPrice() { return price; }
    public void setPrice(double price) { this.price = price; }
    public double getDiscount() { return discount; }
    public void setDiscount(double discount) { this.discount = discount; }
    public Double getTotalPayableAmount() { return totalPayableAmount; }
    public void setTotalPayableAmount(Double totalPayableAmount) { this.totalPayableAmount = totalPayableAmount; }
    public int getIsPurchased() { return isPurchased; }
    public void setIsPurchased(int isPurchased) { this.isPurchased = isPurchased; }
    public int getIsFreeCourse() { return isFreeCourse; }
    public void setIsFreeCourse(int isFreeCourse) { this.isFreeCourse = isFreeCourse; }
    public int getIsOwn() { return isOwn; }
    public void setIsOwn(int isOwn) { this.isOwn = isOwn; }
    public int getIsReselling() { return isReselling; }
    public void setIsReselling(int isReselling) { this.isReselling = isReselling; }
    public int getUnpaidInstallment() { return unpaidInstallment; }
    public void setUnpaidInstallment(int unpaidInstallment) { this.unpaidInstallment = unpaidInstallment; }
    public EmblemModel getCouponTagEmblem() { return couponTagEmblem; }
    public void setCouponTagEmblem(EmblemModel couponTagEmblem) { this.couponTagEmblem = couponTagEmblem; }
    public ArrayList<EmblemModel> getCourseTags() { return courseTags; }
    public void setCourseTags(ArrayList<EmblemModel> courseTags) { this.courseTags = courseTags; }

    // Read by the store's course rows.
    @SerializedName("faded")
    private int faded;
    @SerializedName("courseDescription")
    private String courseDescription;
    @SerializedName("isNew")
    private int isNew;
    @SerializedName("freeResources")
    private String freeResources;
    /**
     * isGlobal and isLifetime are boxed Integers, so an absent key gives null rather than 0, and
     * comparing either with an int unboxes it and throws on null.
     */
    @SerializedName("isGlobal")
    private Integer isGlobal;
    @SerializedName("isLifetime")
    private Integer isLifetime;
    /**
     * Kept as the server's string with no parsing, even beside isLifetime; nothing in this class
     * relates the two values.
     */
    @SerializedName("expiresAt")
    private String expiresAt;
    @SerializedName("isFeatured")
    private int isFeatured;
    /**
     * label and tag share the Label type, each with its own text, colours, icon and two optional
     * Long values, and each is null when its key is missing.
     */
    @SerializedName("label")
    private Label label;
    @SerializedName("tag")
    private Label tag;
    /**
     * Reuses the overview's Likes type, so a course row and the full overview read the same icon
     * and value strings.
     */
    @SerializedName("likes")
    private co.classplus.app.data.model.videostore.overview.GetOverviewModel.Likes likes;
    @SerializedName("createdBy")
    private co.classplus.app.data.model.base.NameId createdBy;

    public int getFaded() { return faded; }
    public String getCourseDescription() { return courseDescription; }
    public int getIsNew() { return isNew; }
    public String getFreeResources() { return freeResources; }
    public Integer getIsGlobal() { return isGlobal; }
    public Integer getIsLifetime() { return isLifetime; }
    public String getExpiresAt() { return expiresAt; }
    public int getIsFeatured() { return isFeatured; }
    public Label getLabel() { return label; }
    public Label getTag() { return tag; }
    public co.classplus.app.data.model.videostore.overview.GetOverviewModel.Likes getLikes() { return likes; }
    public co.classplus.app.data.model.base.NameId getCreatedBy() { return createdBy; }
}
