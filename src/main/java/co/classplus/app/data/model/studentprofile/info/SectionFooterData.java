/*
 * Holds a footer's text and its text and background colours, all as strings from the server;
 * nothing here parses the colours, and each is null when its key is absent.
 */
package co.classplus.app.data.model.studentprofile.info;

import com.google.gson.annotations.SerializedName;

public class SectionFooterData {
    @SerializedName("text")
    private String text;
    @SerializedName("textColor")
    private String textColor;
    @SerializedName("backgroundColor")
    private String backgroundColor;

    public String getText() { return text; }
    public void setText(String text) { this.text = text; }
    public String getTextColor() { return textColor; }
    public void setTextColor(String textColor) { this.textColor = textColor; }
    public String getBackgroundColor() { return backgroundColor; }
    public void setBackgroundColor(String backgroundColor) { this.backgroundColor = backgroundColor; }
}
