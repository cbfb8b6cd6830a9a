/*
 * One listing row as read by Gson, used as the item type of CourseListingCardModel,
 * ListingWithoutFilterModel and TextListModel. Text fields carry headings, price strings and two
 * free texts. Three EmblemModel fields, a CarouselTagModel and a DeeplinkModel carry the nested
 * parts. Every value is stored as received, and the accessors do no formatting, parsing or
 * checking.
 */
package co.classplus.app.data.model.wellenia;

import co.classplus.app.data.model.common.deeplink.DeeplinkModel;
import com.google.gson.annotations.SerializedName;

public class CourseListingItemModel {
    @SerializedName("heading")
    private String heading;
    @SerializedName("subHeading")
    private String subHeading;
    @SerializedName("subHeadingIcon")
    private String subHeadingIcon;
    @SerializedName("imageUrl")
    private String imageUrl;
    @SerializedName("priceText")
    private String priceText;
    @SerializedName("strikeThroughPriceText")
    private String strikeThroughPriceText;
    @SerializedName("percentageText")
    private String percentageText;
    /**
     * faded is a String, not a boolean, so it holds whatever text the JSON sends and must be
     * compared as text.
     */
    @SerializedName("faded")
    private String faded;
    @SerializedName("text1")
    private String text1;
    @SerializedName("text2")
    private String text2;
    /**
     * The default is -1 rather than 0, so a JSON without epoch can be told apart from one that
     * sends 0. Gson builds this class through its implicit no-argument constructor, which runs
     * this initializer. Gson then overwrites the field only when the key is present. An explicit
     * null also leaves -1, because Gson does not write null into a primitive field.
     */
    @SerializedName("epoch")
    private long epoch = -1L;
    /**
     * status, emblem and likeEmblem share the EmblemModel type, so all three are parsed with the
     * same keys, and each may be null on its own.
     */
    @SerializedName("status")
    private EmblemModel status;
    @SerializedName("emblem")
    private EmblemModel emblem;
    @SerializedName("tag")
    private CarouselTagModel tag;
    @SerializedName("likeEmblem")
    private EmblemModel likeEmblem;
    @SerializedName("deeplink")
    private DeeplinkModel deeplink;

    public String getHeading() { return heading; }
    public void setHeading(String heading) { this.heading = heading; }
    public String getSubHeading() { return subHeading; }
    public void setSubHeading(String subHeading) { this.subHeading = subHeading; }
    public String getSubHeadingIcon() { return subHeadingIcon; }
    public void setSubHeadingIcon(String subHeadingIcon) { this.subHeadingIcon = subHeadingIcon; }
    public String getImageUrl() { return imageUrl; }
    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
    public String getPriceText() { return priceText; }
    public void setPriceText(String priceText) { this.priceText = priceText; }
    public String getStrikeThroughPriceText() { return strikeThroughPriceText; }
    public void setStrikeThroughPriceText(String strikeThroughPriceText) { this.strikeThroughPriceText = strikeThroughPriceText; }
    public String getPercentageText() { return percentageText; }
    public void setPercentageText(String percentageText) { this.percentageText = percentageText; }
    public String getFaded() { return faded; }
    public void setFaded(String faded) { this.faded = faded; }
    public String getText1() { return text1; }
    public void setText1(String text1) { this.text1 = text1; }
    public String getText2() { return text2; }
    public void setText2(String text2) { this.text2 = text2; }
    public long getEpoch() { return epoch; }
    public void setEpoch(long epoch) { this.epoch = epoch; }
    public EmblemModel getStatus() { return status; }
    public void setStatus(EmblemModel status) { this.status = status; }
    public EmblemModel getEmblem() { return emblem; }
    public void setEmblem(EmblemModel emblem) { this.emblem = emblem; }
    public CarouselTagModel getTag() { return tag; }
    public void setTag(CarouselTagModel tag) { this.tag = tag; }
    public EmblemModel getLikeEmblem() { return likeEmblem; }
    public void setLikeEmblem(EmblemModel likeEmblem) { this.likeEmblem = likeEmblem; }
    public DeeplinkModel getDeeplink() { return deeplink; }
    public void setDeeplink(DeeplinkModel deeplink) { this.deeplink = deeplink; }
}
