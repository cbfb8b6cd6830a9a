/*
 * Holds one student's result in a test: identity, marks, presence, grade, rank, time and solution
 * link, plus marks per section as TestSections entries.
 */
package co.classplus.app.data.model.tests.stats;

import co.classplus.app.data.model.tests.TestSections;
import com.google.gson.annotations.SerializedName;
import java.util.*;

public class StudentMarks {
    @SerializedName("studentId")
    private int studentId;
    @SerializedName("name")
    private String name;
    @SerializedName("imageUrl")
    private String imageUrl;
    /**
     * This is a boxed Float, so marks can be null when absent; unboxing null throws.
     */
    @SerializedName("marks")
    private Float marks;
    /**
     * An int flag, read as 0 when the key is absent.
     */
    @SerializedName("isPresent")
    private int isPresent;
    @SerializedName("grade")
    private String grade;
    /**
     * A primitive int, so a missing rank reads as 0.
     */
    @SerializedName("rank")
    private int rank;
    /**
     * Kept as the String sent in the JSON, unlike BatchStats' avgTimeTaken, which is a long.
     */
    @SerializedName("duration")
    private String duration;
    @SerializedName("solutionUrl")
    private String solutionUrl;
    /**
     * Uses the same TestSections type that BatchStats uses for the test's sections. It is null
     * when absent.
     */
    @SerializedName("sectionsList")
    private ArrayList<TestSections> sectionsList;

    public int getStudentId() { return studentId; }
    public void setStudentId(int studentId) { this.studentId = studentId; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getImageUrl() { return imageUrl; }
    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
    public Float getMarks() { return marks; }
    public void setMarks(Float marks) { this.marks = marks; }
    public int getIsPresent() { return isPresent; }
    public void setIsPresent(int isPresent) { this.isPresent = isPresent; }
    public String getGrade() { return grade; }
    public void setGrade(String grade) { this.grade = grade; }
    public int getRank() { return rank; }
    public void setRank(int rank) { this.rank = rank; }
    public String getDuration() { return duration; }
    public void setDuration(String duration) { this.duration = duration; }
    public String getSolutionUrl() { return solutionUrl; }
    public void setSolutionUrl(String solutionUrl) { this.solutionUrl = solutionUrl; }
    public ArrayList<TestSections> getSectionsList() { return sectionsList; }
    public void setSectionsList(ArrayList<TestSections> sectionsList) { this.sectionsList = sectionsList; }
}
