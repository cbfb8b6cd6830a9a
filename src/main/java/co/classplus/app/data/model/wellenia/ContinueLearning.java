/*
 * Gson model of a section with a title, a viewAll CTAModel and a list of ContentResponseModel
 * entries under the key "contents". The outer class holds no fields and only groups the nested
 * model, and absent keys leave their fields null.
 */
package co.classplus.app.data.model.wellenia;

import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

public class ContinueLearning {

    public static class ContinueLearningModel {
        @SerializedName("title")
        private String title;
        @SerializedName("viewAll")
        private CTAModel viewAll;
        @SerializedName("contents")
        private ArrayList<ContentResponseModel> contents;

        public String getTitle() { return title; }
        public void setTitle(String title) { this.title = title; }
        public CTAModel getViewAll() { return viewAll; }
        public void setViewAll(CTAModel viewAll) { this.viewAll = viewAll; }
        public ArrayList<ContentResponseModel> getContents() { return contents; }
        public void setContents(ArrayList<ContentResponseModel> contents) { this.contents = contents; }
    }
}
