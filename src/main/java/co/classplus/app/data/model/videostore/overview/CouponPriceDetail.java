/*
 * One row of a coupon's price details: a label and value as strings, a text and code, three colour
 * strings, an icon URL and a redeemId. CouponsModel holds a list of these under "priceDetails".
 */
package co.classplus.app.data.model.videostore.overview;

import com.google.gson.annotations.SerializedName;

public class CouponPriceDetail {
    @SerializedName("label")
    private String label;
    /**
     * A string, not a number, so amounts arrive as the server formats them; Gson also reads a JSON
     * number here as its literal text, so 250 becomes "250".
     */
    @SerializedName("value")
    private String value;
    @SerializedName("text")
    private String text;
    @SerializedName("code")
    private String code;
    @SerializedName("color")
    private String color;
    /**
     * color and txtColor are separate keys; a payload may fill either one, and this class does not
     * merge them.
     */
    @SerializedName("txtColor")
    private String txtColor;
    @SerializedName("bgColor")
    private String bgColor;
    @SerializedName("iconUrl")
    private String iconUrl;
    @SerializedName("redeemId")
    private String redeemId;

    public String getLabel() { return label; }
    public void setLabel(String label) { this.label = label; }
    public String getValue() { return value; }
    public void setValue(String value) { this.value = value; }
    public String getText() { return text; }
    public void setText(String text) { this.text = text; }
    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }
    public String getColor() { return color; }
    public void setColor(String color) { this.color = color; }
    public String getTxtColor() { return txtColor; }
    public void setTxtColor(String txtColor) { this.txtColor = txtColor; }
    public String getBgColor() { return bgColor; }
    public void setBgColor(String bgColor) { this.bgColor = bgColor; }
    public String getIconUrl() { return iconUrl; }
    public void setIconUrl(String iconUrl) { this.iconUrl = iconUrl; }
    public String getRedeemId() { return redeemId; }
    public void setRedeemId(String redeemId) { this.redeemId = redeemId; }
}
