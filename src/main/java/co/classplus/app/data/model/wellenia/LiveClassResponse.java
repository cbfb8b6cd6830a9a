/*
 * One live class entry read by Gson: a heading, an image URL, a DeeplinkModel and four numbered
 * emblem slots. It is the element type of the classes list in LiveClassesModel.
 */
package co.classplus.app.data.model.wellenia;

import co.classplus.app.data.model.common.deeplink.DeeplinkModel;
import co.classplus.app.data.model.videostore.course.Label;
import com.google.gson.annotations.SerializedName;

public class LiveClassResponse {
    @SerializedName("heading")
    private String heading;
    @SerializedName("imageUrl")
    private String imageUrl;
    @SerializedName("deeplink")
    private DeeplinkModel deeplink;
    /**
     * The four emblem slots use Label from the videostore course package rather than EmblemModel,
     * so their JSON shape follows Label's keys. Each slot is filled from its own numbered key, and
     * any of them may be null.
     */
    @SerializedName("emblem1")
    private Label emblem1;
    @SerializedName("emblem2")
    private Label emblem2;
    @SerializedName("emblem3")
    private Label emblem3;
    @SerializedName("emblem4")
    private Label emblem4;

    public String getHeading() { return heading; }
    public void setHeading(String heading) { this.heading = heading; }
    public String getImageUrl() { return imageUrl; }
    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
    public DeeplinkModel getDeeplink() { return deeplink; }
    public void setDeeplink(DeeplinkModel deeplink) { this.deeplink = deeplink; }
    public Label getEmblem1() { return emblem1; }
    public void setEmblem1(Label emblem1) { this.emblem1 = emblem1; }
    public Label getEmblem2() { return emblem2; }
    public void setEmblem2(Label emblem2) { this.emblem2 = emblem2; }
    public Label getEmblem3() { return emblem3; }
    public void setEmblem3(Label emblem3) { this.emblem3 = emblem3; }
    public Label getEmblem4() { return emblem4; }
    public void setEmblem4(Label emblem4) { this.emblem4 = emblem4; }
}
