/*
 * Models a call-to-action as Gson reads it: display text, heading, colours and icon as strings,
 * plus a numeric value, a deeplink and a session flag. Several slots share this one type: the
 * carousel's viewAll, the image card's cta, and a card's cta, cta2, viewAll and three-dot menu
 * entries. A key added here therefore appears in all of them.
 */
package co.classplus.app.data.model.wellenia;

import co.classplus.app.data.model.common.deeplink.DeeplinkModel;
import com.google.gson.annotations.SerializedName;

public class CTAModel {
    /**
     * value is a boxed Long, so it is null when the key is absent. Check it before unboxing.
     */
    @SerializedName("value")
    private Long value;
    @SerializedName("text")
    private String text;
    @SerializedName("heading")
    private String heading;
    @SerializedName("textColor")
    private String textColor;
    @SerializedName("color")
    private String color;
    @SerializedName("bgColor")
    private String bgColor;
    @SerializedName("icon")
    private String icon;
    @SerializedName("deeplink")
    private DeeplinkModel deeplink;
    /**
     * The primitive flag reads false when the key is missing. Its getter is isExistingSession and
     * its setter is setExistingSession.
     */
    @SerializedName("isExistingSession")
    private boolean isExistingSession;

    public String getText() { return text; }
    public void setText(String text) { this.text = text; }
    public String getHeading() { return heading; }
    public void setHeading(String heading) { this.heading = heading; }
    public String getTextColor() { return textColor; }
    public void setTextColor(String textColor) { this.textColor = textColor; }
    public String getColor() { return color; }
    public void setColor(String color) { this.color = color; }
    public String getBgColor() { return bgColor; }
    public void setBgColor(String bgColor) { this.bgColor = bgColor; }
    public String getIcon() { return icon; }
    public void setIcon(String icon) { this.icon = icon; }
    public DeeplinkModel getDeeplink() { return deeplink; }
    public void setDeeplink(DeeplinkModel deeplink) { this.deeplink = deeplink; }
    public boolean isExistingSession() { return isExistingSession; }
    public void setExistingSession(boolean isExistingSession) { this.isExistingSession = isExistingSession; }
    public Long getValue() { return value; }
    public void setValue(Long value) { this.value = value; }
}
