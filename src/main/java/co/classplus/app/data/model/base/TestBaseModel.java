/*
 * Describes a test given to a batch as Gson reads it: its name, int types, start, end and result
 * times kept as strings, batch, subject and chapter, attempt counts, and a DeeplinkModel for
 * attempting. The students it covers are held as selectedIds and unselectedIds lists, plus an
 * isAllSelected int flag and the first picked student's name. It implements Parcelable itself but
 * still parcels the whole object as one JSON string through GsonParcelCreator. clone gives a
 * shallow copy.
 */
package co.classplus.app.data.model.base;

import android.os.Parcel;
import android.os.Parcelable;
import co.classplus.app.data.model.common.deeplink.DeeplinkModel;
import com.google.gson.annotations.SerializedName;
import java.util.*;

/**
 * It does not extend Selectable, so it has no item id or item name, and it must supply
 * describeContents for Parcelable itself.
 */
public class TestBaseModel implements Parcelable, Cloneable {
    @SerializedName("batchTestId")
    private int batchTestId;
    @SerializedName("testName")
    private String testName;
    @SerializedName("testType")
    private int testType;
    @SerializedName("onlineTestType")
    private int onlineTestType;
    /**
     * Start, end and result times are kept as the strings the server sends; nothing here parses or
     * compares them.
     */
    @SerializedName("startTime")
    private String startTime;
    @SerializedName("endTime")
    private String endTime;
    @SerializedName("resultCheck")
    private int resultCheck;
    @SerializedName("resultTime")
    private String resultTime;
    @SerializedName("resultSMS")
    private int resultSMS;
    @SerializedName("batchId")
    private int batchId;
    @SerializedName("batchCode")
    private String batchCode;
    @SerializedName("batchName")
    private String batchName;
    @SerializedName("subjectId")
    private int subjectId;
    @SerializedName("chapterId")
    private int chapterId;
    @SerializedName("chapterName")
    private String chapterName;
    @SerializedName("tutorName")
    private String tutorName;
    @SerializedName("numberOfAttempts")
    private int numberOfAttempts;
    @SerializedName("isAttempted")
    private int isAttempted;
    @SerializedName("peerEnabledForOrg")
    private int peerEnabledForOrg;
    @SerializedName("attemptDeeplink")
    private DeeplinkModel attemptDeeplink;
    @SerializedName("testDateType")
    private int testDateType;
    /**
     * Starts as an empty list. Gson runs the default constructor, so the list stays empty when the
     * key is missing, but the list is replaced when the key is present and set to null when the
     * JSON holds "selectedIds": null.
     */
    @SerializedName("selectedIds")
    private ArrayList<Integer> selectedIds = new ArrayList<>();
    /**
     * Follows the same initial and Gson rules as selectedIds. Nothing here checks the two lists or
     * isAllSelected against each other.
     */
    @SerializedName("unselectedIds")
    private ArrayList<Integer> unselectedIds = new ArrayList<>();
    /**
     * An int flag taken as sent; it is 0 when the key is missing.
     */
    @SerializedName("isAllSelected")
    private int isAllSelected;
    @SerializedName("firstSelectedStudentName")
    private String firstSelectedStudentName;

