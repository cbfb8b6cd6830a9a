/*
 * Holds text and styling for a coupon banner: a main text with a code, a link text, a secondary
 * text and a hyperlink, each with its own colour string, plus an image, a redeemId and a CTAModel
 * button. CourseCouponsModel.Data and both the member and guest price blocks of GetOverviewModel
 * use this one type, so renaming a key changes all three.
 */
package co.classplus.app.data.model.videostore.overview;

import co.classplus.app.data.model.wellenia.CTAModel;
import com.google.gson.annotations.SerializedName;

public class CouponLabelModel {
    @SerializedName("text")
    private String text;
    @SerializedName("code")
    private String code;
    /**
     * Colour fields such as linkTextColor are stored as plain strings with no format check in this
     * class.
     */
    @SerializedName("linkText")
    private String linkText;
    @SerializedName("linkTextColor")
    private String linkTextColor;
    @SerializedName("submitButton")
    private CTAModel submitButton;
    /**
     * The same "redeemId" key also appears on CouponPriceDetail and CouponsModel.Coupon; each is
     * parsed on its own and nothing here checks that they match.
     */
    @SerializedName("redeemId")
    private String redeemId;
    @SerializedName("secondaryText")
    private String secondaryText;
    @SerializedName("secondaryTextColor")
    private String secondaryTextColor;
    /**
     * hyperLink and hyperLinkColor form their own pair, separate from linkText and linkTextColor
     * above.
     */
    @SerializedName("hyperLink")
    private String hyperLink;
    @SerializedName("hyperLinkColor")
    private String hyperLinkColor;
    @SerializedName("image")
    private String image;

    public String getText() { return text; }
    public void setText(String text) { this.text = text; }
    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }
    public String getLinkText() { return linkText; }
    public void setLinkText(String linkText) { this.linkText = linkText; }
    public String getLinkTextColor() { return linkTextColor; }
    public void setLinkTextColor(String linkTextColor) { this.linkTextColor = linkTextColor; }
    public CTAModel getSubmitButton() { return submitButton; }
    public void setSubmitButton(CTAModel submitButton) { this.submitButton = submitButton; }
    public String getRedeemId() { return redeemId; }
    public void setRedeemId(String redeemId) { this.redeemId = redeemId; }
    public String getSecondaryText() { return secondaryText; }
    public void setSecondaryText(String secondaryText) { this.secondaryText = secondaryText; }
    public String getSecondaryTextColor() { return secondaryTextColor; }
    public void setSecondaryTextColor(String secondaryTextColor) { this.secondaryTextColor = secondaryTextColor; }
    public String getHyperLink() { return hyperLink; }
    public void setHyperLink(String hyperLink) { this.hyperLink = hyperLink; }
    public String getHyperLinkColor() { return hyperLinkColor; }
    public void setHyperLinkColor(String hyperLinkColor) { this.hyperLinkColor = hyperLinkColor; }
    public String getImage() { return image; }
    public void setImage(String image) { this.image = image; }
}
