/*
 * Maps a list of categories, each with an id, a name and its own subcategories as a nested list of
 * the same type, so the tree can be any depth.
 */
package co.classplus.app.data.model.videostore.categories;

import com.google.gson.annotations.SerializedName;
import java.util.*;

public class CategoryResponseModel {
    @SerializedName("data")
    private ArrayList<CategoryResponse> data;

    public ArrayList<CategoryResponse> getData() { return data; }
    public void setData(ArrayList<CategoryResponse> data) { this.data = data; }

    public static class CategoryResponse {
        /**
         * This is null when a category sends no "subCat" key, so code walking the tree must stop
         * on null as well as on an empty list.
         */
        @SerializedName("subCat")
        private java.util.ArrayList<CategoryResponse> subCat;
        @SerializedName("id")
        private int id;
        @SerializedName("name")
        private String name;

        public int getId() { return id; }
        public void setId(int id) { this.id = id; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public java.util.ArrayList<CategoryResponse> getSubCat() { return subCat; }
        public void setSubCat(java.util.ArrayList<CategoryResponse> subCat) { this.subCat = subCat; }
    }
}
