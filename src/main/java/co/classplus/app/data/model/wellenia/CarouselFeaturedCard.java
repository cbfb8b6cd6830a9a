/*
 * Gson model of a carousel with a title, a viewAll CTAModel and CarouselFeaturedCardContentModel
 * entries read from the JSON key "images". The outer class holds nothing itself.
 */
package co.classplus.app.data.model.wellenia;

import com.google.gson.annotations.SerializedName;
import java.util.*;

public class CarouselFeaturedCard {

    public static class CarouselFeaturedCardModel {
        @SerializedName("title")
        private String title;
        @SerializedName("viewAll")
        private CTAModel viewAll;
        @SerializedName("images")
        private ArrayList<CarouselFeaturedCardContentModel> images;

        public String getTitle() { return title; }
        public void setTitle(String title) { this.title = title; }
        public CTAModel getViewAll() { return viewAll; }
        public void setViewAll(CTAModel viewAll) { this.viewAll = viewAll; }
        /**
         * Hands back the stored list, not a copy, and gives null when the JSON had no images key.
         */
        public ArrayList<CarouselFeaturedCardContentModel> getImages() { return images; }
        public void setImages(ArrayList<CarouselFeaturedCardContentModel> images) { this.images = images; }
    }
}
