/*
 * Carries a price breakup as four text values that Gson reads from the keys sellingPrice,
 * handlingCharges, ownerShare and yourShare, with no logic of its own.
 */
package co.classplus.app.data.model.videostore.overview;

import com.google.gson.annotations.SerializedName;

public class PriceBreakupModel {
    /**
     * Amounts are kept as strings exactly as received, so nothing here ties the two shares or the
     * handling charges to the selling price. A missing key leaves its field null.
     */
    @SerializedName("sellingPrice")
    private String sellingPrice;
    @SerializedName("handlingCharges")
    private String handlingCharges;
    @SerializedName("ownerShare")
    private String ownerShare;
    @SerializedName("yourShare")
    private String yourShare;

    public String getSellingPrice() { return sellingPrice; }
    public void setSellingPrice(String sellingPrice) { this.sellingPrice = sellingPrice; }
    public String getHandlingCharges() { return handlingCharges; }
    public void setHandlingCharges(String handlingCharges) { this.handlingCharges = handlingCharges; }
    public String getOwnerShare() { return ownerShare; }
    public void setOwnerShare(String ownerShare) { this.ownerShare = ownerShare; }
    public String getYourShare() { return yourShare; }
    public void setYourShare(String yourShare) { this.yourShare = yourShare; }
}
