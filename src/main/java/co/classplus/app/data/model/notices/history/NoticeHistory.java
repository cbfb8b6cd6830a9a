/*
 * Carries one notice as read by Gson: an int id, a tutor name, a time string and a message. The
 * message has a getter but no setter, so only deserialization fills it.
 */
package co.classplus.app.data.model.notices.history;

import com.google.gson.annotations.SerializedName;

public class NoticeHistory {
    @SerializedName("id")
    private int id;
    @SerializedName("tutorName")
    private String tutorName;
    @SerializedName("time")
    private String time;
    @SerializedName("message")
    private String message;
    public String getMessage() { return message; }

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getTutorName() { return tutorName; }
    public void setTutorName(String tutorName) { this.tutorName = tutorName; }
    public String getTime() { return time; }
    public void setTime(String time) { this.time = time; }
}
