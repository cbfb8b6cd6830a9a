/*
 * Content for a purchase popup: three display strings, three DeeplinkModel targets for the coupon,
 * buy-now and redirect actions, course details, a price block and a list of EmblemModel tags.
 * Details and PriceDetails are static nested holders, so each parses from its own JSON object
 * under its key. Nothing here computes a final price or checks the links.
 */
package co.classplus.app.data.model.meltedor.createSessionRM;

import co.classplus.app.data.model.common.deeplink.DeeplinkModel;
import co.classplus.app.data.model.wellenia.EmblemModel;
import com.google.gson.annotations.SerializedName;
import java.util.*;

public class LivePurchasePopupModel {
    @SerializedName("durationText")
    private String durationText;
    /**
     * The key string, resourseDataText, must match the payload exactly, since SerializedName binds
     * by the literal name; changing it here alone would stop this field from parsing.
     */
    @SerializedName("resourseDataText")
    private String resourseDataText;
    @SerializedName("couponText")
    private String couponText;
    /**
     * Each DeeplinkModel is independent and may be null when its key is missing, so one present
     * link says nothing about the others.
     */
    @SerializedName("couponDeeplink")
    private DeeplinkModel couponDeeplink;
    @SerializedName("buyNowDeeplink")
    private DeeplinkModel buyNowDeeplink;
    @SerializedName("redirectDeeplink")
    private DeeplinkModel redirectDeeplink;
    @SerializedName("details")
    private Details details;
    @SerializedName("priceDetails")
    private PriceDetails priceDetails;
    /**
     * Null, not empty, when the key is missing.
     */
    @SerializedName("courseTagList")
    private ArrayList<EmblemModel> courseTagList;

    public String getDurationText() { return durationText; }
    public void setDurationText(String durationText) { this.durationText = durationText; }
    public String getResourseDataText() { return resourseDataText; }
    public void setResourseDataText(String resourseDataText) { this.resourseDataText = resourseDataText; }
    public String getCouponText() { return couponText; }
    public void setCouponText(String couponText) { this.couponText = couponText; }
    public DeeplinkModel getCouponDeeplink() { return couponDeeplink; }
    public void setCouponDeeplink(DeeplinkModel couponDeeplink) { this.couponDeeplink = couponDeeplink; }
    public DeeplinkModel getBuyNowDeeplink() { return buyNowDeeplink; }
    public void setBuyNowDeeplink(DeeplinkModel buyNowDeeplink) { this.buyNowDeeplink = buyNowDeeplink; }
    public DeeplinkModel getRedirectDeeplink() { return redirectDeeplink; }
    public void setRedirectDeeplink(DeeplinkModel redirectDeeplink) { this.redirectDeeplink = redirectDeeplink; }
    public Details getDetails() { return details; }
    public void setDetails(Details details) { this.details = details; }
    public PriceDetails getPriceDetails() { return priceDetails; }
    public void setPriceDetails(PriceDetails priceDetails) { this.priceDetails = priceDetails; }
    public ArrayList<EmblemModel> getCourseTagList() { return courseTagList; }
    public void setCourseTagList(ArrayList<EmblemModel> courseTagList) { this.courseTagList = courseTagList; }

    public static class Details {
        @SerializedName("name")
        private String name;
        @SerializedName("imageUrl")
        private String imageUrl;

        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getImageUrl() { return imageUrl; }
        public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
    }

    public static class PriceDetails {
        /**
         * Doubles, so fractional amounts parse as sent but may not be exact in binary. Discount is
         * stored beside price, not subtracted from it here, and this class does not fix whether it
         * is an amount or a percentage.
         */
        @SerializedName("price")
        private double price;
        @SerializedName("discount")
        private double discount;

        public double getPrice() { return price; }
        public void setPrice(double price) { this.price = price; }
        public double getDiscount() { return discount; }
        public void setDiscount(double discount) { this.discount = discount; }
    }
}
