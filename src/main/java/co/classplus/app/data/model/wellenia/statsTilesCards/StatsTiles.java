/*
 * Serves only as a container: the outer class has no fields, and its static nested StatsTilesModel
 * is what Gson fills with a title, a view-all action and a list of StatsTilesItem tiles.
 */
package co.classplus.app.data.model.wellenia.statsTilesCards;

import co.classplus.app.data.model.wellenia.CTAModel;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

public class StatsTiles {

    /**
     * Static, so Gson can build it with no StatsTiles instance; code refers to it as
     * StatsTiles.StatsTilesModel.
     */
    public static class StatsTilesModel {
        @SerializedName("title")
        private String title;
        @SerializedName("viewAll")
        private CTAModel viewAll;
        @SerializedName("items")
        private ArrayList<StatsTilesItem> items;

        public String getTitle() { return title; }
        public void setTitle(String title) { this.title = title; }
        public CTAModel getViewAll() { return viewAll; }
        public void setViewAll(CTAModel viewAll) { this.viewAll = viewAll; }
        public ArrayList<StatsTilesItem> getItems() { return items; }
        public void setItems(ArrayList<StatsTilesItem> items) { this.items = items; }
    }
}
