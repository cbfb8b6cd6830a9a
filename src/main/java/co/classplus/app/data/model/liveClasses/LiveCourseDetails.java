/*
 * Describes a course shown during a live class as nested parts. Details holds the name,
 * description and image. Two InfoText blocks, for duration and for resources, share one icon,
 * heading and subheading shape. MetaData holds the purchase state and a coupon emblem. Each nested
 * object is null when its key is absent, so callers check it before reading its fields.
 */
package co.classplus.app.data.model.liveClasses;

import co.classplus.app.data.model.wellenia.EmblemModel;
import com.google.gson.annotations.SerializedName;

public class LiveCourseDetails {
    /**
     * An int, so a missing "id" reads as 0 and cannot be told apart from a real 0.
     */
    @SerializedName("id")
    private int id;
    @SerializedName("details")
    private Details details;
    @SerializedName("durationText")
    private InfoText durationText;
    /**
     * The key is spelled "resourseDataText"; changing the spelling here would stop Gson from
     * filling the field from the same JSON.
     */
    @SerializedName("resourseDataText")
    private InfoText resourseDataText;
    @SerializedName("metaData")
    private MetaData metaData;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public Details getDetails() { return details; }
    public void setDetails(Details details) { this.details = details; }
    public InfoText getDurationText() { return durationText; }
    public void setDurationText(InfoText durationText) { this.durationText = durationText; }
    public InfoText getResourseDataText() { return resourseDataText; }
    public void setResourseDataText(InfoText resourseDataText) { this.resourseDataText = resourseDataText; }
    public MetaData getMetaData() { return metaData; }
    public void setMetaData(MetaData metaData) { this.metaData = metaData; }

    /**
     * These are static nested classes, so Gson can create them without an enclosing
     * LiveCourseDetails.
     */
    public static class Details {
        @SerializedName("name")
        private String name;
        @SerializedName("description")
        private String description;
        @SerializedName("imageUrl")
        private String imageUrl;

        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getDescription() { return description; }
        public void setDescription(String description) { this.description = description; }
        public String getImageUrl() { return imageUrl; }
        public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
    }

    public static class InfoText {
        @SerializedName("iconUrl")
        private String iconUrl;
        @SerializedName("heading")
        private String heading;
        @SerializedName("subHeading")
        private String subHeading;

        public String getIconUrl() { return iconUrl; }
        public void setIconUrl(String iconUrl) { this.iconUrl = iconUrl; }
        public String getHeading() { return heading; }
        public void setHeading(String heading) { this.heading = heading; }
        public String getSubHeading() { return subHeading; }
        public void setSubHeading(String subHeading) { this.subHeading = subHeading; }
    }

    public static class MetaData {
        /**
         * An int, not a boolean: it is 0 when absent, and a JSON true or false here makes parsing
         * fail.
         */
        @SerializedName("isPurchased")
        private int isPurchased;
        /**
         * Null when the JSON has no "couponEmblem" key.
         */
        @SerializedName("couponEmblem")
        private EmblemModel couponEmblem;

        public int getIsPurchased() { return isPurchased; }
        public void setIsPurchased(int isPurchased) { this.isPurchased = isPurchased; }
        public EmblemModel getCouponEmblem() { return couponEmblem; }
        public void setCouponEmblem(EmblemModel couponEmblem) { this.couponEmblem = couponEmblem; }
    }
}
