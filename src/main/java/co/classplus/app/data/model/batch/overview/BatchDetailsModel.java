/*
 * BatchDetailsModel has no fields of its own and only holds the nested LiveCard type. The card has
 * three text lines, a hint, an image, a scheduled time, three CTAModel actions, two EmblemModel
 * badges, several int flags and meeting fields. Gson fills all of them from the matching JSON
 * keys, and no method does more than get or set one field.
 */
package co.classplus.app.data.model.batch.overview;

import co.classplus.app.data.model.wellenia.CTAModel;
import co.classplus.app.data.model.wellenia.EmblemModel;
import com.google.gson.annotations.SerializedName;

/**
 * Code refers to the card as BatchDetailsModel.LiveCard, which is distinct from
 * BatchList.LiveCard.
 */
public class BatchDetailsModel {

    public static class LiveCard {
        /**
         * text, text1 and text2 are three independent strings; none is derived from another.
         */
        @SerializedName("text")
        private String text;
        @SerializedName("text1")
        private String text1;
        @SerializedName("text2")
        private String text2;
        @SerializedName("hintText")
        private String hintText;
        @SerializedName("imageUrl")
        private String imageUrl;
        /**
         * A Long rather than a long, so it stays null when the JSON has no scheduledTime. Unboxing
         * getScheduledTime() into a long without a check throws a NullPointerException.
         */
        @SerializedName("scheduledTime")
        private Long scheduledTime;
        /**
         * There are three optional actions, and each is null when its key is missing.
         */
        @SerializedName("cta")
        private CTAModel cta;
        @SerializedName("cta1")
        private CTAModel cta1;
        @SerializedName("cta2")
        private CTAModel cta2;
        /**
         * Two badges, and either one may be null.
         */
        @SerializedName("emblem")
        private EmblemModel emblem;
        @SerializedName("emblem2")
        private EmblemModel emblem2;
        /**
         * These permission and state values are ints taken as sent and default to 0. Example:
         * "canEdit": 1 reads as 1, while an absent key reads as 0.
         */
        @SerializedName("canEdit")
        private int canEdit;
        @SerializedName("canDelete")
        private int canDelete;
        @SerializedName("canStartnew")
        private int canStartnew;
        @SerializedName("isLiveClassEligible")
        private int isLiveClassEligible;
        @SerializedName("isAgora")
        private int isAgora;
        @SerializedName("isEnabled")
        private int isEnabled;
        /**
         * These share names with the fields of BatchList.LiveCard, but the two types are separate
         * and nothing converts one into the other.
         */
        @SerializedName("showRechargeButton")
        private int showRechargeButton;
        @SerializedName("eligibilityText")
        private String eligibilityText;
        /**
         * The meeting id, password and session id arrive as plain strings and are held exactly as
         * received; nothing here parses or checks them.
         */
        @SerializedName("meetingId")
        private String meetingId;
        @SerializedName("password")
        private String password;
        @SerializedName("sessionId")
        private String sessionId;

        public String getText() { return text; }
        public void setText(String text) { this.text = text; }
        public String getText1() { return text1; }
        public void setText1(String text1) { this.text1 = text1; }
        public String getText2() { return text2; }
        public void setText2(String text2) { this.text2 = text2; }
        public String getHintText() { return hintText; }
        public void setHintText(String hintText) { this.hintText = hintText; }
        public String getImageUrl() { return imageUrl; }
        public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
        public Long getScheduledTime() { return scheduledTime; }
        public void setScheduledTime(Long scheduledTime) { this.scheduledTime = scheduledTime; }
        public CTAModel getCta() { return cta; }
        public void setCta(CTAModel cta) { this.cta = cta; }
        public CTAModel getCta1() { return cta1; }
        public void setCta1(CTAModel cta1) { this.cta1 = cta1; }
        public CTAModel getCta2() { return cta2; }
        public void setCta2(CTAModel cta2) { this.cta2 = cta2; }
        public EmblemModel getEmblem() { return emblem; }
        public void setEmblem(EmblemModel emblem) { this.emblem = emblem; }
        public EmblemModel getEmblem2() { return emblem2; }
        public void setEmblem2(EmblemModel emblem2) { this.emblem2 = emblem2; }
        public int getCanEdit() { return canEdit; }
        public void setCanEdit(int canEdit) { this.canEdit = canEdit; }
        public int getCanDelete() { return canDelete; }
        public void setCanDelete(int canDelete) { this.canDelete = canDelete; }
        public int getCanStartnew() { return canStartnew; }
        public void setCanStartnew(int canStartnew) { this.canStartnew = canStartnew; }
        public int getIsLiveClassEligible() { return isLiveClassEligible; }
        public void setIsLiveClassEligible(int isLiveClassEligible) { this.isLiveClassEligible = isLiveClassEligible; }
        public int getIsAgora() { return isAgora; }
        public void setIsAgora(int isAgora) { this.isAgora = isAgora; }
        public int getIsEnabled() { return isEnabled; }
        public void setIsEnabled(int isEnabled) { this.isEnabled = isEnabled; }
        public int getShowRechargeButton() { return showRechargeButton; }
        public void setShowRechargeButton(int showRechargeButton) { this.showRechargeButton = showRechargeButton; }
        public String getEligibilityText() { return eligibilityText; }
        public void setEligibilityText(String eligibilityText) { this.eligibilityText = eligibilityText; }
        public String getMeetingId() { return meetingId; }
        public void setMeetingId(String meetingId) { this.meetingId = meetingId; }
        public String getPassword() { return password; }
        public void setPassword(String password) { this.password = password; }
        public String getSessionId() { return sessionId; }
        public void setSessionId(String sessionId) { this.sessionId = sessionId; }
    }
}
