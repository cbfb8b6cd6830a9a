/*
 * Describes one item of a carousel card as Gson reads it from JSON: heading text, three image
 * addresses, two deeplinks, a tag and three emblem slots. Every field is a reference type, so any
 * key absent from the JSON leaves its field null and readers must check before use. The class
 * holds no logic of its own; CarouselCardNew keeps an ordered list of these items.
 */
package co.classplus.app.data.model.wellenia.carouselFeaturedNew;

import co.classplus.app.data.model.common.deeplink.DeeplinkModel;
import co.classplus.app.data.model.wellenia.EmblemModel;
import com.google.gson.annotations.SerializedName;

public class CarouselCardItemNew {
    @SerializedName("heading")
    private String heading;
    @SerializedName("imgUrl")
    private String imgUrl;
    @SerializedName("iconUrl")
    private String iconUrl;
    /**
     * Read independently of headingIconDeeplink, so either one may be present while the other is
     * null.
     */
    @SerializedName("headingIconUrl")
    private String headingIconUrl;
    @SerializedName("headingIconDeeplink")
    private DeeplinkModel headingIconDeeplink;
    @SerializedName("deeplink")
    private DeeplinkModel deeplink;
    /**
     * Written fully qualified rather than imported; it resolves to the same class either way and
     * has no effect on parsing.
     */
    @SerializedName("tag")
    private co.classplus.app.data.model.wellenia.CarouselTagModel tag;
    /**
     * Three separate emblem slots rather than a list; each maps to its own JSON key, so a missing
     * emblem2 leaves emblem3 where it is.
     */
    @SerializedName("emblem1")
    private EmblemModel emblem1;
    @SerializedName("emblem2")
    private EmblemModel emblem2;
    @SerializedName("emblem3")
    private EmblemModel emblem3;

    public String getHeading() { return heading; }
    public void setHeading(String heading) { this.heading = heading; }
    public String getImgUrl() { return imgUrl; }
    public void setImgUrl(String imgUrl) { this.imgUrl = imgUrl; }
    public String getIconUrl() { return iconUrl; }
    public void setIconUrl(String iconUrl) { this.iconUrl = iconUrl; }
    public String getHeadingIconUrl() { return headingIconUrl; }
    public void setHeadingIconUrl(String headingIconUrl) { this.headingIconUrl = headingIconUrl; }
    public DeeplinkModel getHeadingIconDeeplink() { return headingIconDeeplink; }
    public void setHeadingIconDeeplink(DeeplinkModel headingIconDeeplink) { this.headingIconDeeplink = headingIconDeeplink; }
    public DeeplinkModel getDeeplink() { return deeplink; }
    public void setDeeplink(DeeplinkModel deeplink) { this.deeplink = deeplink; }
    public co.classplus.app.data.model.wellenia.CarouselTagModel getTag() { return tag; }
    public void setTag(co.classplus.app.data.model.wellenia.CarouselTagModel tag) { this.tag = tag; }
    public EmblemModel getEmblem1() { return emblem1; }
    public void setEmblem1(EmblemModel emblem1) { this.emblem1 = emblem1; }
    public EmblemModel getEmblem2() { return emblem2; }
    public void setEmblem2(EmblemModel emblem2) { this.emblem2 = emblem2; }
    public EmblemModel getEmblem3() { return emblem3; }
    public void setEmblem3(EmblemModel emblem3) { this.emblem3 = emblem3; }
}
