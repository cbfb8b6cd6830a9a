/*
 * Parses the response to creating a live session: a status string and a SessionData block.
 * SessionData carries the session id, title and stream key, two logo URLs, int flags, optional
 * course ids and remaining time, social links, and a purchase popup described by
 * LivePurchasePopupModel. Gson fills everything by key; no field is derived or checked here.
 */
package co.classplus.app.data.model.meltedor.createSessionRM;

import com.google.gson.annotations.SerializedName;

public class CreateOVLiveSessionResponseModel {
    @SerializedName("status")
    private String status;
    /**
     * Null when the response has no createData key, so callers should check it before reading any
     * session field.
     */
    @SerializedName("createData")
    private SessionData createData;

    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
    public SessionData getCreateData() { return createData; }
    public void setCreateData(SessionData createData) { this.createData = createData; }

    /**
     * Static nested, so it is created without an outer instance; missing keys leave object fields
     * null and int fields 0.
     */
    public static class SessionData {
        @SerializedName("sessionId")
        private String sessionId;
        @SerializedName("title")
        private String title;
        @SerializedName("streamKey")
        private String streamKey;
        @SerializedName("appLogo")
        private String appLogo;
        @SerializedName("tutorLogo")
        private String tutorLogo;
        /**
         * These three flags are ints, not booleans; an absent key reads 0, and this class does not
         * restrict the value to 0 or 1.
         */
        @SerializedName("isTextAnimationEnabled")
        private int isTextAnimationEnabled;
        @SerializedName("isLocalLogEnabled")
        private int isLocalLogEnabled;
        @SerializedName("isTrial")
        private int isTrial;
        /**
         * Boxed Integer, unlike the flags above, so null distinguishes a missing course id from 0.
         */
        @SerializedName("baseCourseId")
        private Integer baseCourseId;
        @SerializedName("promotedCourseId")
        private Integer promotedCourseId;
        /**
         * Boxed Long: null means the key was absent, and unboxing it to a long without a check
         * throws NullPointerException.
         */
        @SerializedName("remainingTime")
        private Long remainingTime;
        @SerializedName("socialLinksWebsite")
        private SocialLinksWebsite socialLinksWebsite;
        /**
         * Nested popup content for the session; null when the key is missing.
         */
        @SerializedName("popUpData")
        private LivePurchasePopupModel popUpData;

        public String getSessionId() { return sessionId; }
        public void setSessionId(String sessionId) { this.sessionId = sessionId; }
        public String getTitle() { return title; }
        public void setTitle(String title) { this.title = title; }
        public String getStreamKey() { return streamKey; }
        public void setStreamKey(String streamKey) { this.streamKey = streamKey; }
        public String getAppLogo() { return appLogo; }
        public void setAppLogo(String appLogo) { this.appLogo = appLogo; }
        public String getTutorLogo() { return tutorLogo; }
        public void setTutorLogo(String tutorLogo) { this.tutorLogo = tutorLogo; }
        public int getIsTextAnimationEnabled() { return isTextAnimationEnabled; }
        public void setIsTextAnimationEnabled(int isTextAnimationEnabled) { this.isTextAnimationEnabled = isTextAnimationEnabled; }
        public int getIsLocalLogEnabled() { return isLocalLogEnabled; }
        public void setIsLocalLogEnabled(int isLocalLogEnabled) { this.isLocalLogEnabled = isLocalLogEnabled; }
        public int getIsTrial() { return isTrial; }
        public void setIsTrial(int isTrial) { this.isTrial = isTrial; }
        public Integer getBaseCourseId() { return baseCourseId; }
        public void setBaseCourseId(Integer baseCourseId) { this.baseCourseId = baseCourseId; }
        public Integer getPromotedCourseId() { return promotedCourseId; }
        public void setPromotedCourseId(Integer promotedCourseId) { this.promotedCourseId = promotedCourseId; }
        public Long getRemainingTime() { return remainingTime; }
        public void setRemainingTime(Long remainingTime) { this.remainingTime = remainingTime; }
        public SocialLinksWebsite getSocialLinksWebsite() { return socialLinksWebsite; }
        public void setSocialLinksWebsite(SocialLinksWebsite socialLinksWebsite) { this.socialLinksWebsite = socialLinksWebsite; }
        public LivePurchasePopupModel getPopUpData() { return popUpData; }
        public void setPopUpData(LivePurchasePopupModel popUpData) { this.popUpData = popUpData; }
    }
}
