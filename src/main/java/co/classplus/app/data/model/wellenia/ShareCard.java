/*
 * Gson model of a single share card: title, heading and subHeading texts, a foreground image URL
 * and a background image URL, one EmblemModel and a viewAll CTAModel. It carries no list, so one
 * object is one card. The outer class only groups the nested model.
 */
package co.classplus.app.data.model.wellenia;

import com.google.gson.annotations.SerializedName;

public class ShareCard {

    public static class ShareCardModel {
        @SerializedName("title")
        private String title;
        @SerializedName("heading")
        private String heading;
        @SerializedName("subHeading")
        private String subHeading;
        @SerializedName("imageUrl")
        private String imageUrl;
        @SerializedName("bgImageUrl")
        private String bgImageUrl;
        /**
         * There is only one emblem slot, read from the JSON key emblem1. A missing key leaves it
         * null, so a reader must check it before using its text or colors.
         */
        @SerializedName("emblem1")
        private EmblemModel emblem1;
        @SerializedName("viewAll")
        private CTAModel viewAll;

        public String getTitle() { return title; }
        public void setTitle(String title) { this.title = title; }
        public String getHeading() { return heading; }
        public void setHeading(String heading) { this.heading = heading; }
        public String getSubHeading() { return subHeading; }
        public void setSubHeading(String subHeading) { this.subHeading = subHeading; }
        public String getImageUrl() { return imageUrl; }
        public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
        public String getBgImageUrl() { return bgImageUrl; }
        public void setBgImageUrl(String bgImageUrl) { this.bgImageUrl = bgImageUrl; }
        public EmblemModel getEmblem1() { return emblem1; }
        public void setEmblem1(EmblemModel emblem1) { this.emblem1 = emblem1; }
        public CTAModel getViewAll() { return viewAll; }
        public void setViewAll(CTAModel viewAll) { this.viewAll = viewAll; }
    }
}
