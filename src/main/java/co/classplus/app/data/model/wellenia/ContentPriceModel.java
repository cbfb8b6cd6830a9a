/*
 * Holds the price block of a content item as Gson reads it: a heading, the price text and its
 * color, a struck-through price and a percentage text. Every value is a string, so no arithmetic
 * is done here. A percentage or old price arrives already formatted and is passed on as given, and
 * its color is raw text that no code in this class parses.
 */
package co.classplus.app.data.model.wellenia;

import com.google.gson.annotations.SerializedName;

public class ContentPriceModel {
    @SerializedName("heading")
    private String heading;
    @SerializedName("priceText")
    private String priceText;
    @SerializedName("priceTextColor")
    private String priceTextColor;
    @SerializedName("strikeThroughPriceText")
    private String strikeThroughPriceText;
    @SerializedName("percentageText")
    private String percentageText;

    public String getHeading() { return heading; }
    public void setHeading(String heading) { this.heading = heading; }
    public String getPriceText() { return priceText; }
    public void setPriceText(String priceText) { this.priceText = priceText; }
    public String getPriceTextColor() { return priceTextColor; }
    public void setPriceTextColor(String priceTextColor) { this.priceTextColor = priceTextColor; }
    public String getStrikeThroughPriceText() { return strikeThroughPriceText; }
    public void setStrikeThroughPriceText(String strikeThroughPriceText) { this.strikeThroughPriceText = strikeThroughPriceText; }
    public String getPercentageText() { return percentageText; }
    public void setPercentageText(String percentageText) { this.percentageText = percentageText; }
}
