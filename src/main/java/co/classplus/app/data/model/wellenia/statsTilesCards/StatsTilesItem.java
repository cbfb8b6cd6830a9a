/*
 * Describes one stats tile for Gson: an icon, a heading and two subheadings, each paired with a
 * colour string, plus a footer icon, an image, a background colour and a deeplink. Every field is
 * a String or DeeplinkModel reference, so any key absent from the JSON reads as null. Colours stay
 * as text, and nothing here parses or checks them.
 */
package co.classplus.app.data.model.wellenia.statsTilesCards;

import co.classplus.app.data.model.common.deeplink.DeeplinkModel;
import com.google.gson.annotations.SerializedName;

public class StatsTilesItem {
    @SerializedName("iconUrl")
    private String iconUrl;

    @SerializedName("heading")
    private String heading;
    @SerializedName("headingColor")
    private String headingColor;
    @SerializedName("subHeading")
    private String subHeading;
    @SerializedName("subHeadingColor")
    private String subHeadingColor;
    /**
     * subHeading1 and its colour come from their own keys and do not fall back to subHeading when
     * missing.
     */
    @SerializedName("subHeading1")
    private String subHeading1;
    @SerializedName("subHeading1Color")
    private String subHeading1Color;
    @SerializedName("footerIcon")
    private String footerIcon;
    @SerializedName("imageUrl")
    private String imageUrl;
    /**
     * The background colour is kept as text; whatever applies it must handle null or a value it
     * cannot parse.
     */
    @SerializedName("bgColor")
    private String bgColor;
    @SerializedName("deeplink")
    private DeeplinkModel deeplink;

    public String getHeading() { return heading; }
    public void setHeading(String heading) { this.heading = heading; }
    public String getHeadingColor() { return headingColor; }
    public void setHeadingColor(String headingColor) { this.headingColor = headingColor; }
    public String getSubHeading() { return subHeading; }
    public void setSubHeading(String subHeading) { this.subHeading = subHeading; }
    public String getSubHeadingColor() { return subHeadingColor; }
    public void setSubHeadingColor(String subHeadingColor) { this.subHeadingColor = subHeadingColor; }
    public String getSubHeading1() { return subHeading1; }
    public void setSubHeading1(String subHeading1) { this.subHeading1 = subHeading1; }
    public String getSubHeading1Color() { return subHeading1Color; }
    public void setSubHeading1Color(String subHeading1Color) { this.subHeading1Color = subHeading1Color; }
    public String getFooterIcon() { return footerIcon; }
    public void setFooterIcon(String footerIcon) { this.footerIcon = footerIcon; }
    public String getImageUrl() { return imageUrl; }
    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
    public String getBgColor() { return bgColor; }
    public void setBgColor(String bgColor) { this.bgColor = bgColor; }
    public DeeplinkModel getDeeplink() { return deeplink; }
    public void setDeeplink(DeeplinkModel deeplink) { this.deeplink = deeplink; }
    /**
     * The iconUrl accessors come last although the field is declared first; this order has no
     * effect on Gson, which maps by field name and annotation.
     */
    public String getIconUrl() { return iconUrl; }
    public void setIconUrl(String iconUrl) { this.iconUrl = iconUrl; }
}
