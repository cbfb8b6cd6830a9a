/*
 * Holds sixteen playback and network figures under fixed JSON keys. Each is kept as a String with
 * a plain getter and setter and no logic between them, and the class implements neither Parcelable
 * nor Serializable.
 */
package co.classplus.app.data.model.hms;

import com.google.gson.annotations.SerializedName;

public class HMSStudentStats {
    /**
     * Every figure is text even where it reads as a number, so a caller must parse it. A null or
     * non-numeric string makes Integer.parseInt or Double.parseDouble throw.
     */
    @SerializedName("bitrate")
    private String bitrate;
    @SerializedName("bandwidthEstimate")
    private String bandwidthEstimate;
    @SerializedName("totalBytesLoaded")
    private String totalBytesLoaded;
    @SerializedName("bufferedDuration")
    private String bufferedDuration;
    /**
     * These keys are snake_case while the rest are camelCase. Each getter and setter follows its
     * field name, as in getVideo_width, so the JSON key lives only in the annotation.
     */
    @SerializedName("video_width")
    private String video_width;
    @SerializedName("video_height")
    private String video_height;
    @SerializedName("frame_rate")
    private String frame_rate;
    @SerializedName("dropped_frames")
    private String dropped_frames;
    /**
     * distance_from_live_edge is text like the rest; no unit is stored with any figure.
     */
    @SerializedName("distance_from_live_edge")
    private String distance_from_live_edge;
    /**
     * The A and V triples are separate fields from the same JSON object; nothing here combines or
     * compares them.
     */
    @SerializedName("bitrateA")
    private String bitrateA;
    @SerializedName("jitterA")
    private String jitterA;
    @SerializedName("packetsLostA")
    private String packetsLostA;
    @SerializedName("bitrateV")
    private String bitrateV;
    @SerializedName("jitterV")
    private String jitterV;
    @SerializedName("packetsLostV")
    private String packetsLostV;
    /**
     * packetsLost is its own key, not a sum of packetsLostA and packetsLostV; no value here is
     * derived from another.
     */
    @SerializedName("packetsLost")
    private String packetsLost;

    /**
     * Renaming a Java field or accessor leaves the JSON mapping intact. Changing an annotation's
     * key stops Gson reading that value, which then stays null.
     */
    public String getBitrate() { return bitrate; }
    public void setBitrate(String bitrate) { this.bitrate = bitrate; }
    public String getBandwidthEstimate() { return bandwidthEstimate; }
    public void setBandwidthEstimate(String bandwidthEstimate) { this.bandwidthEstimate = bandwidthEstimate; }
    public String getTotalBytesLoaded() { return totalBytesLoaded; }
    public void setTotalBytesLoaded(String totalBytesLoaded) { this.totalBytesLoaded = totalBytesLoaded; }
    public String getBufferedDuration() { return bufferedDuration; }
    public void setBufferedDuration(String bufferedDuration) { this.bufferedDuration = bufferedDuration; }
    public String getVideo_width() { return video_width; }
    public void setVideo_width(String video_width) { this.video_width = video_width; }
    public String getVideo_height() { return video_height; }
    public void setVideo_height(String video_height) { this.video_height = video_height; }
    public String getFrame_rate() { return frame_rate; }
    public void setFrame_rate(String frame_rate) { this.frame_rate = frame_rate; }
    public String getDropped_frames() { return dropped_frames; }
    public void setDropped_frames(String dropped_frames) { this.dropped_frames = dropped_frames; }
    public String getDistance_from_live_edge() { return distance_from_live_edge; }
    public void setDistance_from_live_edge(String distance_from_live_edge) { this.distance_from_live_edge = distance_from_live_edge; }
    public String getBitrateA() { return bitrateA; }
    public void setBitrateA(String bitrateA) { this.bitrateA = bitrateA; }
    public String getJitterA() { return jitterA; }
    public void setJitterA(String jitterA) { this.jitterA = jitterA; }
    public String getPacketsLostA() { return packetsLostA; }
    public void setPacketsLostA(String packetsLostA) { this.packetsLostA = packetsLostA; }
    public String getBitrateV() { return bitrateV; }
    public void setBitrateV(String bitrateV) { this.bitrateV = bitrateV; }
    public String getJitterV() { return jitterV; }
    public void setJitterV(String jitterV) { this.jitterV = jitterV; }
    public String getPacketsLostV() { return packetsLostV; }
    public void setPacketsLostV(String packetsLostV) { this.packetsLostV = packetsLostV; }
    public String getPacketsLost() { return packetsLost; }
    public void setPacketsLost(String packetsLost) { this.packetsLost = packetsLost; }
}
