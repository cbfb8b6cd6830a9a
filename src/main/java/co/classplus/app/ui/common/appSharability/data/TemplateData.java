package co.classplus.app.ui.common.appSharability.data;

import com.google.gson.annotations.SerializedName;

/** A poster template's content: its type (template_type_1..3), images, colour and lines of text. */
public class TemplateData {
    /**
     * Not Parcelable. It moves between screens only within AppSharingData's JSON, so any new field
     * must be one Gson writes.
     */
    @SerializedName("templateType") private String templateType;
    @SerializedName("bgImage") private String bgImage;
    @SerializedName("frontImage") private String frontImage;
    @SerializedName("textColor") private String textColor;
    /**
     * Text, not a number, so it is kept exactly as the JSON gives it, with no parsing.
     */
    @SerializedName("achievedNumber") private String achievedNumber;
    @SerializedName("title") private String title;
    @SerializedName("label") private String label;
    @SerializedName("hint") private String hint;
    @SerializedName("logoUrl") private String logoUrl;
    /**
     * Each line is null when the JSON omits it.
     */
    @SerializedName("line1") private String line1;
    @SerializedName("line2") private String line2;
    @SerializedName("line3") private String line3;
    @SerializedName("line4") private String line4;
    @SerializedName("footer") private String footer;
    @SerializedName("appIconUrl") private String appIconUrl;
    @SerializedName("orgName") private String orgName;

    public String getTemplateType() { return templateType; }
    public void setTemplateType(String templateType) { this.templateType = templateType; }
    public String getBgImage() { return bgImage; }
    public String getFrontImage() { return frontImage; }
    public String getTextColor() { return textColor; }
    public String getAchievedNumber() { return achievedNumber; }
    public void setAchievedNumber(String achievedNumber) { this.achievedNumber = achievedNumber; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getLabel() { return label; }
    public String getHint() { return hint; }
    public String getLogoUrl() { return logoUrl; }
    public String getLine1() { return line1; }
    public String getLine2() { return line2; }
    public String getLine3() { return line3; }
    public String getLine4() { return line4; }
    public String getFooter() { return footer; }
    public String getAppIconUrl() { return appIconUrl; }
    public void setAppIconUrl(String appIconUrl) { this.appIconUrl = appIconUrl; }
    public String getOrgName() { return orgName; }
    public void setOrgName(String orgName) { this.orgName = orgName; }
}
