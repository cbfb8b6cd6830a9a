/*
 * Holds one item of course content: its identity, playback, lock and download flags, test attempts
 * and marks, sampling, video limits, display labels and folder counts. It is read from JSON and
 * implements Serializable, so the same object can be stored or passed whole. Live videos nest
 * inside it as more ContentBaseModel entries.
 */
package co.classplus.app.data.model.videostore.content;

import co.classplus.app.data.model.videostore.course.Label;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.*;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape, and adding or
 * removing fields changes it, so older serialized copies fail to read back. Serialization also
 * needs every non-transient field type, including Label, to be Serializable.
 */
public class ContentBaseModel implements Serializable {
    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;
    @SerializedName("description")
    private String description;
    @SerializedName("type")
    private int type;
    @SerializedName("url")
    private String url;
    @SerializedName("host")
    private String host;
    @SerializedName("format")
    private String format;
    @SerializedName("thumbnailUrl")
    private String thumbnailUrl;
    /**
     * Two forms of length are kept side by side: duration as the String sent, and
     * durationInMiliSecond as a boxed Long that is null when absent.
     */
    @SerializedName("duration")
    private String duration;
    @SerializedName("durationInMiliSecond")
    private Long durationInMiliSecond;
    /**
     * This is a boxed Long, so a missing saved position reads as null rather than 0. Unboxing it
     * without a null check throws.
     */
    @SerializedName("lastSeek")
    private Long lastSeek;
    /**
     * videoType and sourceType are Strings, kept apart from the int type field above.
     */
    @SerializedName("videoType")
    private String videoType;
    @SerializedName("sourceType")
    private String sourceType;
    /**
     * This is a boxed Integer, unlike the int flags around it, so an absent status is null.
     * Comparing two Integers with == compares references outside the small cached range.
     */
    @SerializedName("status")
    private Integer status;
    /**
     * The lock, delete and download flags below are ints rather than booleans. The primitive ones
     * read 0 when absent, while isDownloadable is a boxed Integer and reads null.
     */
    @SerializedName("locked")
    private int locked;
    @SerializedName("isLockedForStudent")
    private int isLockedForStudent;
    @SerializedName("isDeletable")
    private int isDeletable;
    @SerializedName("isDownloadable")
    private Integer isDownloadable;
    @SerializedName("isAllowOutSideAppPdfDownload")
    private int isAllowOutSideAppPdfDownload;
    @SerializedName("isGlobalCourse")
    private int isGlobalCourse;
    /**
     * actionType is a String, separate from the int type field.
     */
    @SerializedName("actionType")
    private String actionType;
    /**
     * createdAt is kept as the String sent; nothing here parses it as a date.
     */
    @SerializedName("createdAt")
    private String createdAt;
    @SerializedName("createdByText")
    private String createdByText;
    /**
     * courseId is a primitive int that reads 0 when absent, while contentCourseId further down
     * defaults to -1.
     */
    @SerializedName("courseId")
    private int courseId;
    @SerializedName("courseName")
    private String courseName;
    @SerializedName("contentHashId")
    private String contentHashId;
    /**
     * This is boxed, so it is null when the key is absent.
     */
    @SerializedName("liveSessionId")
    private Integer liveSessionId;
    /**
     * testId is a String, matching BatchStats.TestDetails, not the int ids used elsewhere in this
     * class.
     */
    @SerializedName("testId")
    private String testId;
    @SerializedName("testUrl")
    private String testUrl;
    @SerializedName("solutionUrl")
    private String solutionUrl;
    @SerializedName("cmsAccessToken")
    private String cmsAccessToken;
    /**
     * isTestNative and typeOfTest are int codes kept as sent; both read 0 when absent.
     */
    @SerializedName("isTestNative")
    private int isTestNative;
    @SerializedName("typeOfTest")
    private int typeOfTest;
    /**
     * totalAttempts and numberOfAttemptsRemaining are separate counts, and nothing here keeps the
     * remaining count at or below the total.
     */
    @SerializedName("totalAttempts")
    private int totalAttempts;
    @SerializedName("numberOfAttemptsRemaining")
    private int numberOfAttemptsRemaining;
    /**
     * Both marks are boxed Floats, so either can be null. A caller dividing scored by max must
     * check both and guard against a zero max.
     */
    @SerializedName("scoredMarks")
    private Float scoredMarks;
    @SerializedName("maxMarks")
    private Float maxMarks;
    /**
     * This is boxed, so an absent value is null, not 0.
     */
    @SerializedName("securedDownloads")
    private Integer securedDownloads;
    /**
     * The field is initialized to -1, and Gson keeps that value when the key is absent because it
     * builds the object through the default constructor. So -1, not 0, marks a missing course id,
     * and an explicit JSON number replaces it.
     */
    @SerializedName("contentCourseId")
    private int contentCourseId = -1;
    @SerializedName("scheduledMessage")
    private String scheduledMessage;
    /**
     * isSamplingEnabled is an int flag and samplingDuration a primitive long; both are 0 when
     * absent.
     */
    @SerializedName("isSamplingEnabled")
    private int isSamplingEnabled;
    @SerializedName("samplingDuration")
    private long samplingDuration;
    /**
     * thresholdText and thresholdColor are kept as the Strings sent; no color parsing happens in
     * this class.
     */
    @SerializedName("thresholdText")
    private String thresholdText;
    @SerializedName("thresholdColor")
    private String thresholdColor;
    /**
     * The video limit values are boxed, so each is null when absent, while the key and color
     * strings that pair with them are plain Strings.
     */
    @SerializedName("videoMaxCount")
    private Integer videoMaxCount;
    @SerializedName("videoMaxDuration")
    private Long videoMaxDuration;
    @SerializedName("videoCountKey")
    private String videoCountKey;
    @SerializedName("videoDurationKey")
    private String videoDurationKey;
    @SerializedName("videoCountColor")
    private String videoCountColor;
    @SerializedName("videoDurationColor")
    private String videoDurationColor;
    /**
     * There are four emblem slots and a tag, all of type Label; each is null when its key is
     * absent.
     */
    @SerializedName("emblem")
    private Label emblem;
    @SerializedName("emblem2")
    private Label emblem2;
    @SerializedName("emblem3")
    private Label emblem3;
    @SerializedName("emblemTrial")
    private Label emblemTrial;
    @SerializedName("tag")
    private Label tag;
    /**
     * Holds counts of videos, files and tests in the nested FolderResources below.
     */
    @SerializedName("contentFolderResourceModel")
    private FolderResources contentFolderResourceModel;
    /**
     * A list of the same type, so live videos nest inside this content and can carry their own
     * courseLiveVideos in turn. It is null when absent.
     */
    @SerializedName("courseLiveVideos")
    private ArrayList<ContentBaseModel> courseLiveVideos;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getHost() { return host; }
    public void setHost(String host) { this.host = host; }
    public String getFormat() { return format; }
    public void setFormat(String format) { this.format = format; }
    public String getThumbnailUrl() { return thumbnailUrl; }
    public void setThumbnailUrl(String thumbnailUrl) { this.thumbnailUrl = thumbnailUrl; }
    public String getDuration() { return duration; }
    public void setDuration(String duration) { this.duration = duration; }
    public Long getDurationInMiliSecond() { return durationInMiliSecond; }
    public void setDurationInMiliSecond(Long durationInMiliSecond) { this.durationInMiliSecond = durationInMiliSecond; }
    public Long getLastSeek() { return lastSeek; }
    public void setLastSeek(Long lastSeek) { this.lastSeek = lastSeek; }
    public String getVideoType() { return videoType; }
    public void setVideoType(String videoType) { this.videoType = videoType; }
    public String getSourceType() { return sourceType; }
    public void setSourceType(String sourceType) { this.sourceType = sourceType; }
    public Integer getStatus() { return status; }
    public void setStatus(Integer status) { this.status = status; }
    public int getLocked() { return locked; }
    public void setLocked(int locked) { this.locked = locked; }
    public int getIsLockedForStudent() { return isLockedForStudent; }
    public void setIsLockedForStudent(int isLockedForStudent) { this.isLockedForStudent = isLockedForStudent; }
    public int getIsDeletable() { return isDeletable; }
    public void setIsDeletable(int isDeletable) { this.isDeletable = isDeletable; }
    /**
     * Returns the boxed Integer, which may be null; assigning it to an int unboxes it and throws
     * on null.
     */
    public Integer getIsDownloadable() { return isDownloadable; }
    public void setIsDownloadable(Integer isDownloadable) { this.isDownloadable = isDownloadable; }
    public int getIsAllowOutSideAppPdfDownload() { return isAllowOutSideAppPdfDownload; }
    public void setIsAllowOutSideAppPdfDownload(int isAllowOutSideAppPdfDownload) { this.isAllowOutSideAppPdfDownload = isAllowOutSideAppPdfDownload; }
    public int getIsGlobalCourse() { return isGlobalCourse; }
    public void setIsGlobalCourse(int isGlobalCourse) { this.isGlobalCourse = isGlobalCourse; }
    public String getActionType() { return actionType; }
    public void setActionType(String actionType) { this.actionType = actionType; }
    public String getCreatedAt() { return createdAt; }
    public void setCreatedAt(String createdAt) { this.createdAt = createdAt; }
    public String getCreatedByText() { return createdByText; }
    public void setCreatedByText(String createdByText) { this.createdByText = createdByText; }
    public int getCourseId() { return courseId; }
    public void setCourseId(int courseId) { this.courseId = courseId; }
    public String getCourseName() { return courseName; }
    public void setCourseName(String courseName) { this.courseName = courseName; }
    public String getContentHashId() { return contentHashId; }
    public void setContentHashId(String contentHashId) { this.contentHashId = contentHashId; }
    public Integer getLiveSessionId() { return liveSessionId; }
    public void setLiveSessionId(Integer liveSessionId) { this.liveSessionId = liveSessionId; }
    public String getTestId() { return testId; }
    public void setTestId(String testId) { this.testId = testId; }
    public String getTestUrl() { return testUrl; }
    public void setTestUrl(String testUrl) { this.testUrl = testUrl; }
    public String getSolutionUrl() { return solutionUrl; }
    public void setSolutionUrl(String solutionUrl) { this.solutionUrl = solutionUrl; }
    public String getCmsAccessToken() { return cmsAccessToken; }
    public void setCmsAccessToken(String cmsAccessToken) { this.cmsAccessToken = cmsAccessToken; }
    public int getIsTestNative() { return isTestNative; }
    public void setIsTestNative(int isTestNative) { this.isTestNative = isTestNative; }
    public int getTypeOfTest() { return typeOfTest; }
    public void setTypeOfTest(int typeOfTest) { this.typeOfTest = typeOfTest; }
    public int getTotalAttempts() { return totalAttempts; }
    public void setTotalAttempts(int totalAttempts) { this.totalAttempts = totalAttempts; }
    public int getNumberOfAttemptsRemaining() { return numberOfAttemptsRemaining; }
    public void setNumberOfAttemptsRemaining(int numberOfAttemptsRemaining) { this.numberOfAttemptsRemaining = numberOfAttemptsRemaining; }
    public Float getScoredMarks() { return scoredMarks; }
    public void setScoredMarks(Float scoredMarks) { this.scoredMarks = scoredMarks; }
    public Float getMaxMarks() { return maxMarks; }
    public void setMaxMarks(Float maxMarks) { this.maxMarks = maxMarks; }
    public Integer getSecuredDownloads() { return securedDownloads; }
    public void setSecuredDownloads(Integer securedDownloads) { this.securedDownloads = securedDownloads; }
    /**
     * Returns -1 when the JSON had no contentCourseId, because of the field's initializer.
     */
    public int getContentCourseId() { return contentCourseId; }
    public void setContentCourseId(int contentCourseId) { this.contentCourseId = contentCourseId; }
    public String getScheduledMessage() { return scheduledMessage; }
    public void setScheduledMessage(String scheduledMessage) { this.scheduledMessage = scheduledMessage; }
    public int getIsSamplingEnabled() { return isSamplingEnabled; }
    public void setIsSamplingEnabled(int isSamplingEnabled) { this.isSamplingEnabled = isSamplingEnabled; }
    public long getSamplingDuration() { return samplingDuration; }
    public void setSamplingDuration(long samplingDuration) { this.samplingDuration = samplingDuration; }
    public String getThresholdText() { return thresholdText; }
    public void setThresholdText(String thresholdText) { this.thresholdText = thresholdText; }
    public String getThresholdColor() { return thresholdColor; }
    public void setThresholdColor(String thresholdColor) { this.thresholdColor = thresholdColor; }
    public Integer getVideoMaxCount() { return videoMaxCount; }
    public void setVideoMaxCount(Integer videoMaxCount) { this.videoMaxCount = videoMaxCount; }
    public Long getVideoMaxDuration() { return videoMaxDuration; }
    public void setVideoMaxDuration(Long videoMaxDuration) { this.videoMaxDuration = videoMaxDuration; }
    public String getVideoCountKey() { return videoCountKey; }
    public void setVideoCountKey(String videoCountKey) { this.videoCountKey = videoCountKey; }
    public String getVideoDurationKey() { return videoDurationKey; }
    public void setVideoDurationKey(String videoDurationKey) { this.videoDurationKey = videoDurationKey; }
    public String getVideoCountColor() { return videoCountColor; }
    public void setVideoCountColor(String videoCountColor) { this.videoCountColor = videoCountColor; }
    public String getVideoDurationColor() { return videoDurationColor; }
    public void setVideoDurationColor(String videoDurationColor) { this.videoDurationColor = videoDurationColor; }
    public Label getEmblem() { return emblem; }
    public void setEmblem(Label emblem) { this.emblem = emblem; }
    public Label getEmblem2() { return emblem2; }
    public void setEmblem2(Label emblem2) { this.emblem2 = emblem2; }
    public Label getEmblem3() { return emblem3; }
    public void setEmblem3(Label emblem3) { this.emblem3 = emblem3; }
    public Label getEmblemTrial() { return emblemTrial; }
    public void setEmblemTrial(Label emblemTrial) { this.emblemTrial = emblemTrial; }
    public Label getTag() { return tag; }
    public void setTag(Label tag) { this.tag = tag; }
    public FolderResources getContentFolderResourceModel() { return contentFolderResourceModel; }
    public void setContentFolderResourceModel(FolderResources contentFolderResourceModel) { this.contentFolderResourceModel = contentFolderResourceModel; }
    public ArrayList<ContentBaseModel> getCourseLiveVideos() { return courseLiveVideos; }
    /**
     * Replaces the whole nested list; the setter stores the given reference.
     */
    public void setCourseLiveVideos(ArrayList<ContentBaseModel> courseLiveVideos) { this.courseLiveVideos = courseLiveVideos; }

    /**
     * Also implements Serializable, which a ContentBaseModel needs so that its
     * contentFolderResourceModel field can be written with it.
     */
    public static class FolderResources implements Serializable {
        /**
         * All three counts are boxed Integers, so an absent count is null rather than 0.
         */
        @SerializedName("videos")
        private Integer videos;
        @SerializedName("files")
        private Integer files;
        @SerializedName("tests")
        private Integer tests;

        public Integer getVideos() { return videos; }
        public void setVideos(Integer videos) { this.videos = videos; }
        public Integer getFiles() { return files; }
        public void setFiles(Integer files) { this.files = files; }
        public Integer getTests() { return tests; }
        public void setTests(Integer tests) { this.tests = tests; }
    }
}
