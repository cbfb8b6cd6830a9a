package co.classplus.app.ui.common.appSharability.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

/**
 * What a share sheet offers: a poster (a main image or a template), its title and text, the text
 * shared with it, and up to three buttons (WhatsApp, download, share elsewhere).
 */
public class AppSharingData implements Parcelable {
    /**
     * Every field here, and those of the nested types, also crosses screens inside the JSON that
     * writeToParcel writes. A field Gson skips, such as a transient one, is lost on the way.
     */
    @SerializedName("templateData") private TemplateData templateData;
    @SerializedName("textColor") private String textColor;
    @SerializedName("mainImageUrl") private String mainImageUrl;
    /**
     * Boxed, so a size missing from the JSON stays null instead of becoming 0.
     */
    @SerializedName("mainImageSize") private Float mainImageSize;
    @SerializedName("title") private String title;
    @SerializedName("description") private String description;
    @SerializedName("shareText") private String shareText;
    /**
     * Each button is null when its key is missing from the JSON.
     */
    @SerializedName("cta1") private Cta cta1;
    @SerializedName("cta2") private Cta cta2;
    @SerializedName("cta3") private Cta cta3;
    @SerializedName("analyticsData") private AnalyticsData analyticsData;

    public TemplateData getTemplateData() { return templateData; }
    public void setTemplateData(TemplateData templateData) { this.templateData = templateData; }
    public String getTextColor() { return textColor; }
    public String getMainImageUrl() { return mainImageUrl; }
    public void setMainImageUrl(String mainImageUrl) { this.mainImageUrl = mainImageUrl; }
    public Float getMainImageSize() { return mainImageSize; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getDescription() { return description; }
    public String getShareText() { return shareText; }
    public void setShareText(String shareText) { this.shareText = shareText; }
    public Cta getCta1() { return cta1; }
    public void setCta1(Cta cta1) { this.cta1 = cta1; }
    public Cta getCta2() { return cta2; }
    public void setCta2(Cta cta2) { this.cta2 = cta2; }
    public Cta getCta3() { return cta3; }
    public void setCta3(Cta cta3) { this.cta3 = cta3; }
    public AnalyticsData getAnalyticsData() { return analyticsData; }

    // Travels between screens as its JSON.
    @Override
    public int describeContents() { return 0; }

    /**
     * The whole object, nested Cta, TemplateData and AnalyticsData included, goes into one JSON
     * string. That is why the nested types need not be Parcelable.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) { dest.writeString(new Gson().toJson(this)); }

    public static final Creator<AppSharingData> CREATOR = new Creator<AppSharingData>() {
        @Override
        public AppSharingData createFromParcel(Parcel in) { return new Gson().fromJson(in.readString(), AppSharingData.class); }

        @Override
        public AppSharingData[] newArray(int size) { return new AppSharingData[size]; }
    };

    /** A button of the sheet: its text, colours and icon. */
    public static class Cta {
        @SerializedName("text") private String text;
        @SerializedName("textColor") private String textColor;
        @SerializedName("iconUrl") private String iconUrl;
        @SerializedName("bgColor") private String bgColor;
        @SerializedName("strokeColor") private String strokeColor;

        public String getText() { return text; }
        public void setText(String text) { this.text = text; }
        public String getTextColor() { return textColor; }
        public void setTextColor(String textColor) { this.textColor = textColor; }
        public String getIconUrl() { return iconUrl; }
        public String getBgColor() { return bgColor; }
        public void setBgColor(String bgColor) { this.bgColor = bgColor; }
        public String getStrokeColor() { return strokeColor; }
    }

    /** What the sheet's events report: the feature that opened it and the server's parameters. */
    public static class AnalyticsData {
        @SerializedName("featureName") private String featureName;
        /**
         * Gson reads untyped numbers as Double. A param sent as 5 comes back as 5.0, including
         * after a parcel round trip.
         */
        @SerializedName("params") private HashMap<String, Object> params;

        public String getFeatureName() { return featureName; }
        /**
         * Returns the map itself, so changes made through it change this object.
         */
        public HashMap<String, Object> getParams() { return params; }
    }
}
