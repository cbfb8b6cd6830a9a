/*
 * Maps a student list answer: an outer "studentList" object holding totalCount and the students
 * array of StudentBaseModel.
 */
package co.classplus.app.data.model.studentlist;

import co.classplus.app.data.model.base.StudentBaseModel;
import com.google.gson.annotations.SerializedName;
import java.util.*;

public class StudentListModel {
    @SerializedName("studentList")
    private StudentList studentList;

    public StudentList getStudentList() { return studentList; }
    public void setStudentList(StudentList studentList) { this.studentList = studentList; }

    public static class StudentList {
        /**
         * Taken as sent, not counted from students, so the two may differ; 0 when the key is
         * absent.
         */
        @SerializedName("totalCount")
        private int totalCount;
        /**
         * Null when the key is absent, since no empty list is set.
         */
        @SerializedName("students")
        private ArrayList<StudentBaseModel> students;

        public int getTotalCount() { return totalCount; }
        public void setTotalCount(int totalCount) { this.totalCount = totalCount; }
        public ArrayList<StudentBaseModel> getStudents() { return students; }
        public void setStudents(ArrayList<StudentBaseModel> students) { this.students = students; }
    }
}
