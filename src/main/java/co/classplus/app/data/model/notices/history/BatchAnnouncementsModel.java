package co.classplus.app.data.model.notices.history;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/** A page of a batch's announcements and the number of students in the batch. */
public class BatchAnnouncementsModel {
    @SerializedName("data")
    private Data data;

    public Data getData() { return data; }

    /**
     * There are no setters, so only Gson fills these fields.
     */
    public static class Data {
        @SerializedName("announcementData")
        private ArrayList<NoticeHistoryItem> announcementData;
        /**
         * A boxed Integer, so an absent key gives null rather than 0. Unboxing it without a check
         * throws NullPointerException.
         */
        @SerializedName("totalStudentsInBatch")
        private Integer totalStudentsInBatch;

        public ArrayList<NoticeHistoryItem> getAnnouncementData() { return announcementData; }
        public Integer getTotalStudentsInBatch() { return totalStudentsInBatch; }
    }
}
