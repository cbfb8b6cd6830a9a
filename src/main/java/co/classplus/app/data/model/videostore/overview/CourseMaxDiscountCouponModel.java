/*
 * Wraps the best-coupon response: "data" holds one OptimumCouponModel with a hasCoupon flag, the
 * maxDiscount amount and the chosen Coupon. CourseCouponsModel reuses OptimumCouponModel, so both
 * responses share this shape.
 */
package co.classplus.app.data.model.videostore.overview;

import com.google.gson.annotations.SerializedName;

public class CourseMaxDiscountCouponModel {
    @SerializedName("data")
    private Data data;

    public Data getData() { return data; }
    public void setData(Data data) { this.data = data; }

    public static class Data {
        @SerializedName("optimumCouponModel")
        private OptimumCouponModel optimumCouponModel;

        public OptimumCouponModel getOptimumCouponModel() { return optimumCouponModel; }
        public void setOptimumCouponModel(OptimumCouponModel optimumCouponModel) { this.optimumCouponModel = optimumCouponModel; }
    }

    public static class OptimumCouponModel {
        /**
         * Boxed Integer, unlike the int hasCoupon on GetOverviewModel.MetaData, so an absent key
         * here gives null rather than 0.
         */
        @SerializedName("hasCoupon")
        private Integer hasCoupon;
        /**
         * Null when absent, and coupon is likewise null when the response has no "coupon" object.
         */
        @SerializedName("maxDiscount")
        private Double maxDiscount;
        @SerializedName("coupon")
        private CouponsModel.Coupon coupon;

        public Integer getHasCoupon() { return hasCoupon; }
        public void setHasCoupon(Integer hasCoupon) { this.hasCoupon = hasCoupon; }
        public Double getMaxDiscount() { return maxDiscount; }
        public void setMaxDiscount(Double maxDiscount) { this.maxDiscount = maxDiscount; }
        public CouponsModel.Coupon getCoupon() { return coupon; }
        public void setCoupon(CouponsModel.Coupon coupon) { this.coupon = coupon; }
    }
}
