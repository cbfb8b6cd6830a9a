/*
 * Describes the footer row of a card: text with its colour, left and right icons, and a
 * DeeplinkModel to follow. ScoreBoardSummary.ScoreboardCard holds one of these as its footer.
 */
package co.classplus.app.data.model.peerchallenge;

import co.classplus.app.data.model.common.deeplink.DeeplinkModel;
import com.google.gson.annotations.SerializedName;

public class FooterCard {
    @SerializedName("text")
    private String text;
    /**
     * The colour is kept as a raw string. Nothing in this class parses it or checks its format,
     * and the icons are handled the same way.
     */
    @SerializedName("textColor")
    private String textColor;
    @SerializedName("leftIcon")
    private String leftIcon;
    @SerializedName("rightIcon")
    private String rightIcon;
    @SerializedName("deeplink")
    private DeeplinkModel deeplink;

    public String getText() { return text; }
    public void setText(String text) { this.text = text; }
    public String getTextColor() { return textColor; }
    public void setTextColor(String textColor) { this.textColor = textColor; }
    public String getLeftIcon() { return leftIcon; }
    public void setLeftIcon(String leftIcon) { this.leftIcon = leftIcon; }
    public String getRightIcon() { return rightIcon; }
    public void setRightIcon(String rightIcon) { this.rightIcon = rightIcon; }
    public DeeplinkModel getDeeplink() { return deeplink; }
    public void setDeeplink(DeeplinkModel deeplink) { this.deeplink = deeplink; }
}
