/*
 * One entry of the featured-card carousel as read by Gson. It holds two image URL strings, a
 * DeeplinkModel, a ContentPriceModel footer and a CarouselTagModel tag, and each is bound to the
 * JSON key named in its annotation.
 */
package co.classplus.app.data.model.wellenia;

import co.classplus.app.data.model.common.deeplink.DeeplinkModel;
import com.google.gson.annotations.SerializedName;

public class CarouselFeaturedCardContentModel {
    @SerializedName("url")
    private String url;
    @SerializedName("starUrl")
    private String starUrl;
    @SerializedName("deeplink")
    private DeeplinkModel deeplink;
    /**
     * The JSON key is footer, but its value is parsed with ContentPriceModel's own keys, so the
     * heading and price strings sit one level down.
     */
    @SerializedName("footer")
    private ContentPriceModel footer;
    @SerializedName("tag")
    private CarouselTagModel tag;

    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getStarUrl() { return starUrl; }
    public void setStarUrl(String starUrl) { this.starUrl = starUrl; }
    public DeeplinkModel getDeeplink() { return deeplink; }
    public void setDeeplink(DeeplinkModel deeplink) { this.deeplink = deeplink; }
    public ContentPriceModel getFooter() { return footer; }
    public void setFooter(ContentPriceModel footer) { this.footer = footer; }
    public CarouselTagModel getTag() { return tag; }
    public void setTag(CarouselTagModel tag) { this.tag = tag; }
}
