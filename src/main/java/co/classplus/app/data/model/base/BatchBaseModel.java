/*
 * Describes a batch as Gson reads it from JSON, including its subjects, category and course, and
 * joins selection lists by extending Selectable. getItemId turns the numeric batchId into text,
 * and getItemName returns the name. To move between Android components, writeToParcel writes the
 * whole object as one JSON string through GsonParcelCreator, and CREATOR reads that string back
 * into a new instance.
 */
package co.classplus.app.data.model.base;

import android.os.Parcel;
import android.os.Parcelable;
import co.classplus.app.ui.base.Selectable;
import com.google.gson.annotations.SerializedName;
import java.util.*;

public class BatchBaseModel extends Selectable {
    @SerializedName("batchId")
    private int batchId;
    @SerializedName("name")
    private String name;
    @SerializedName("batchCode")
    private String batchCode;
    @SerializedName("createdDate")
    private String createdDate;
    /**
     * Each subject is a NameId entry; when the key is missing from the JSON, the list stays null
     * rather than empty.
     */
    @SerializedName("subjects")
    private ArrayList<NameId> subjects;
    @SerializedName("categoryId")
    private int categoryId;
    @SerializedName("categoryName")
    private String categoryName;
    @SerializedName("courseId")
    private int courseId;
    @SerializedName("courseName")
    private String courseName;

    public int getBatchId() { return batchId; }
    public void setBatchId(int batchId) { this.batchId = batchId; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getBatchCode() { return batchCode; }
    public void setBatchCode(String batchCode) { this.batchCode = batchCode; }
    public String getCreatedDate() { return createdDate; }
    public void setCreatedDate(String createdDate) { this.createdDate = createdDate; }
    public ArrayList<NameId> getSubjects() { return subjects; }
    public void setSubjects(ArrayList<NameId> subjects) { this.subjects = subjects; }
    public int getCategoryId() { return categoryId; }
    public void setCategoryId(int categoryId) { this.categoryId = categoryId; }
    public String getCategoryName() { return categoryName; }
    public void setCategoryName(String categoryName) { this.categoryName = categoryName; }
    public int getCourseId() { return courseId; }
    public void setCourseId(int courseId) { this.courseId = courseId; }
    public String getCourseName() { return courseName; }
    public void setCourseName(String courseName) { this.courseName = courseName; }
    /**
     * Example: a batchId of 42 gives the id "42". A batch whose JSON has no batchId keeps the int
     * default 0 and gives "0".
     */
    @Override public String getItemId() { return String.valueOf(batchId); }
    @Override public String getItemName() { return name; }

    /**
     * Gson's toJson uses the object's runtime class, so a subclass instance writes its own fields
     * too. Reading them back needs that subclass's own CREATOR, as BatchList has.
     */
    @Override public void writeToParcel(Parcel dest, int flags) { GsonParcelCreator.write(this, dest); }
    /**
     * The Parcel must hold the string from writeToParcel at its current read position, so each
     * write has to be paired with exactly one read.
     */
    public static final Parcelable.Creator<BatchBaseModel> CREATOR = new GsonParcelCreator<>(BatchBaseModel.class);
}
