/*
 * Describes one selectable video track: a label, the renderer index, a Media3
 * DefaultTrackSelector.SelectionOverride, an int type and the bitrate in two forms. Only the
 * label, renderer index, type and string bitrate go through Gson; the override and the
 * CharSequence bitrate are transient and come back null after parsing.
 */
package co.classplus.app.data.model.meltedor;

import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import com.google.gson.annotations.SerializedName;

public class VideoQuality {
    @SerializedName("trackLabel")
    private String trackLabel;
    @SerializedName("rendererIndex")
    private int rendererIndex;
    /**
     * transient: Gson skips it, so after a JSON round-trip it is null and must be set again
     * through the setter or the full constructor before use.
     */
    @SerializedName("selectionOverride")
    private transient DefaultTrackSelector.SelectionOverride selectionOverride;
    @SerializedName("type")
    private int type;
    /**
     * The CharSequence copy is transient and lost on parsing, while the String bitrate below is
     * the copy that persists.
     */
    @SerializedName("videoBitrate")
    private transient CharSequence videoBitrate;
    @SerializedName("bitrate")
    private String bitrate;

    public String getTrackLabel() { return trackLabel; }
    public void setTrackLabel(String trackLabel) { this.trackLabel = trackLabel; }
    public int getRendererIndex() { return rendererIndex; }
    public void setRendererIndex(int rendererIndex) { this.rendererIndex = rendererIndex; }
    public DefaultTrackSelector.SelectionOverride getSelectionOverride() { return selectionOverride; }
    public void setSelectionOverride(DefaultTrackSelector.SelectionOverride selectionOverride) { this.selectionOverride = selectionOverride; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public CharSequence getVideoBitrate() { return videoBitrate; }
    public void setVideoBitrate(CharSequence videoBitrate) { this.videoBitrate = videoBitrate; }
    public String getBitrate() { return bitrate; }
    public void setBitrate(String bitrate) { this.bitrate = bitrate; }
    public VideoQuality() {}
    public VideoQuality(String trackLabel, int rendererIndex, DefaultTrackSelector.SelectionOverride selectionOverride, int type, CharSequence videoBitrate, String bitrate) {
        this.trackLabel = trackLabel; this.rendererIndex = rendererIndex; this.selectionOverride = selectionOverride; this.type = type; this.videoBitrate = videoBitrate; this.bitrate = bitrate;
    }
}
