/*
 * Holds a help video's type, button text and link. link has a getter but no setter, so in this
 * class only parsing fills it, while type and buttonText can be changed.
 */
package co.classplus.app.data.model.jwplayer;

import com.google.gson.annotations.SerializedName;

public class HelpVideoData {
    @SerializedName("type")
    private String type;
    @SerializedName("buttonText")
    private String buttonText;
    @SerializedName("link")
    private String link;

    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getButtonText() { return buttonText; }
    public void setButtonText(String buttonText) { this.buttonText = buttonText; }
    public String getLink() { return link; }
}
