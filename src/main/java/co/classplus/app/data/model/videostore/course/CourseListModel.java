/*
 * Wraps a course list response: "data" holds a totalCount and a list of CourseBaseModel rows.
 */
package co.classplus.app.data.model.videostore.course;

import com.google.gson.annotations.SerializedName;
import java.util.*;

public class CourseListModel {
    @SerializedName("data")
    private CourseList data;

    public CourseList getData() { return data; }
    public void setData(CourseList data) { this.data = data; }

    public static class CourseList {
        @SerializedName("totalCount")
        private int totalCount;
        /**
         * Starts as an empty list, which stays when "courses" is absent because Gson builds the
         * object through its implicit no-argument constructor; an explicit JSON null still
         * replaces it with null.
         */
        @SerializedName("courses")
        private ArrayList<CourseBaseModel> courses = new ArrayList<>();

        public int getTotalCount() { return totalCount; }
        public void setTotalCount(int totalCount) { this.totalCount = totalCount; }
        public ArrayList<CourseBaseModel> getCourses() { return courses; }
        public void setCourses(ArrayList<CourseBaseModel> courses) { this.courses = courses; }
    }
}
