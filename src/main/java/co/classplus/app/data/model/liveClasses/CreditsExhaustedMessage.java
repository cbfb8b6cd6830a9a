/*
 * Holds the text to show when credits run out and a CTAModel for recharging. Both are null when
 * absent and can be replaced through setters.
 */
package co.classplus.app.data.model.liveClasses;

import co.classplus.app.data.model.wellenia.CTAModel;
import com.google.gson.annotations.SerializedName;

public class CreditsExhaustedMessage {
    @SerializedName("text")
    private String text;
    @SerializedName("rechargeCta")
    private CTAModel rechargeCta;

    public String getText() { return text; }
    public void setText(String text) { this.text = text; }
    public CTAModel getRechargeCta() { return rechargeCta; }
    public void setRechargeCta(CTAModel rechargeCta) { this.rechargeCta = rechargeCta; }
}