    public int getBatchTestId() { return batchTestId; }
    public void setBatchTestId(int batchTestId) { this.batchTestId = batchTestId; }
    public String getTestName() { return testName; }
    public void setTestName(String testName) { this.testName = testName; }
    public int getTestType() { return testType; }
    public void setTestType(int testType) { this.testType = testType; }
    public int getOnlineTestType() { return onlineTestType; }
    public void setOnlineTestType(int onlineTestType) { this.onlineTestType = onlineTestType; }
    public String getStartTime() { return startTime; }
    public void setStartTime(String startTime) { this.startTime = startTime; }
    public String getEndTime() { return endTime; }
    public void setEndTime(String endTime) { this.endTime = endTime; }
    public int getResultCheck() { return resultCheck; }
    public void setResultCheck(int resultCheck) { this.resultCheck = resultCheck; }
    public String getResultTime() { return resultTime; }
    public void setResultTime(String resultTime) { this.resultTime = resultTime; }
    public int getResultSMS() { return resultSMS; }
    public void setResultSMS(int resultSMS) { this.resultSMS = resultSMS; }
    public int getBatchId() { return batchId; }
    public void setBatchId(int batchId) { this.batchId = batchId; }
    public String getBatchCode() { return batchCode; }
    public void setBatchCode(String batchCode) { this.batchCode = batchCode; }
    public String getBatchName() { return batchName; }
    public void setBatchName(String batchName) { this.batchName = batchName; }
    public int getSubjectId() { return subjectId; }
    public void setSubjectId(int subjectId) { this.subjectId = subjectId; }
    public int getChapterId() { return chapterId; }
    public void setChapterId(int chapterId) { this.chapterId = chapterId; }
    public String getChapterName() { return chapterName; }
    public void setChapterName(String chapterName) { this.chapterName = chapterName; }
    public String getTutorName() { return tutorName; }
    public void setTutorName(String tutorName) { this.tutorName = tutorName; }
    public int getNumberOfAttempts() { return numberOfAttempts; }
    public void setNumberOfAttempts(int numberOfAttempts) { this.numberOfAttempts = numberOfAttempts; }
    public int getIsAttempted() { return isAttempted; }
    public void setIsAttempted(int isAttempted) { this.isAttempted = isAttempted; }
    public int getPeerEnabledForOrg() { return peerEnabledForOrg; }
    public void setPeerEnabledForOrg(int peerEnabledForOrg) { this.peerEnabledForOrg = peerEnabledForOrg; }
    public DeeplinkModel getAttemptDeeplink() { return attemptDeeplink; }
    public void setAttemptDeeplink(DeeplinkModel attemptDeeplink) { this.attemptDeeplink = attemptDeeplink; }
    public int getTestDateType() { return testDateType; }
    public void setTestDateType(int testDateType) { this.testDateType = testDateType; }
    /**
     * Returns the live list, not a copy. Adding to it changes this model, and also any shallow
     * clone that shares the list.
     */
    public ArrayList<Integer> getSelectedIds() { return selectedIds; }
    public void setSelectedIds(ArrayList<Integer> selectedIds) { this.selectedIds = selectedIds; }
    public ArrayList<Integer> getUnselectedIds() { return unselectedIds; }
    public void setUnselectedIds(ArrayList<Integer> unselectedIds) { this.unselectedIds = unselectedIds; }
    public int getIsAllSelected() { return isAllSelected; }
    public void setIsAllSelected(int isAllSelected) { this.isAllSelected = isAllSelected; }
    public String getFirstSelectedStudentName() { return firstSelectedStudentName; }
    public void setFirstSelectedStudentName(String firstSelectedStudentName) { this.firstSelectedStudentName = firstSelectedStudentName; }

    /**
     * Returns 0 because the parcel holds only a JSON string and no file descriptors.
     */
    @Override public int describeContents() { return 0; }
    /**
     * Writes the nested DeeplinkModel and both id lists inside the same single JSON string; flags
     * is not used.
     */
    @Override public void writeToParcel(Parcel dest, int flags) { GsonParcelCreator.write(this, dest); }
    /**
     * Example: by default Gson leaves a null selectedIds out of the JSON, so the list comes back
     * from the parcel as the empty default, not as null.
     */
    public static final Parcelable.Creator<TestBaseModel> CREATOR = new GsonParcelCreator<>(TestBaseModel.class);
    /**
     * super.clone() copies fields one by one, so the two id lists and attemptDeeplink are shared
     * with the copy. Example: after clone, calling getSelectedIds().add(5) on the copy adds 5 to
     * the original too.
     */
    @Override public Object clone() throws CloneNotSupportedException { return super.clone(); }

    /**
     * The ordinals are 0, 1 and 2 for UpComing, OnGoing and Completed. Reordering the constants
     * changes any use of their ordinals.
     */
    public static enum TestDateType {
        UpComing, OnGoing, Completed;
    }
}
