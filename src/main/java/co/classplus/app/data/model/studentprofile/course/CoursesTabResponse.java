/*
 * Unwraps the courses tab answer through data, then responseData, to the courses list; each level
 * is null when its key is missing, so reading getData().getResponseData().getCourses() needs a
 * null check at every step.
 */
package co.classplus.app.data.model.studentprofile.course;

import com.google.gson.annotations.SerializedName;
import java.util.*;

public class CoursesTabResponse {
    @SerializedName("data")
    private Data data;

    public Data getData() { return data; }
    public void setData(Data data) { this.data = data; }

    public static class Data {
        @SerializedName("responseData")
        private ResponseData responseData;

        public ResponseData getResponseData() { return responseData; }
        public void setResponseData(ResponseData responseData) { this.responseData = responseData; }

        /**
         * Nested inside Data, so its full name is CoursesTabResponse.Data.ResponseData.
         */
        public static class ResponseData {
            @SerializedName("courses")
            private ArrayList<CourseModel> courses;

            public ArrayList<CourseModel> getCourses() { return courses; }
            public void setCourses(ArrayList<CourseModel> courses) { this.courses = courses; }
        }
    }
}
