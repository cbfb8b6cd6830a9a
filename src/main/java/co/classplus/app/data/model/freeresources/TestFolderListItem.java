/*
 * Represents one entry of a test listing read from JSON. It holds two ids, a name, type and
 * category, a test URL, start and end times, attempt counters, two counts, and three Link records
 * that each pair a text with a DeeplinkModel. It passes between Android components as a Parcelable
 * by handing the whole object to GsonParcelCreator.
 */
package co.classplus.app.data.model.freeresources;

import co.classplus.app.data.model.common.deeplink.DeeplinkModel;
import com.google.gson.annotations.SerializedName;

public class TestFolderListItem implements android.os.Parcelable {
    @SerializedName("id")
    private int id;
    /**
     * id is a primitive int and itemId a string; nothing here ties the two together.
     */
    @SerializedName("itemId")
    private String itemId;
    @SerializedName("name")
    private String name;
    /**
     * type and testCategory are free strings; no value is checked or mapped here.
     */
    @SerializedName("type")
    private String type;
    @SerializedName("testCategory")
    private String testCategory;
    @SerializedName("testURL")
    private String testURL;
    @SerializedName("sharedTestid")
    private String sharedTestid;
    /**
     * Boxed Long, so both times are null when absent. Unboxing a null result into a long throws
     * NullPointerException, so check before doing arithmetic.
     */
    @SerializedName("epochStartTime")
    private Long epochStartTime;
    @SerializedName("epochEndTime")
    private Long epochEndTime;
    /**
     * Primitive counters default to 0 when absent. isReattempt is an int, not a boolean, so
     * compare it with a number.
     */
    @SerializedName("noOfAttempts")
    private int noOfAttempts;
    @SerializedName("attemptedCount")
    private int attemptedCount;
    @SerializedName("isReattempt")
    private int isReattempt;
    /**
     * These counts are stored as sent, not computed from any list.
     */
    @SerializedName("testCount")
    private int testCount;
    @SerializedName("folderCount")
    private int folderCount;
    /**
     * Each Link is null when its key is missing, and its deeplink may also be null, so check both
     * levels.
     */
    @SerializedName("testStats")
    private Link testStats;
    @SerializedName("testPreview")
    private Link testPreview;
    @SerializedName("whatsappShare")
    private Link whatsappShare;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getItemId() { return itemId; }
    public void setItemId(String itemId) { this.itemId = itemId; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getTestCategory() { return testCategory; }
    public void setTestCategory(String testCategory) { this.testCategory = testCategory; }
    public String getTestURL() { return testURL; }
    public void setTestURL(String testURL) { this.testURL = testURL; }
    public String getSharedTestid() { return sharedTestid; }
    public void setSharedTestid(String sharedTestid) { this.sharedTestid = sharedTestid; }
    public Long getEpochStartTime() { return epochStartTime; }
    public void setEpochStartTime(Long epochStartTime) { this.epochStartTime = epochStartTime; }
    public Long getEpochEndTime() { return epochEndTime; }
    public void setEpochEndTime(Long epochEndTime) { this.epochEndTime = epochEndTime; }
    public int getNoOfAttempts() { return noOfAttempts; }
    public void setNoOfAttempts(int noOfAttempts) { this.noOfAttempts = noOfAttempts; }
    public int getAttemptedCount() { return attemptedCount; }
    public void setAttemptedCount(int attemptedCount) { this.attemptedCount = attemptedCount; }
    public int getIsReattempt() { return isReattempt; }
    public void setIsReattempt(int isReattempt) { this.isReattempt = isReattempt; }
    public int getTestCount() { return testCount; }
    public void setTestCount(int testCount) { this.testCount = testCount; }
    public int getFolderCount() { return folderCount; }
    public void setFolderCount(int folderCount) { this.folderCount = folderCount; }
    public Link getTestStats() { return testStats; }
    public void setTestStats(Link testStats) { this.testStats = testStats; }
    public Link getTestPreview() { return testPreview; }
    public void setTestPreview(Link testPreview) { this.testPreview = testPreview; }
    public Link getWhatsappShare() { return whatsappShare; }
    public void setWhatsappShare(Link whatsappShare) { this.whatsappShare = whatsappShare; }

    /**
     * Gson fills Link from a nested object with "text" and "deeplink" keys. Link implements
     * neither Parcelable nor Serializable, so it has no parcel form of its own.
     */
    public static class Link {
        @SerializedName("text")
        private String text;
        @SerializedName("deeplink")
        private DeeplinkModel deeplink;

        public String getText() { return text; }
        public void setText(String text) { this.text = text; }
        public DeeplinkModel getDeeplink() { return deeplink; }
        public void setDeeplink(DeeplinkModel deeplink) { this.deeplink = deeplink; }
    }

    @Override public int describeContents() { return 0; }
    @Override public void writeToParcel(android.os.Parcel dest, int flags) { co.classplus.app.data.model.base.GsonParcelCreator.write(this, dest); }
    /**
     * Android rebuilds the item through this field, which must stay public, static and named
     * CREATOR.
     */
    public static final android.os.Parcelable.Creator<TestFolderListItem> CREATOR =
            new co.classplus.app.data.model.base.GsonParcelCreator<>(TestFolderListItem.class);
}
