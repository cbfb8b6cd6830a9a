/*
 * Gson model of a batch listing response. The root holds a totalBatches object, which holds a list
 * of BatchNew entries and a separate total count. Each BatchNew carries its ids, names, a label
 * description, its students as StudentBaseModel objects and two student counts. Every accessor
 * reads or writes its field directly, with no checks.
 */
package co.classplus.app.data.model.batchV2;

import co.classplus.app.data.model.base.StudentBaseModel;
import com.google.gson.annotations.SerializedName;
import java.util.*;

public class BatchesListingModel {
    @SerializedName("totalBatches")
    private TotalBatchesNew totalBatches;

    public TotalBatchesNew getTotalBatches() { return totalBatches; }
    public void setTotalBatches(TotalBatchesNew totalBatches) { this.totalBatches = totalBatches; }

    public static class BatchNew {
        @SerializedName("batchId")
        private int batchId;
        @SerializedName("batchCode")
        private String batchCode;
        @SerializedName("name")
        private String name;
        @SerializedName("labelDesc")
        private String labelDesc;
        /**
         * Null when the key is absent; the two count fields are stored separately and are not
         * derived from this list's size.
         */
        @SerializedName("students")
        private ArrayList<StudentBaseModel> students;
        /**
         * The counts are boxed Integers, so an absent key yields null rather than 0, and unboxing
         * one, as in currentStudentsCount + requestedStudentsCount, throws NullPointerException
         * when either is null.
         */
        @SerializedName("currentStudentsCount")
        private Integer currentStudentsCount;
        @SerializedName("requestedStudentsCount")
        private Integer requestedStudentsCount;

        public int getBatchId() { return batchId; }
        public void setBatchId(int batchId) { this.batchId = batchId; }
        public String getBatchCode() { return batchCode; }
        public void setBatchCode(String batchCode) { this.batchCode = batchCode; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getLabelDesc() { return labelDesc; }
        public void setLabelDesc(String labelDesc) { this.labelDesc = labelDesc; }
        public ArrayList<StudentBaseModel> getStudents() { return students; }
        public void setStudents(ArrayList<StudentBaseModel> students) { this.students = students; }
        public Integer getCurrentStudentsCount() { return currentStudentsCount; }
        public void setCurrentStudentsCount(Integer currentStudentsCount) { this.currentStudentsCount = currentStudentsCount; }
        public Integer getRequestedStudentsCount() { return requestedStudentsCount; }
        public void setRequestedStudentsCount(Integer requestedStudentsCount) { this.requestedStudentsCount = requestedStudentsCount; }
    }

    public static class TotalBatchesNew {
        @SerializedName("batchList")
        private ArrayList<BatchNew> batchList;
        /**
         * Stored apart from batchList and never checked against it, so it can differ from
         * batchList.size(), for example a total of 40 with 20 entries in the list.
         */
        @SerializedName("totalBatchesCount")
        private Integer totalBatchesCount;

        public ArrayList<BatchNew> getBatchList() { return batchList; }
        public void setBatchList(ArrayList<BatchNew> batchList) { this.batchList = batchList; }
        public Integer getTotalBatchesCount() { return totalBatchesCount; }
        public void setTotalBatchesCount(Integer totalBatchesCount) { this.totalBatchesCount = totalBatchesCount; }
    }
}
