/*
 * Unwraps the profile's performance answer to a list of StudentBatchTest entries, which sort by
 * start time text through their compareTo.
 */
package co.classplus.app.data.model.studentprofile.performance;

import co.classplus.app.data.model.student.dashboard.StudentBatchTest;
import com.google.gson.annotations.SerializedName;
import java.util.*;

public class PerformanceResponseModel {
    @SerializedName("data")
    private Data data;

    public Data getData() { return data; }
    public void setData(Data data) { this.data = data; }

    public static class Data {
        @SerializedName("performanceData")
        private ArrayList<StudentBatchTest> performanceData = new ArrayList<>();

        public ArrayList<StudentBatchTest> getPerformanceData() { return performanceData; }
        public void setPerformanceData(ArrayList<StudentBatchTest> performanceData) { this.performanceData = performanceData; }
    }
}
