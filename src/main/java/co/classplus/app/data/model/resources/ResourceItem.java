/*
 * Describes one item in a resource list: its identity and display strings, a type string, two int
 * flags and a list of tags. Gson fills it from one JSON object. The class has no logic, so it
 * interprets neither type nor the flags.
 */
package co.classplus.app.data.model.resources;

import co.classplus.app.data.model.base.NameId;
import com.google.gson.annotations.SerializedName;
import java.util.*;

public class ResourceItem {
    @SerializedName("id")
    private int id;
    @SerializedName("title")
    private String title;
    @SerializedName("url")
    private String url;
    @SerializedName("thumbnailUrl")
    private String thumbnailUrl;
    /**
     * Held as a string exactly as sent, not as a number, and nothing here parses it.
     */
    @SerializedName("duration")
    private String duration;
    @SerializedName("createdByName")
    private String createdByName;
    @SerializedName("type")
    private String type;
    /**
     * isLive and isHidden are ints that read 0 when absent, so a missing key looks like a sent 0.
     */
    @SerializedName("isLive")
    private int isLive;
    @SerializedName("isHidden")
    private int isHidden;
    /**
     * Tags are NameId objects. The list is null if absent, and the getter returns it without
     * copying.
     */
    @SerializedName("tags")
    private ArrayList<NameId> tags;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getThumbnailUrl() { return thumbnailUrl; }
    public void setThumbnailUrl(String thumbnailUrl) { this.thumbnailUrl = thumbnailUrl; }
    public String getDuration() { return duration; }
    public void setDuration(String duration) { this.duration = duration; }
    public String getCreatedByName() { return createdByName; }
    public void setCreatedByName(String createdByName) { this.createdByName = createdByName; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public int getIsLive() { return isLive; }
    public void setIsLive(int isLive) { this.isLive = isLive; }
    public int getIsHidden() { return isHidden; }
    public void setIsHidden(int isHidden) { this.isHidden = isHidden; }
    public ArrayList<NameId> getTags() { return tags; }
    public void setTags(ArrayList<NameId> tags) { this.tags = tags; }
}
