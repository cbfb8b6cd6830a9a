/*
 * Holds one test's statistics for a batch: headcounts, mark and time averages, a grade breakdown,
 * test details and each student's marks, optionally split by section. It is built from JSON and
 * parcelled whole through GsonParcelCreator. StudentTestStatsv2 reuses every field by extending
 * it.
 */
package co.classplus.app.data.model.tests.stats;

import android.os.Parcel;
import android.os.Parcelable;
import co.classplus.app.data.model.base.GsonParcelCreator;
import co.classplus.app.data.model.tests.TestSections;
import com.google.gson.annotations.SerializedName;
import java.util.*;

public class BatchStats implements Parcelable {
    @SerializedName("totalStudents")
    private int totalStudents;
    @SerializedName("appearedStudents")
    private int appearedStudents;
    @SerializedName("maxMarks")
    private double maxMarks;
    @SerializedName("avgMarks")
    private double avgMarks;
    @SerializedName("avgGrade")
    private String avgGrade;
    @SerializedName("avgTimeTaken")
    private long avgTimeTaken;
    /**
     * The flag is kept as an int, so callers compare it with a number rather than treating it as a
     * boolean. It is 0 when the key is absent.
     */
    @SerializedName("isSectionsEnabled")
    private int isSectionsEnabled;
    /**
     * Per-grade student counts. TestGrades.getGradeValues turns this into a six-entry list, or an
     * empty list if this is null.
     */
    @SerializedName("grades")
    private TestGrades grades;
    @SerializedName("testDetails")
    private TestDetails testDetails;
    /**
     * One StudentMarks per student in the response. It is null when the key is absent, since there
     * is no initializer.
     */
    @SerializedName("students")
    private ArrayList<StudentMarks> students;
    /**
     * Reuses the TestSections type that StudentMarks also holds per student, so both carry the
     * same section id, name and marks fields.
     */
    @SerializedName("testSections")
    private ArrayList<TestSections> testSections;

    public int getTotalStudents() { return totalStudents; }
    public void setTotalStudents(int totalStudents) { this.totalStudents = totalStudents; }
    public int getAppearedStudents() { return appearedStudents; }
    public void setAppearedStudents(int appearedStudents) { this.appearedStudents = appearedStudents; }
    public double getMaxMarks() { return maxMarks; }
    public void setMaxMarks(double maxMarks) { this.maxMarks = maxMarks; }
    public double getAvgMarks() { return avgMarks; }
    public void setAvgMarks(double avgMarks) { this.avgMarks = avgMarks; }
    public String getAvgGrade() { return avgGrade; }
    public void setAvgGrade(String avgGrade) { this.avgGrade = avgGrade; }
    public long getAvgTimeTaken() { return avgTimeTaken; }
    public void setAvgTimeTaken(long avgTimeTaken) { this.avgTimeTaken = avgTimeTaken; }
    public int getIsSectionsEnabled() { return isSectionsEnabled; }
    public void setIsSectionsEnabled(int isSectionsEnabled) { this.isSectionsEnabled = isSectionsEnabled; }
    public TestGrades getGrades() { return grades; }
    public void setGrades(TestGrades grades) { this.grades = grades; }
    public TestDetails getTestDetails() { return testDetails; }
    public void setTestDetails(TestDetails testDetails) { this.testDetails = testDetails; }
    public ArrayList<StudentMarks> getStudents() { return students; }
    public void setStudents(ArrayList<StudentMarks> students) { this.students = students; }
    public ArrayList<TestSections> getTestSections() { return testSections; }
    public void setTestSections(ArrayList<TestSections> testSections) { this.testSections = testSections; }

    @Override public int describeContents() { return 0; }
    /**
     * The whole object, including the nested TestGrades, TestDetails and StudentMarks, which do
     * not implement Parcelable themselves, is passed to GsonParcelCreator.write in one call.
     */
    @Override public void writeToParcel(Parcel dest, int flags) { GsonParcelCreator.write(this, dest); }
    public static final Parcelable.Creator<BatchStats> CREATOR = new GsonParcelCreator<>(BatchStats.class);

    /** The test itself: its id and, for a practice test, its question paper (the tutor's edit opens it). */
    public static class TestDetails {
        /**
         * The id is a String here, while TestSections and StudentMarks use int ids.
         */
        @SerializedName("testId")
        private String testId;
        /**
         * Attachment is named with its full package, so no import is needed. The list is null when
         * absent.
         */
        @SerializedName("attachments")
        private ArrayList<co.classplus.app.data.model.notices.history.Attachment> attachments;
        @SerializedName("totalQuestions")
        private int totalQuestions;
        /**
         * Both mark fields are primitive doubles that read 0.0 when absent, so a missing value
         * cannot be told from a real zero.
         */
        @SerializedName("correctMarks")
        private double correctMarks;
        @SerializedName("incorrectMarks")
        private double incorrectMarks;

        public String getTestId() { return testId; }
        public void setTestId(String testId) { this.testId = testId; }
        public ArrayList<co.classplus.app.data.model.notices.history.Attachment> getAttachments() { return attachments; }
        public int getTotalQuestions() { return totalQuestions; }
        public double getCorrectMarks() { return correctMarks; }
        public double getIncorrectMarks() { return incorrectMarks; }
    }
}
