/*
 * Small badge description read by Gson: display text, colors, an icon name and an icon URL,
 * optional epochs, a strike flag, a DeeplinkModel and a value string. CourseListingItemModel,
 * ShareCardModel and StatsCardItemModel all use it, so a key added here appears in all three.
 */
package co.classplus.app.data.model.wellenia;

import co.classplus.app.data.model.common.deeplink.DeeplinkModel;
import com.google.gson.annotations.SerializedName;

public class EmblemModel {
    @SerializedName("text")
    private String text;
    @SerializedName("color")
    private String color;
    @SerializedName("bgColor")
    private String bgColor;
    @SerializedName("icon")
    private String icon;
    @SerializedName("iconUrl")
    private String iconUrl;
    /**
     * The epoch fields and isTextStrike use boxed Long and Integer, so a missing or null key stays
     * null and callers must check before unboxing. This differs from the primitive epoch in
     * CourseListingItemModel, which defaults to -1.
     */
    @SerializedName("startDateEpoch")
    private Long startDateEpoch;
    @SerializedName("epoch1")
    private Long epoch1;
    @SerializedName("isTextStrike")
    private Integer isTextStrike;
    @SerializedName("endDateEpoch")
    private Long endDateEpoch;
    @SerializedName("deeplink")
    private DeeplinkModel deeplink;
    /**
     * value has a getter but no setter, so only Gson fills it, through reflection.
     */
    @SerializedName("value")
    private String value;

    public String getValue() { return value; }
    public String getText() { return text; }
    public void setText(String text) { this.text = text; }
    public String getColor() { return color; }
    public void setColor(String color) { this.color = color; }
    public String getBgColor() { return bgColor; }
    public void setBgColor(String bgColor) { this.bgColor = bgColor; }
    public String getIcon() { return icon; }
    public void setIcon(String icon) { this.icon = icon; }
    public String getIconUrl() { return iconUrl; }
    public void setIconUrl(String iconUrl) { this.iconUrl = iconUrl; }
    public Long getStartDateEpoch() { return startDateEpoch; }
    public void setStartDateEpoch(Long startDateEpoch) { this.startDateEpoch = startDateEpoch; }
    public Long getEpoch1() { return epoch1; }
    public void setEpoch1(Long epoch1) { this.epoch1 = epoch1; }
    public Integer getIsTextStrike() { return isTextStrike; }
    public void setIsTextStrike(Integer isTextStrike) { this.isTextStrike = isTextStrike; }
    public Long getEndDateEpoch() { return endDateEpoch; }
    public void setEndDateEpoch(Long endDateEpoch) { this.endDateEpoch = endDateEpoch; }
    public DeeplinkModel getDeeplink() { return deeplink; }
    public void setDeeplink(DeeplinkModel deeplink) { this.deeplink = deeplink; }
}
