/*
 * Holds a video card as Gson reads it: header text, an image, a numeric type, a header flag, one
 * emblem, two actions and a list of KycVideoData entries. Each entry carries an icon, a title, two
 * emblems and a deeplink, all of them nullable references. No field is checked or derived here;
 * the class only stores what the JSON holds.
 */
package co.classplus.app.data.model.wellenia.kycVideos;

import co.classplus.app.data.model.common.deeplink.DeeplinkModel;
import co.classplus.app.data.model.wellenia.CTAModel;
import co.classplus.app.data.model.wellenia.EmblemModel;
import com.google.gson.annotations.SerializedName;
import java.util.*;

public class KycVideoModel {
    @SerializedName("title")
    private String title;
    @SerializedName("heading")
    private String heading;
    @SerializedName("subHeading")
    private String subHeading;
    @SerializedName("imageUrl")
    private String imageUrl;
    /**
     * Declared as an Integer, so a missing key yields null, whereas showHeader below is a
     * primitive int and yields 0; code comparing type must guard against null first.
     */
    @SerializedName("type")
    private Integer type;
    /**
     * A number rather than a boolean; when absent from the JSON it reads as 0.
     */
    @SerializedName("showHeader")
    private int showHeader;
    /**
     * A single card-level emblem, kept apart from the two per-entry emblems in KycVideoData.
     */
    @SerializedName("emblem1")
    private EmblemModel emblem1;
    @SerializedName("cta")
    private CTAModel cta;
    @SerializedName("viewAll")
    private CTAModel viewAll;
    @SerializedName("contents")
    private ArrayList<KycVideoData> contents;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getHeading() { return heading; }
    public void setHeading(String heading) { this.heading = heading; }
    public String getSubHeading() { return subHeading; }
    public void setSubHeading(String subHeading) { this.subHeading = subHeading; }
    public String getImageUrl() { return imageUrl; }
    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
    public Integer getType() { return type; }
    public void setType(Integer type) { this.type = type; }
    public int getShowHeader() { return showHeader; }
    public void setShowHeader(int showHeader) { this.showHeader = showHeader; }
    public EmblemModel getEmblem1() { return emblem1; }
    public void setEmblem1(EmblemModel emblem1) { this.emblem1 = emblem1; }
    public CTAModel getCta() { return cta; }
    public void setCta(CTAModel cta) { this.cta = cta; }
    public CTAModel getViewAll() { return viewAll; }
    public void setViewAll(CTAModel viewAll) { this.viewAll = viewAll; }
    public ArrayList<KycVideoData> getContents() { return contents; }
    public void setContents(ArrayList<KycVideoData> contents) { this.contents = contents; }

    /**
     * Static nested, so Gson can create entries directly while filling the contents list.
     */
    public static class KycVideoData {
        @SerializedName("icon")
        private String icon;
        @SerializedName("title")
        private String title;
        @SerializedName("emblem1")
        private EmblemModel emblem1;
        @SerializedName("emblem2")
        private EmblemModel emblem2;
        /**
         * The JSON key is "deeplinkModel", not "deeplink" as in the other entry types here; a
         * payload using the shorter key leaves this field null.
         */
        @SerializedName("deeplinkModel")
        private DeeplinkModel deeplinkModel;

        public String getIcon() { return icon; }
        public void setIcon(String icon) { this.icon = icon; }
        public String getTitle() { return title; }
        public void setTitle(String title) { this.title = title; }
        public EmblemModel getEmblem1() { return emblem1; }
        public void setEmblem1(EmblemModel emblem1) { this.emblem1 = emblem1; }
        public EmblemModel getEmblem2() { return emblem2; }
        public void setEmblem2(EmblemModel emblem2) { this.emblem2 = emblem2; }
        public DeeplinkModel getDeeplinkModel() { return deeplinkModel; }
        public void setDeeplinkModel(DeeplinkModel deeplinkModel) { this.deeplinkModel = deeplinkModel; }
    }
}
