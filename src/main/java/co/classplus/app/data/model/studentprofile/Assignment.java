/*
 * Assignment only nests AssignmentModel, the Gson mapping of one assignment entry: its id, topic,
 * tutor, submission time, the status text and colour to show, a category and a DeeplinkModel to
 * follow. The outer class holds no fields of its own.
 */
package co.classplus.app.data.model.studentprofile;

import co.classplus.app.data.model.common.deeplink.DeeplinkModel;
import com.google.gson.annotations.SerializedName;

public class Assignment {

    public static class AssignmentModel {
        @SerializedName("id")
        private int id;
        @SerializedName("topic")
        private String topic;
        @SerializedName("tutorName")
        private String tutorName;
        /**
         * Boxed Long, so an entry without "submissionDate" keeps null instead of 0; unboxing it
         * into a long without a check throws NullPointerException.
         */
        @SerializedName("submissionDate")
        private Long submissionDate;
        @SerializedName("statusToShow")
        private String statusToShow;
        /**
         * Kept as the text the server sends; nothing here parses it into a colour, so any parsing,
         * and its failure on bad text, happens in the caller.
         */
        @SerializedName("statusColor")
        private String statusColor;
        @SerializedName("category")
        private String category;
        @SerializedName("deeplink")
        private DeeplinkModel deeplink;

        public int getId() { return id; }
        public void setId(int id) { this.id = id; }
        public String getTopic() { return topic; }
        public void setTopic(String topic) { this.topic = topic; }
        public String getTutorName() { return tutorName; }
        public void setTutorName(String tutorName) { this.tutorName = tutorName; }
        public Long getSubmissionDate() { return submissionDate; }
        public void setSubmissionDate(Long submissionDate) { this.submissionDate = submissionDate; }
        public String getStatusToShow() { return statusToShow; }
        public void setStatusToShow(String statusToShow) { this.statusToShow = statusToShow; }
        public String getStatusColor() { return statusColor; }
        public void setStatusColor(String statusColor) { this.statusColor = statusColor; }
        public String getCategory() { return category; }
        public void setCategory(String category) { this.category = category; }
        public DeeplinkModel getDeeplink() { return deeplink; }
        public void setDeeplink(DeeplinkModel deeplink) { this.deeplink = deeplink; }
    }
}
