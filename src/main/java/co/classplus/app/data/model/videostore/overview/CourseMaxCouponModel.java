/*
 * A flat record of a course's coupon context: user and course ids, client and course names, price
 * and msrp strings, a coupon code, and whether and how much discount applies. Four fields are
 * typed Object, so their Java type follows the JSON value: with Gson's default handling a number
 * becomes a Double, a string a String and true or false a Boolean, so courseId 42 reads back as
 * 42.0.
 */
package co.classplus.app.data.model.videostore.overview;

import com.google.gson.annotations.SerializedName;

public class CourseMaxCouponModel {
    @SerializedName("userId")
    private Object userId;
    @SerializedName("clientName")
    private String clientName;
    @SerializedName("courseId")
    private Object courseId;
    /**
     * price and msrp are strings, so a JSON number here is kept as its literal text, and 999
     * becomes "999".
     */
    @SerializedName("price")
    private String price;
    @SerializedName("msrp")
    private String msrp;
    @SerializedName("courseName")
    private String courseName;
    @SerializedName("isCouponApplied")
    private Object isCouponApplied;
    @SerializedName("discountAmount")
    private Object discountAmount;
    @SerializedName("couponCode")
    private String couponCode;

    public Object getUserId() { return userId; }
    public void setUserId(Object userId) { this.userId = userId; }
    public String getClientName() { return clientName; }
    public void setClientName(String clientName) { this.clientName = clientName; }
    public Object getCourseId() { return courseId; }
    public void setCourseId(Object courseId) { this.courseId = courseId; }
    public String getPrice() { return price; }
    public void setPrice(String price) { this.price = price; }
    public String getMsrp() { return msrp; }
    public void setMsrp(String msrp) { this.msrp = msrp; }
    public String getCourseName() { return courseName; }
    public void setCourseName(String courseName) { this.courseName = courseName; }
    public Object getIsCouponApplied() { return isCouponApplied; }
    public void setIsCouponApplied(Object isCouponApplied) { this.isCouponApplied = isCouponApplied; }
    public Object getDiscountAmount() { return discountAmount; }
    public void setDiscountAmount(Object discountAmount) { this.discountAmount = discountAmount; }
    public String getCouponCode() { return couponCode; }
    public void setCouponCode(String couponCode) { this.couponCode = couponCode; }
    /**
     * Declaring the nine-argument constructor removes Java's implicit default one; this empty
     * constructor restores it, and Gson uses a no-argument constructor when one exists.
     */
    public CourseMaxCouponModel() {}
    /**
     * Assigns each field from its argument in declaration order with no checks, so any argument
     * may be null.
     */
    public CourseMaxCouponModel(Object userId, String clientName, Object courseId, String price, String msrp, String courseName, Object isCouponApplied, Object discountAmount, String couponCode) {
        this.userId = userId; this.clientName = clientName; this.courseId = courseId; this.price = price; this.msrp = msrp;
        this.courseName = courseName; this.isCouponApplied = isCouponApplied; this.discountAmount = discountAmount; this.couponCode = couponCode;
    }
}
