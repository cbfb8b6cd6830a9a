/*
 * Describes one homework row: its topic, tutor, deadline, and the status text and colour to show.
 * Each is taken as given in the JSON and has a getter and a setter.
 */
package co.classplus.app.data.model.homework;

import com.google.gson.annotations.SerializedName;

public class HomeworkDateItem {
    /**
     * The id sits above the other fields with its own accessors, but Gson maps by field, so
     * declaration order does not affect parsing.
     */
    @SerializedName("id")
    private int id;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }

    @SerializedName("categoryType")
    private String categoryType;
    @SerializedName("topic")
    private String topic;
    @SerializedName("tutorName")
    private String tutorName;
    /**
     * A boxed Long, null when the JSON omits it; unboxing a null one throws NullPointerException.
     */
    @SerializedName("submissionDate")
    private Long submissionDate;
    @SerializedName("statusToShow")
    private String statusToShow;
    /**
     * statusColor is kept as a string; this class does not parse it into a colour value.
     */
    @SerializedName("statusColor")
    private String statusColor;

    public String getCategoryType() { return categoryType; }
    public void setCategoryType(String categoryType) { this.categoryType = categoryType; }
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
}
