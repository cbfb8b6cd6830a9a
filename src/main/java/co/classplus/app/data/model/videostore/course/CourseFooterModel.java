/*
 * A small course card with id, name, thumbnail, price and discount plus a DeeplinkModel;
 * GetOverviewModel lists these under "cardData". Price and discount are primitive doubles, so a
 * card sent without them holds 0.0 rather than null.
 */
package co.classplus.app.data.model.videostore.course;

import co.classplus.app.data.model.common.deeplink.DeeplinkModel;
import com.google.gson.annotations.SerializedName;

public class CourseFooterModel {
    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;
    @SerializedName("thumbnail")
    private String thumbnail;
    @SerializedName("price")
    private double price;
    @SerializedName("discount")
    private double discount;
    /**
     * Null when the card has no "deeplink" key; this class supplies no fallback.
     */
    @SerializedName("deeplink")
    private DeeplinkModel deeplink;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getThumbnail() { return thumbnail; }
    public void setThumbnail(String thumbnail) { this.thumbnail = thumbnail; }
    public double getPrice() { return price; }
    public void setPrice(double price) { this.price = price; }
    public double getDiscount() { return discount; }
    public void setDiscount(double discount) { this.discount = discount; }
    public DeeplinkModel getDeeplink() { return deeplink; }
    public void setDeeplink(DeeplinkModel deeplink) { this.deeplink = deeplink; }
}
