/*
 * Gson model of a text list section holding a title, a viewAll CTAModel and CourseListingItemModel
 * items, the same key set as ListingWithoutFilterModel. The outer class only groups the nested
 * model, and absent keys leave their fields null.
 */
package co.classplus.app.data.model.wellenia;

import com.google.gson.annotations.SerializedName;
import java.util.*;

public class TextList {

    public static class TextListModel {
        @SerializedName("title")
        private String title;
        @SerializedName("viewAll")
        private CTAModel viewAll;
        @SerializedName("items")
        private ArrayList<CourseListingItemModel> items;

        public String getTitle() { return title; }
        public void setTitle(String title) { this.title = title; }
        public CTAModel getViewAll() { return viewAll; }
        public void setViewAll(CTAModel viewAll) { this.viewAll = viewAll; }
        public ArrayList<CourseListingItemModel> getItems() { return items; }
        public void setItems(ArrayList<CourseListingItemModel> items) { this.items = items; }
    }
}
