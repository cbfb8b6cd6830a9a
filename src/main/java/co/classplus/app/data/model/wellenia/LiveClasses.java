/*
 * Gson model of a section with a title, a viewAll CTAModel and a list of LiveClassResponse entries
 * under the key "classes". The outer class only groups the nested model, and a missing key leaves
 * its field null.
 */
package co.classplus.app.data.model.wellenia;

import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

public class LiveClasses {

    public static class LiveClassesModel {
        @SerializedName("title")
        private String title;
        @SerializedName("viewAll")
        private CTAModel viewAll;
        @SerializedName("classes")
        private ArrayList<LiveClassResponse> classes;

        public String getTitle() { return title; }
        public void setTitle(String title) { this.title = title; }
        public CTAModel getViewAll() { return viewAll; }
        public void setViewAll(CTAModel viewAll) { this.viewAll = viewAll; }
        public ArrayList<LiveClassResponse> getClasses() { return classes; }
        public void setClasses(ArrayList<LiveClassResponse> classes) { this.classes = classes; }
    }
}
