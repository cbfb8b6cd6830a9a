/*
 * Wraps a coupon-list response: "data" holds a CouponLabelModel banner, the list of CouponsModel
 * entries, the best-coupon result reused from CourseMaxDiscountCouponModel, and two counts.
 */
package co.classplus.app.data.model.videostore.overview;

import com.google.gson.annotations.SerializedName;
import java.util.*;

public class CourseCouponsModel {
    @SerializedName("data")
    private Data data;

    public Data getData() { return data; }
    public void setData(Data data) { this.data = data; }

    public static class Data {
        @SerializedName("label")
        private CouponLabelModel label;
        /**
         * Null, not empty, when "couponsList" is missing, since no initializer is set.
         */
        @SerializedName("couponsList")
        private ArrayList<CouponsModel> couponsList;
        /**
         * Typed as CourseMaxDiscountCouponModel.OptimumCouponModel, so this response and the
         * standalone max-discount response parse the best coupon identically.
         */
        @SerializedName("optimumCouponModel")
        private CourseMaxDiscountCouponModel.OptimumCouponModel optimumCouponModel;
        /**
         * Both counts are boxed Integers that stay null when absent; unboxing a null one, as in
         * int n = getTotalCount(), throws NullPointerException.
         */
        @SerializedName("totalCount")
        private Integer totalCount;
        @SerializedName("inVisibleCouponCount")
        private Integer inVisibleCouponCount;

        public Integer getTotalCount() { return totalCount; }
        public void setTotalCount(Integer totalCount) { this.totalCount = totalCount; }
        public Integer getInVisibleCouponCount() { return inVisibleCouponCount; }
        public void setInVisibleCouponCount(Integer inVisibleCouponCount) { this.inVisibleCouponCount = inVisibleCouponCount; }

        public CouponLabelModel getLabel() { return label; }
        public void setLabel(CouponLabelModel label) { this.label = label; }
        public ArrayList<CouponsModel> getCouponsList() { return couponsList; }
        public void setCouponsList(ArrayList<CouponsModel> couponsList) { this.couponsList = couponsList; }
        public CourseMaxDiscountCouponModel.OptimumCouponModel getOptimumCouponModel() { return optimumCouponModel; }
        public void setOptimumCouponModel(CourseMaxDiscountCouponModel.OptimumCouponModel optimumCouponModel) { this.optimumCouponModel = optimumCouponModel; }
    }
}
