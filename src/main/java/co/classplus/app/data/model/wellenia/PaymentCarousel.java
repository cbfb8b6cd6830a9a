/*
 * Gson model of a carousel section with a title, two CTAModel fields and a list of
 * CardResponseModel items. The outer class holds no fields and only groups the nested model.
 */
package co.classplus.app.data.model.wellenia;

import com.google.gson.annotations.SerializedName;
import java.util.*;

public class PaymentCarousel {

    public static class PaymentCarouselCardModel {
        @SerializedName("title")
        private String title;
        /**
         * cta and viewAll share the CTAModel type but come from separate JSON keys, so either may
         * be present without the other.
         */
        @SerializedName("cta")
        private CTAModel cta;
        @SerializedName("viewAll")
        private CTAModel viewAll;
        @SerializedName("items")
        private ArrayList<CardResponseModel> items;

        public String getTitle() { return title; }
        public void setTitle(String title) { this.title = title; }
        public CTAModel getCta() { return cta; }
        public void setCta(CTAModel cta) { this.cta = cta; }
        public CTAModel getViewAll() { return viewAll; }
        public void setViewAll(CTAModel viewAll) { this.viewAll = viewAll; }
        public ArrayList<CardResponseModel> getItems() { return items; }
        public void setItems(ArrayList<CardResponseModel> items) { this.items = items; }
    }
}
