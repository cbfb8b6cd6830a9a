/*
 * Carries a course summary for Gson: a list of integers under courseList, a name, an amount,
 * coupon details and an installment id.
 */
package co.classplus.app.data.model.wellenia.revampModels;

import com.google.gson.annotations.SerializedName;
import java.util.*;

public class RecentCourseInfoCardModel {
    @SerializedName("courseList")
    private ArrayList<Integer> courseList;
    @SerializedName("courseName")
    private String courseName;
    /**
     * A primitive double, so a missing key reads as 0.0.
     */
    @SerializedName("currentAmount")
    private double currentAmount;
    /**
     * The coupon flag arrives as a number; as an Integer it is null when absent, so unboxing it
     * without a check would throw.
     */
    @SerializedName("isCouponApplied")
    private Integer isCouponApplied;
    @SerializedName("couponCode")
    private String couponCode;
    /**
     * Nullable, so a missing installment id stays null instead of becoming 0.
     */
    @SerializedName("installmentId")
    private Integer installmentId;

    public ArrayList<Integer> getCourseList() { return courseList; }
    public void setCourseList(ArrayList<Integer> courseList) { this.courseList = courseList; }
    public String getCourseName() { return courseName; }
    public void setCourseName(String courseName) { this.courseName = courseName; }
    public double getCurrentAmount() { return currentAmount; }
    public void setCurrentAmount(double currentAmount) { this.currentAmount = currentAmount; }
    public Integer getIsCouponApplied() { return isCouponApplied; }
    public void setIsCouponApplied(Integer isCouponApplied) { this.isCouponApplied = isCouponApplied; }
    public String getCouponCode() { return couponCode; }
    public void setCouponCode(String couponCode) { this.couponCode = couponCode; }
    public Integer getInstallmentId() { return installmentId; }
    public void setInstallmentId(Integer installmentId) { this.installmentId = installmentId; }
}
