/*
 * Gson model of a carousel section with a title, a viewAll CTAModel and a list of
 * CardResponseModel cards. The outer class only groups the nested model, and keys absent from the
 * JSON leave their fields null.
 */
package co.classplus.app.data.model.wellenia;

import com.google.gson.annotations.SerializedName;
import java.util.*;

public class CarouselEvents {

    public static class CarouselEventsModel {
        @SerializedName("title")
        private String title;
        @SerializedName("viewAll")
        private CTAModel viewAll;
        @SerializedName("cards")
        private ArrayList<CardResponseModel> cards;

        public String getTitle() { return title; }
        public void setTitle(String title) { this.title = title; }
        public CTAModel getViewAll() { return viewAll; }
        public void setViewAll(CTAModel viewAll) { this.viewAll = viewAll; }
        public ArrayList<CardResponseModel> getCards() { return cards; }
        public void setCards(ArrayList<CardResponseModel> cards) { this.cards = cards; }
    }
}
