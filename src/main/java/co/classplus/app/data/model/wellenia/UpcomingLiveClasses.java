/*
 * Gson model of an upcoming-classes section: a title, a viewAll CTAModel, two flags and a list of
 * UpcomingLiveModel entries. The outer class only groups the nested model.
 */
package co.classplus.app.data.model.wellenia;

import co.classplus.app.data.model.videostore.overview.live.UpcomingLiveModel;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

public class UpcomingLiveClasses {

    public static class UpcomingLiveClassesModel {
        @SerializedName("title")
        private String title;
        @SerializedName("viewAll")
        private CTAModel viewAll;
        /**
         * Both flags are primitive booleans, so a missing key reads as false. Their getters are
         * named getShowFacultyName and getIsTrial, with the get prefix rather than is, and callers
         * must use those names.
         */
        @SerializedName("showFacultyName")
        private boolean showFacultyName;
        @SerializedName("isTrial")
        private boolean isTrial;
        @SerializedName("classes")
        private ArrayList<UpcomingLiveModel> classes;

        public String getTitle() { return title; }
        public void setTitle(String title) { this.title = title; }
        public CTAModel getViewAll() { return viewAll; }
        public void setViewAll(CTAModel viewAll) { this.viewAll = viewAll; }
        public boolean getShowFacultyName() { return showFacultyName; }
        public void setShowFacultyName(boolean showFacultyName) { this.showFacultyName = showFacultyName; }
        public boolean getIsTrial() { return isTrial; }
        public void setIsTrial(boolean isTrial) { this.isTrial = isTrial; }
        public ArrayList<UpcomingLiveModel> getClasses() { return classes; }
        public void setClasses(ArrayList<UpcomingLiveModel> classes) { this.classes = classes; }
    }
}
