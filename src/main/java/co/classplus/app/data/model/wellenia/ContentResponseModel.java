/*
 * One content entry as read by Gson, and the element type of ContinueLearningModel's contents
 * list. It holds an icon, a heading, a subHeading, an image URL, a progress number and a
 * DeeplinkModel.
 */
package co.classplus.app.data.model.wellenia;

import co.classplus.app.data.model.common.deeplink.DeeplinkModel;
import com.google.gson.annotations.SerializedName;

public class ContentResponseModel {
    /**
     * icon is declared first but its accessors come last. Gson matches fields by key, so field
     * order does not affect parsing.
     */
    @SerializedName("icon")
    private String icon;

    @SerializedName("heading")
    private String heading;
    @SerializedName("subHeading")
    private String subHeading;
    @SerializedName("imageUrl")
    private String imageUrl;
    /**
     * This is a primitive int, so an absent progress key gives 0. The range is not checked here,
     * so any integer the JSON holds is kept.
     */
    @SerializedName("progress")
    private int progress;
    @SerializedName("deeplink")
    private DeeplinkModel deeplink;

    public String getHeading() { return heading; }
    public void setHeading(String heading) { this.heading = heading; }
    public String getSubHeading() { return subHeading; }
    public void setSubHeading(String subHeading) { this.subHeading = subHeading; }
    public String getImageUrl() { return imageUrl; }
    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
    public int getProgress() { return progress; }
    public void setProgress(int progress) { this.progress = progress; }
    public DeeplinkModel getDeeplink() { return deeplink; }
    public void setDeeplink(DeeplinkModel deeplink) { this.deeplink = deeplink; }
    public String getIcon() { return icon; }
    public void setIcon(String icon) { this.icon = icon; }
}
