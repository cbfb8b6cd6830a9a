/*
 * Holds resale pricing that Gson reads as a description text and four numeric amounts, with no
 * logic of its own.
 */
package co.classplus.app.data.model.videostore.overview;

import com.google.gson.annotations.SerializedName;

public class ResalePricingModel {
    @SerializedName("description")
    private String description;
    /**
     * The amounts are boxed Double, so any key missing from the JSON leaves its field null rather
     * than 0.0. Unboxing such a value into a double, for example in arithmetic, throws
     * NullPointerException, so callers must check for null first.
     */
    @SerializedName("minPrice")
    private Double minPrice;
    @SerializedName("priceShare")
    private Double priceShare;
    @SerializedName("resellerShare")
    private Double resellerShare;
    @SerializedName("resellerMinimumPrice")
    private Double resellerMinimumPrice;

    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public Double getMinPrice() { return minPrice; }
    public void setMinPrice(Double minPrice) { this.minPrice = minPrice; }
    public Double getPriceShare() { return priceShare; }
    public void setPriceShare(Double priceShare) { this.priceShare = priceShare; }
    public Double getResellerShare() { return resellerShare; }
    public void setResellerShare(Double resellerShare) { this.resellerShare = resellerShare; }
    public Double getResellerMinimumPrice() { return resellerMinimumPrice; }
    public void setResellerMinimumPrice(Double resellerMinimumPrice) { this.resellerMinimumPrice = resellerMinimumPrice; }
}
