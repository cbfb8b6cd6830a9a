/*
 * Gson model of an image carousel section: a title, a viewAll CTAModel, an autoScroll number and a
 * list of CardImageResponse images. The outer class only groups the nested model.
 */
package co.classplus.app.data.model.wellenia;

import com.google.gson.annotations.SerializedName;
import java.util.*;

public class ContentCarousel {

    public static class ContentCarouselModel {
        @SerializedName("title")
        private String title;
        @SerializedName("viewAll")
        private CTAModel viewAll;
        /**
         * This is a primitive int, so a missing or null autoScroll key reads as 0 rather than
         * null, and callers cannot tell an absent key from a zero.
         */
        @SerializedName("autoScroll")
        private int autoScroll;
        @SerializedName("images")
        private ArrayList<CardImageResponse> images;

        public String getTitle() { return title; }
        public void setTitle(String title) { this.title = title; }
        public CTAModel getViewAll() { return viewAll; }
        public void setViewAll(CTAModel viewAll) { this.viewAll = viewAll; }
        public int getAutoScroll() { return autoScroll; }
        public void setAutoScroll(int autoScroll) { this.autoScroll = autoScroll; }
        public ArrayList<CardImageResponse> getImages() { return images; }
        public void setImages(ArrayList<CardImageResponse> images) { this.images = images; }
    }
}
