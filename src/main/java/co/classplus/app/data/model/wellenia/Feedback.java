/*
 * Gson model of a feedback section. It holds a title, heading and subHeading, the selected value,
 * a submitted marker, a maxSelection limit, a DeeplinkModel, a viewAll CTAModel and a list of
 * FeedbackOptionsModel options. The outer class holds no fields and only groups the nested model.
 */
package co.classplus.app.data.model.wellenia;

import co.classplus.app.data.model.common.deeplink.DeeplinkModel;
import com.google.gson.annotations.SerializedName;
import java.util.*;

public class Feedback {

    public static class FeedbackModel {
        @SerializedName("title")
        private String title;
        @SerializedName("heading")
        private String heading;
        @SerializedName("subHeading")
        private String subHeading;
        /**
         * selectedValue and submitted are plain strings. Nothing here ties selectedValue to an
         * option's id or to the options' isSelected flags, so keeping them consistent is up to the
         * caller.
         */
        @SerializedName("selectedValue")
        private String selectedValue;
        @SerializedName("submitted")
        private String submitted;
        /**
         * This is a primitive int, so a missing key gives 0. The code does not compare it with the
         * number of options or of selected entries.
         */
        @SerializedName("maxSelection")
        private int maxSelection;
        @SerializedName("deeplink")
        private DeeplinkModel deeplink;
        @SerializedName("viewAll")
        private CTAModel viewAll;
        @SerializedName("options")
        private ArrayList<FeedbackOptionsModel> options;

        public String getTitle() { return title; }
        public void setTitle(String title) { this.title = title; }
        public String getHeading() { return heading; }
        public void setHeading(String heading) { this.heading = heading; }
        public String getSubHeading() { return subHeading; }
        public void setSubHeading(String subHeading) { this.subHeading = subHeading; }
        public String getSelectedValue() { return selectedValue; }
        public void setSelectedValue(String selectedValue) { this.selectedValue = selectedValue; }
        public String getSubmitted() { return submitted; }
        public void setSubmitted(String submitted) { this.submitted = submitted; }
        public int getMaxSelection() { return maxSelection; }
        public void setMaxSelection(int maxSelection) { this.maxSelection = maxSelection; }
        public DeeplinkModel getDeeplink() { return deeplink; }
        public void setDeeplink(DeeplinkModel deeplink) { this.deeplink = deeplink; }
        public CTAModel getViewAll() { return viewAll; }
        public void setViewAll(CTAModel viewAll) { this.viewAll = viewAll; }
        public ArrayList<FeedbackOptionsModel> getOptions() { return options; }
        public void setOptions(ArrayList<FeedbackOptionsModel> options) { this.options = options; }
    }
}
