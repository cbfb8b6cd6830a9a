/*
 * Describes, for Gson, one carousel section with a title, heading, description, a viewAll CTAModel
 * and a list of CardResponseModel cards. The outer class holds no state and only groups the nested
 * model. Each field is filled from the JSON key in its @SerializedName, so a key missing from the
 * JSON leaves its field null.
 */
package co.classplus.app.data.model.wellenia;

import com.google.gson.annotations.SerializedName;
import java.util.*;

public class CarouselCardsWithText {

    public static class CarouselCardsWithTextModel {
        @SerializedName("title")
        private String title;
        @SerializedName("heading")
        private String heading;
        @SerializedName("description")
        private String description;
        @SerializedName("viewAll")
        private CTAModel viewAll;
        @SerializedName("cards")
        private ArrayList<CardResponseModel> cards;

        public String getTitle() { return title; }
        public void setTitle(String title) { this.title = title; }
        public String getHeading() { return heading; }
        public void setHeading(String heading) { this.heading = heading; }
        public String getDescription() { return description; }
        public void setDescription(String description) { this.description = description; }
        public CTAModel getViewAll() { return viewAll; }
        public void setViewAll(CTAModel viewAll) { this.viewAll = viewAll; }
        /**
         * Returns the stored list itself, not a copy, so a caller's changes to it show in this
         * model.
         */
        public ArrayList<CardResponseModel> getCards() { return cards; }
        public void setCards(ArrayList<CardResponseModel> cards) { this.cards = cards; }
    }
}
