/*
 * Holds one test of a student's batch as read by Gson: its names, type codes, times, marks and
 * solution link. Tests order by their start time text, so lists of them can be sorted. The same
 * type serves both the dashboard's tests list and the profile's performance data.
 */
package co.classplus.app.data.model.student.dashboard;

import com.google.gson.annotations.SerializedName;

public class StudentBatchTest implements Comparable<StudentBatchTest> {
    @SerializedName("id")
    private int id;
    @SerializedName("testName")
    private String testName;
    @SerializedName("testType")
    private int testType;
    @SerializedName("onlineTestType")
    private int onlineTestType;
    @SerializedName("batchName")
    private String batchName;
    @SerializedName("courseName")
    private String courseName;
    @SerializedName("tutorName")
    private String tutorName;
    @SerializedName("startTime")
    private String startTime;
    @SerializedName("endTime")
    private String endTime;
    /**
     * Boxed, so a test with no "scoredMarks" key keeps null here, unlike maxMarks, which reads as
     * 0 when absent; guard for null before unboxing.
     */
    @SerializedName("scoredMarks")
    private Float scoredMarks;
    @SerializedName("maxMarks")
    private float maxMarks;
    @SerializedName("solutionUrl")
    private String solutionUrl;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getTestName() { return testName; }
    public void setTestName(String testName) { this.testName = testName; }
    public int getTestType() { return testType; }
    public void setTestType(int testType) { this.testType = testType; }
    public int getOnlineTestType() { return onlineTestType; }
    public void setOnlineTestType(int onlineTestType) { this.onlineTestType = onlineTestType; }
    public String getBatchName() { return batchName; }
    public void setBatchName(String batchName) { this.batchName = batchName; }
    public String getCourseName() { return courseName; }
    public void setCourseName(String courseName) { this.courseName = courseName; }
    public String getTutorName() { return tutorName; }
    public void setTutorName(String tutorName) { this.tutorName = tutorName; }
    public String getStartTime() { return startTime; }
    public void setStartTime(String startTime) { this.startTime = startTime; }
    public String getEndTime() { return endTime; }
    public void setEndTime(String endTime) { this.endTime = endTime; }
    public Float getScoredMarks() { return scoredMarks; }
    public void setScoredMarks(Float scoredMarks) { this.scoredMarks = scoredMarks; }
    public float getMaxMarks() { return maxMarks; }
    public void setMaxMarks(float maxMarks) { this.maxMarks = maxMarks; }
    public String getSolutionUrl() { return solutionUrl; }
    public void setSolutionUrl(String solutionUrl) { this.solutionUrl = solutionUrl; }

    /** Oldest first, by start time (ISO text sorts by time). */
    @Override
    public int compareTo(StudentBatchTest other) {
        // String.valueOf turns a null start time into the text "null", so no NullPointerException
        // is thrown; a time beginning with a digit sorts before it, since '2' is below 'n'. Equal
        // times return 0, and a stable sort such as Collections.sort keeps those tests in their
        // input order.
        return String.valueOf(startTime).compareTo(String.valueOf(other.startTime));
    }
}
