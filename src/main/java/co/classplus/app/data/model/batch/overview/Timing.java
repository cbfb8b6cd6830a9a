/*
 * Describes one class slot: a day number, start and end strings, a class id, subject and faculty
 * details, attendance counts and a one-time flag. Gson fills it, or it is built with the day,
 * start and end constructor. It is Serializable, so Java serialization can write it whole.
 */
package co.classplus.app.data.model.batch.overview;

import com.google.gson.annotations.SerializedName;

public class Timing implements java.io.Serializable {
    @SerializedName("day")
    private int day;
    @SerializedName("start")
    private String start;
    @SerializedName("end")
    private String end;
    /**
     * Defaults to -1 when built with either constructor, and also when the JSON has no classId,
     * because Gson uses the no-argument constructor and keeps the initializer. A classId of 0 from
     * JSON still overwrites it.
     */
    @SerializedName("classId")
    private int classId = -1;
    @SerializedName("subjectName")
    private String subjectName;
    @SerializedName("facultyName")
    private String facultyName;
    @SerializedName("facultyImageUrl")
    private String facultyImageUrl;
    @SerializedName("canTakeAttendance")
    private int canTakeAttendance;
    @SerializedName("marked")
    private int marked;
    /**
     * presentStudents and totalStudents are taken as sent; nothing here checks that present is at
     * most total.
     */
    @SerializedName("presentStudents")
    private int presentStudents;
    @SerializedName("totalStudents")
    private int totalStudents;
    @SerializedName("isOneTimeClass")
    private boolean isOneTimeClass;

    public int getDay() { return day; }
    public void setDay(int day) { this.day = day; }
    public String getStart() { return start; }
    public void setStart(String start) { this.start = start; }
    public String getEnd() { return end; }
    public void setEnd(String end) { this.end = end; }
    public int getClassId() { return classId; }
    public void setClassId(int classId) { this.classId = classId; }
    public String getSubjectName() { return subjectName; }
    public void setSubjectName(String subjectName) { this.subjectName = subjectName; }
    public String getFacultyName() { return facultyName; }
    public void setFacultyName(String facultyName) { this.facultyName = facultyName; }
    public String getFacultyImageUrl() { return facultyImageUrl; }
    public void setFacultyImageUrl(String facultyImageUrl) { this.facultyImageUrl = facultyImageUrl; }
    public int getCanTakeAttendance() { return canTakeAttendance; }
    public void setCanTakeAttendance(int canTakeAttendance) { this.canTakeAttendance = canTakeAttendance; }
    public int getMarked() { return marked; }
    public void setMarked(int marked) { this.marked = marked; }
    public int getPresentStudents() { return presentStudents; }
    public void setPresentStudents(int presentStudents) { this.presentStudents = presentStudents; }
    public int getTotalStudents() { return totalStudents; }
    public void setTotalStudents(int totalStudents) { this.totalStudents = totalStudents; }
    public boolean isOneTimeClass() { return isOneTimeClass; }
    public void setOneTimeClass(boolean isOneTimeClass) { this.isOneTimeClass = isOneTimeClass; }
    public Timing() {}
    /**
     * Sets only day, start and end. Example: new Timing(2, "10:00", "11:00") has classId -1,
     * marked 0 and isOneTimeClass false.
     */
    public Timing(int day, String start, String end) { this.day = day; this.start = start; this.end = end; }
}
