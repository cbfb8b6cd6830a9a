/*
 * Wraps the attendance response: the top-level data object holds totals, both overall and for a
 * month, plus the list of records as StudentAttendance. Gson fills the fields by their serialized
 * keys, so counts missing from the JSON stay 0 and a missing list stays null.
 */
package co.classplus.app.data.model.attendance;

import com.google.gson.annotations.SerializedName;
import java.util.*;

public class StudentAttendanceModel {
    @SerializedName("data")
    private AttendanceData data;

    public AttendanceData getData() { return data; }
    public void setData(AttendanceData data) { this.data = data; }

    /**
     * A static nested class, so it is created without an enclosing StudentAttendanceModel.
     */
    public static class AttendanceData {
        @SerializedName("totalAttendance")
        private int totalAttendance;
        @SerializedName("totalPresentCount")
        private int totalPresentCount;
        /**
         * The month pair arrives separately from the overall pair, and nothing here checks that a
         * present count stays within its total.
         */
        @SerializedName("monthTotalCount")
        private int monthTotalCount;
        @SerializedName("monthPresentCount")
        private int monthPresentCount;
        /**
         * Null, not empty, when the response has no records key.
         */
        @SerializedName("studentAttendances")
        private ArrayList<StudentAttendance> studentAttendances;

        public int getTotalAttendance() { return totalAttendance; }
        public void setTotalAttendance(int totalAttendance) { this.totalAttendance = totalAttendance; }
        public int getTotalPresentCount() { return totalPresentCount; }
        public void setTotalPresentCount(int totalPresentCount) { this.totalPresentCount = totalPresentCount; }
        public int getMonthTotalCount() { return monthTotalCount; }
        public void setMonthTotalCount(int monthTotalCount) { this.monthTotalCount = monthTotalCount; }
        public int getMonthPresentCount() { return monthPresentCount; }
        public void setMonthPresentCount(int monthPresentCount) { this.monthPresentCount = monthPresentCount; }
        public ArrayList<StudentAttendance> getStudentAttendances() { return studentAttendances; }
        public void setStudentAttendances(ArrayList<StudentAttendance> studentAttendances) { this.studentAttendances = studentAttendances; }
    }
}
