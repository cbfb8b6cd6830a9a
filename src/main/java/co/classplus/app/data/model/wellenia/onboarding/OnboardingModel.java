/*
 * Represents an onboarding card for Gson: a title, a heading with its colour string, a numeric
 * progess value, an emblem, a view-all action and an ordered list of OnboardingTrack steps. Each
 * step pairs its heading and its description with colour strings and adds an icon, an emblem and a
 * deeplink. Both classes only store what the JSON holds, and colours are kept as strings, not
 * parsed here.
 */
package co.classplus.app.data.model.wellenia.onboarding;

import co.classplus.app.data.model.common.deeplink.DeeplinkModel;
import co.classplus.app.data.model.wellenia.CTAModel;
import co.classplus.app.data.model.wellenia.EmblemModel;
import com.google.gson.annotations.SerializedName;
import java.util.*;

public class OnboardingModel {
    @SerializedName("title")
    private String title;
    @SerializedName("heading")
    private String heading;
    /**
     * The colour is stored as raw text; whatever parses it must cope with null or a malformed
     * value.
     */
    @SerializedName("headingColor")
    private String headingColor;
    /**
     * The JSON key is spelled "progess", and the field and accessors match it; changing the
     * annotation value would stop the number being read. As a primitive int, a missing key reads
     * as 0, which cannot be told apart from an explicit 0.
     */
    @SerializedName("progess")
    private int progess;
    @SerializedName("emblem")
    private EmblemModel emblem;
    @SerializedName("viewAll")
    private CTAModel viewAll;
    /**
     * Steps keep the order of the JSON array; the field is null when the key is absent.
     */
    @SerializedName("contents")
    private ArrayList<OnboardingTrack> contents;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getHeading() { return heading; }
    public void setHeading(String heading) { this.heading = heading; }
    public String getHeadingColor() { return headingColor; }
    public void setHeadingColor(String headingColor) { this.headingColor = headingColor; }
    public int getProgess() { return progess; }
    public void setProgess(int progess) { this.progess = progess; }
    public EmblemModel getEmblem() { return emblem; }
    public void setEmblem(EmblemModel emblem) { this.emblem = emblem; }
    public CTAModel getViewAll() { return viewAll; }
    public void setViewAll(CTAModel viewAll) { this.viewAll = viewAll; }
    public ArrayList<OnboardingTrack> getContents() { return contents; }
    public void setContents(ArrayList<OnboardingTrack> contents) { this.contents = contents; }

    /**
     * Static nested, so Gson can create each step without an OnboardingModel instance.
     */
    public static class OnboardingTrack {
        @SerializedName("heading")
        private String heading;
        @SerializedName("headingColor")
        private String headingColor;
        @SerializedName("description")
        private String description;
        /**
         * Each text field has its own colour field; the pairs are independent, so a colour may be
         * present while its text is null.
         */
        @SerializedName("descriptionColor")
        private String descriptionColor;
        @SerializedName("icon")
        private String icon;
        @SerializedName("emblem")
        private EmblemModel emblem;
        @SerializedName("deeplink")
        private DeeplinkModel deeplink;

        public String getHeading() { return heading; }
        public void setHeading(String heading) { this.heading = heading; }
        public String getHeadingColor() { return headingColor; }
        public void setHeadingColor(String headingColor) { this.headingColor = headingColor; }
        public String getDescription() { return description; }
        public void setDescription(String description) { this.description = description; }
        public String getDescriptionColor() { return descriptionColor; }
        public void setDescriptionColor(String descriptionColor) { this.descriptionColor = descriptionColor; }
        public String getIcon() { return icon; }
        public void setIcon(String icon) { this.icon = icon; }
        public EmblemModel getEmblem() { return emblem; }
        public void setEmblem(EmblemModel emblem) { this.emblem = emblem; }
        public DeeplinkModel getDeeplink() { return deeplink; }
        public void setDeeplink(DeeplinkModel deeplink) { this.deeplink = deeplink; }
    }
}
