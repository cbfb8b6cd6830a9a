/*
 * Defines the shape of an action carousel as Gson reads it: a title, a heading with its colour, an
 * image URL, a viewAll call-to-action and a list of cards. The outer class has no members of its
 * own and only serves as a namespace for ActionCarouselModel.
 */
package co.classplus.app.data.model.wellenia;

import com.google.gson.annotations.SerializedName;
import java.util.*;

public class ActionCarousel {

    public static class ActionCarouselModel {
        @SerializedName("title")
        private String title;
        @SerializedName("heading")
        private String heading;
        @SerializedName("headingColor")
        private String headingColor;
        @SerializedName("imageUrl")
        private String imageUrl;
        @SerializedName("viewAll")
        private CTAModel viewAll;
        /**
         * Each card is a CardResponseModel. The list is null, not empty, when the cards key is
         * missing, and the setter stores the given list without copying it.
         */
        @SerializedName("cards")
        private ArrayList<CardResponseModel> cards;

        public String getTitle() { return title; }
        public void setTitle(String title) { this.title = title; }
        public String getHeading() { return heading; }
        public void setHeading(String heading) { this.heading = heading; }
        public String getHeadingColor() { return headingColor; }
        public void setHeadingColor(String headingColor) { this.headingColor = headingColor; }
        public String getImageUrl() { return imageUrl; }
        public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
        public CTAModel getViewAll() { return viewAll; }
        public void setViewAll(CTAModel viewAll) { this.viewAll = viewAll; }
        public ArrayList<CardResponseModel> getCards() { return cards; }
        public void setCards(ArrayList<CardResponseModel> cards) { this.cards = cards; }
    }
}
