/*
 * Describes a prompt parsed from JSON with an image URL, a title, a description and one
 * call-to-action. The nested Cta pairs two label strings, title and cancel, with a DeeplinkModel.
 */
package co.classplus.app.data.model.login_signup_otp;

import co.classplus.app.data.model.common.deeplink.DeeplinkModel;
import com.google.gson.annotations.SerializedName;

public class UpgradeToProModel {
    @SerializedName("imageUrl")
    private String imageUrl;
    @SerializedName("title")
    private String title;
    @SerializedName("description")
    private String description;
    @SerializedName("cta")
    private Cta cta;

    public String getImageUrl() { return imageUrl; }
    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public Cta getCta() { return cta; }
    public void setCta(Cta cta) { this.cta = cta; }

    /**
     * Being static, Cta needs no enclosing UpgradeToProModel instance to be created. Its title and
     * cancel are plain label strings and deepLink is the link carried with them; any of the three
     * is null when its key is missing.
     */
    public static class Cta {
        @SerializedName("title")
        private String title;
        @SerializedName("cancel")
        private String cancel;
        @SerializedName("deepLink")
        private DeeplinkModel deepLink;

        public String getTitle() { return title; }
        public void setTitle(String title) { this.title = title; }
        public String getCancel() { return cancel; }
        public void setCancel(String cancel) { this.cancel = cancel; }
        public DeeplinkModel getDeepLink() { return deepLink; }
        public void setDeepLink(DeeplinkModel deepLink) { this.deepLink = deepLink; }
    }
}
