/*
 * One coupon entry: a Coupon with id, code, name and redeemId, plus its list of CouponPriceDetail
 * rows. OptimumCouponModel carries the same nested Coupon type, so the best-coupon result and the
 * list entries share one shape.
 */
package co.classplus.app.data.model.videostore.overview;

import com.google.gson.annotations.SerializedName;
import java.util.*;

public class CouponsModel {
    @SerializedName("coupon")
    private Coupon coupon;
    @SerializedName("priceDetails")
    private ArrayList<CouponPriceDetail> priceDetails;

    public Coupon getCoupon() { return coupon; }
    public void setCoupon(Coupon coupon) { this.coupon = coupon; }
    public ArrayList<CouponPriceDetail> getPriceDetails() { return priceDetails; }
    public void setPriceDetails(ArrayList<CouponPriceDetail> priceDetails) { this.priceDetails = priceDetails; }

    public static class Coupon {
        /**
         * A primitive int, so a coupon object without "id" reads as id 0 and cannot be told apart
         * from a real id of 0.
         */
        @SerializedName("id")
        private int id;
        @SerializedName("code")
        private String code;
        @SerializedName("name")
        private String name;
        @SerializedName("redeemId")
        private String redeemId;

        public int getId() { return id; }
        public void setId(int id) { this.id = id; }
        public String getCode() { return code; }
        public void setCode(String code) { this.code = code; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getRedeemId() { return redeemId; }
        public void setRedeemId(String redeemId) { this.redeemId = redeemId; }
    }
}
