/*
 * Unwraps {"data": {"course": ...}}: getData() and then getCourse() lead to the LiveCourseDetails,
 * and each is null when its key is absent.
 */
package co.classplus.app.data.model.liveClasses;

import com.google.gson.annotations.SerializedName;

public class LiveSessionCourseDetails {
    @SerializedName("data")
    private Data data;

    public Data getData() { return data; }
    public void setData(Data data) { this.data = data; }

    /**
     * Static, so Gson needs no enclosing instance.
     */
    public static class Data {
        @SerializedName("course")
        private LiveCourseDetails course;

        public LiveCourseDetails getCourse() { return course; }
        public void setCourse(LiveCourseDetails course) { this.course = course; }
    }
}
