/*
 * A styled tag as the server sends it: display text, colours, an icon URL and two optional Long
 * values; CourseBaseModel uses it for both its label and its tag.
 */
package co.classplus.app.data.model.videostore.course;

import com.google.gson.annotations.SerializedName;

public class Label {
    @SerializedName("text")
    private String text;
    /**
     * "txt" is mapped separately from "text", so a payload that sends only one leaves the other
     * null, and readers must pick whichever is set.
     */
    @SerializedName("txt")
    private String txt;
    @SerializedName("color")
    private String color;
    @SerializedName("bgColor")
    private String bgColor;
    @SerializedName("iconUrl")
    private String iconUrl;
    /**
     * Boxed Long, so each is null when absent and can hold values beyond int range.
     */
    @SerializedName("epoch1")
    private Long epoch1;
    @SerializedName("epoch2")
    private Long epoch2;

    public String getText() { return text; }
    public void setText(String text) { this.text = text; }
    public String getTxt() { return txt; }
    public void setTxt(String txt) { this.txt = txt; }
    public String getColor() { return color; }
    public void setColor(String color) { this.color = color; }
    public String getBgColor() { return bgColor; }
    public void setBgColor(String bgColor) { this.bgColor = bgColor; }
    public String getIconUrl() { return iconUrl; }
    public void setIconUrl(String iconUrl) { this.iconUrl = iconUrl; }
    public Long getEpoch1() { return epoch1; }
    public void setEpoch1(Long epoch1) { this.epoch1 = epoch1; }
    public Long getEpoch2() { return epoch2; }
    public void setEpoch2(Long epoch2) { this.epoch2 = epoch2; }
}
