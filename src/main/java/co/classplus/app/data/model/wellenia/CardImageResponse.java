/*
 * Holds an image-style card read by Gson: a title, a heading, a background image, a type string
 * and a src string, plus a deeplink and a CTAModel. No logic picks between these fields; callers
 * read the ones they need.
 */
package co.classplus.app.data.model.wellenia;

import com.google.gson.annotations.SerializedName;

public class CardImageResponse {
    @SerializedName("title")
    private String title;
    /**
     * The deeplink type is written with its full package name instead of an import. It is the same
     * DeeplinkModel class that CTAModel uses, so a link can arrive here directly or inside cta.
     */
    @SerializedName("deeplink")
    private co.classplus.app.data.model.common.deeplink.DeeplinkModel deeplink;

    @SerializedName("heading")
    private String heading;
    @SerializedName("bgImage")
    private String bgImage;
    @SerializedName("type")
    private String type;
    @SerializedName("src")
    private String src;
    @SerializedName("cta")
    private CTAModel cta;

    public String getHeading() { return heading; }
    public void setHeading(String heading) { this.heading = heading; }
    public String getBgImage() { return bgImage; }
    public void setBgImage(String bgImage) { this.bgImage = bgImage; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getSrc() { return src; }
    public void setSrc(String src) { this.src = src; }
    public CTAModel getCta() { return cta; }
    public void setCta(CTAModel cta) { this.cta = cta; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public co.classplus.app.data.model.common.deeplink.DeeplinkModel getDeeplink() { return deeplink; }
    public void setDeeplink(co.classplus.app.data.model.common.deeplink.DeeplinkModel deeplink) { this.deeplink = deeplink; }
}
