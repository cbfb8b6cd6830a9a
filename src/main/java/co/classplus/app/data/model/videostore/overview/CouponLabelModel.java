package co.classplus.app.data.model.videostore.overview;

import co.classplus.app.data.model.wellenia.CTAModel;
import com.google.gson.annotations.SerializedName;

public class CouponLabelModel {
    @SerializedName("text")
    private String text;
    @SerializedName("code")
    private String code;
    @SerializedName("linkText")
    private String linkText;
    @SerializedName("linkTextColor")
    private String linkTextColor;
    @SerializedName("submitButton")
    private CTAModel submitButton;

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
}
