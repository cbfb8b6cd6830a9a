/*
 * Each of the two keys maps to its own field, and Gson leaves a field null when its key is missing
 * from the answer.
 */
package co.classplus.app.data.model.student.dashboard;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/** The answer to the student dashboard and batch-tests requests. */
public class StudentDashboardModel {
    @SerializedName("studentDashboard")
    private StudentDashboard studentDashboard;
    @SerializedName("testsList")
    private ArrayList<StudentBatchTest> testsList;

    public StudentDashboard getStudentDashboard() { return studentDashboard; }
    public ArrayList<StudentBatchTest> getTestsList() { return testsList; }
}
