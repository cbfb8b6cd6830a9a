/*
 * Gson fills the data object with a Timing list, a totalCount, date strings and two student
 * totals. Nothing is computed; every value is read as sent.
 */
package co.classplus.app.data.model.batch.overview;

import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

/** A page of a batch's classes (timings). */
public class BatchTimingsModel {
    @SerializedName("data")
    private Data data;

    public Data getData() { return data; }

    public static class Data {
        @SerializedName("timings")
        private ArrayList<Timing> timings;
        @SerializedName("totalCount")
        private int totalCount;

        public ArrayList<Timing> getTimings() { return timings; }
        public int getTotalCount() { return totalCount; }
        // classes by date (batch2): the days with classes and the student counts
        @SerializedName("selectedDates")
        private ArrayList<String> selectedDates;
        /**
         * Integer rather than int, so these stay null when a reply leaves them out, and unboxing
         * them without a check throws a NullPointerException. totalCount, by contrast, falls back
         * to 0.
         */
        @SerializedName("totalStudentCount")
        private Integer totalStudentCount;
        @SerializedName("totalStudentInBatch")
        private Integer totalStudentInBatch;
        public ArrayList<String> getSelectedDates() { return selectedDates; }
        public Integer getTotalStudentCount() { return totalStudentCount; }
        public Integer getTotalStudentInBatch() { return totalStudentInBatch; }
    }
}
