package co.classplus.app.data.model.wellenia;

import co.classplus.app.data.model.common.deeplink.DeeplinkModel;
import com.google.gson.annotations.SerializedName;

public class LiveClassResponse {
    @SerializedName("heading")
    private String heading;
    @SerializedName("imageUrl")
    private String imageUrl;
    @SerializedName("deeplink")
    private DeeplinkModel deeplink;
    @SerializedName("emblem1")
    private EmblemModel emblem1;
    @SerializedName("emblem2")
    private EmblemModel emblem2;
    @SerializedName("emblem3")
    private EmblemModel emblem3;
    @SerializedName("emblem4")
    private EmblemModel emblem4;

    public String getHeading() { return heading; }
    public void setHeading(String heading) { this.heading = heading; }
    public String getImageUrl() { return imageUrl; }
    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
    public DeeplinkModel getDeeplink() { return deeplink; }
    public void setDeeplink(DeeplinkModel deeplink) { this.deeplink = deeplink; }
    public EmblemModel getEmblem1() { return emblem1; }
    public void setEmblem1(EmblemModel emblem1) { this.emblem1 = emblem1; }
    public EmblemModel getEmblem2() { return emblem2; }
    public void setEmblem2(EmblemModel emblem2) { this.emblem2 = emblem2; }
    public EmblemModel getEmblem3() { return emblem3; }
    public void setEmblem3(EmblemModel emblem3) { this.emblem3 = emblem3; }
    public EmblemModel getEmblem4() { return emblem4; }
    public void setEmblem4(EmblemModel emblem4) { this.emblem4 = emblem4; }
}
