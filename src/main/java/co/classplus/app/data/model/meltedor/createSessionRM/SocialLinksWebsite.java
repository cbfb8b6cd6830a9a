/*
 * Holds a single string read from the JSON key copyUrl, with a plain getter and setter and no
 * other behaviour.
 */
package co.classplus.app.data.model.meltedor.createSessionRM;

import com.google.gson.annotations.SerializedName;

public class SocialLinksWebsite {
    @SerializedName("copyUrl")
    private String copyUrl;

    public String getCopyUrl() { return copyUrl; }
    public void setCopyUrl(String copyUrl) { this.copyUrl = copyUrl; }
}
