/*
 * Describes one upcoming live class as Gson reads it: scalar details, a live card, menu flags, a
 * background image, linked courses and five emblem labels. Three nested classes give the shapes of
 * the menu flags, the background image and each linked course. UpcomingDotMenu is reused for both
 * upcomingDotMenu and metadata, so Gson parses both keys into the same four integer flags. There
 * is no behavior beyond getters and setters.
 */
package co.classplus.app.data.model.videostore.overview.live;

import co.classplus.app.data.model.batch.overview.BatchDetailsModel;
import co.classplus.app.data.model.videostore.course.Label;
import com.google.gson.annotations.SerializedName;
import java.util.*;

public class UpcomingLiveModel {
    /**
     * As an int, id reads 0 when the key is absent, so callers cannot tell a missing id from an id
     * of 0.
     */
    @SerializedName("id")
    private int id;
    @SerializedName("title")
    private String title;
    @SerializedName("courseText")
    private String courseText;
    /**
     * The schedule time is kept as the raw string from the JSON, with no parsing or time-zone
     * handling here.
     */
    @SerializedName("scheduleTime")
    private String scheduleTime;
    /**
     * maxEditTime is a boxed Long, so unlike the int fields it is null when absent. Unboxing it
     * without a check throws NullPointerException.
     */
    @SerializedName("maxEditTime")
    private Long maxEditTime;
    @SerializedName("shareLink")
    private String shareLink;
    /**
     * isTrial and isAssignee are ints rather than booleans, so the JSON must carry numbers for
     * them. Each reads 0 when its key is missing.
     */
    @SerializedName("isTrial")
    private int isTrial;
    @SerializedName("isAssignee")
    private int isAssignee;
    @SerializedName("liveCard")
    private BatchDetailsModel.LiveCard liveCard;
    @SerializedName("upcomingDotMenu")
    private UpcomingDotMenu upcomingDotMenu;
    /**
     * The metadata key is also mapped onto UpcomingDotMenu, so only its canEdit, canDelete,
     * canShare and canDuplicate keys are kept. Gson drops any other keys inside it.
     */
    @SerializedName("metadata")
    private UpcomingDotMenu metadata;
    @SerializedName("bgImageModel")
    private BgImageModel bgImageModel;
    /**
     * The course list is null when absent. The getter returns the stored list itself, so changes a
     * caller makes to it show up in this model.
     */
    @SerializedName("liveCourseListModel")
    private ArrayList<LiveCourse> liveCourseListModel;
    /**
     * The five emblem labels come from five separate keys rather than an array. Each slot is
     * filled only from its own key and can be null on its own.
     */
    @SerializedName("emblem")
    private Label emblem;
    @SerializedName("emblem1")
    private Label emblem1;
    @SerializedName("emblem2")
    private Label emblem2;
    @SerializedName("emblem3")
    private Label emblem3;
    @SerializedName("emblem4")
    private Label emblem4;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getCourseText() { return courseText; }
    public void setCourseText(String courseText) { this.courseText = courseText; }
    public String getScheduleTime() { return scheduleTime; }
    public void setScheduleTime(String scheduleTime) { this.scheduleTime = scheduleTime; }
    public Long getMaxEditTime() { return maxEditTime; }
    public void setMaxEditTime(Long maxEditTime) { this.maxEditTime = maxEditTime; }
    public String getShareLink() { return shareLink; }
    public void setShareLink(String shareLink) { this.shareLink = shareLink; }
    public int getIsTrial() { return isTrial; }
    public void setIsTrial(int isTrial) { this.isTrial = isTrial; }
    public int getIsAssignee() { return isAssignee; }
    public void setIsAssignee(int isAssignee) { this.isAssignee = isAssignee; }
    public BatchDetailsModel.LiveCard getLiveCard() { return liveCard; }
    public void setLiveCard(BatchDetailsModel.LiveCard liveCard) { this.liveCard = liveCard; }
    public UpcomingDotMenu getUpcomingDotMenu() { return upcomingDotMenu; }
    public void setUpcomingDotMenu(UpcomingDotMenu upcomingDotMenu) { this.upcomingDotMenu = upcomingDotMenu; }
    public BgImageModel getBgImageModel() { return bgImageModel; }
    public void setBgImageModel(BgImageModel bgImageModel) { this.bgImageModel = bgImageModel; }
    public ArrayList<LiveCourse> getLiveCourseListModel() { return liveCourseListModel; }
    public void setLiveCourseListModel(ArrayList<LiveCourse> liveCourseListModel) { this.liveCourseListModel = liveCourseListModel; }
    public Label getEmblem() { return emblem; }
    public void setEmblem(Label emblem) { this.emblem = emblem; }
    public Label getEmblem1() { return emblem1; }
    public void setEmblem1(Label emblem1) { this.emblem1 = emblem1; }
    public Label getEmblem2() { return emblem2; }
    public void setEmblem2(Label emblem2) { this.emblem2 = emblem2; }
    public Label getEmblem3() { return emblem3; }
    public void setEmblem3(Label emblem3) { this.emblem3 = emblem3; }
    public Label getEmblem4() { return emblem4; }
    public void setEmblem4(Label emblem4) { this.emblem4 = emblem4; }

    public UpcomingDotMenu getMetadata() { return metadata; }
    public void setMetadata(UpcomingDotMenu metadata) { this.metadata = metadata; }

    /**
     * Holds four integer flags for the upcoming card's menu, each 0 when its key is missing. The
     * same type also receives the metadata object.
     */
    public static class UpcomingDotMenu {
        @SerializedName("canEdit")
        private int canEdit;
        @SerializedName("canDelete")
        private int canDelete;
        @SerializedName("canShare")
        private int canShare;
        @SerializedName("canDuplicate")
        private int canDuplicate;

        public int getCanEdit() { return canEdit; }
        public void setCanEdit(int canEdit) { this.canEdit = canEdit; }
        public int getCanDelete() { return canDelete; }
        public void setCanDelete(int canDelete) { this.canDelete = canDelete; }
        public int getCanShare() { return canShare; }
        public void setCanShare(int canShare) { this.canShare = canShare; }
        public int getCanDuplicate() { return canDuplicate; }
        public void setCanDuplicate(int canDuplicate) { this.canDuplicate = canDuplicate; }
    }

    /**
     * The image URL and background colour are kept as the strings sent, with no colour parsing
     * here.
     */
    public static class BgImageModel {
        @SerializedName("imgUrl")
        private String imgUrl;
        @SerializedName("bgColor")
        private String bgColor;

        public String getImgUrl() { return imgUrl; }
        public void setImgUrl(String imgUrl) { this.imgUrl = imgUrl; }
        public String getBgColor() { return bgColor; }
        public void setBgColor(String bgColor) { this.bgColor = bgColor; }
    }

    public static class LiveCourse {
        @SerializedName("id")
        private int id;
        @SerializedName("name")
        private String name;

        public int getId() { return id; }
        public void setId(int id) { this.id = id; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
    }
}
