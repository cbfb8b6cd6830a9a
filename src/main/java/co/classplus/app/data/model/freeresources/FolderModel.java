/*
 * Holds one folder read from JSON: its numeric id, name, creator's name and a list of NameId tags,
 * each reachable through a getter and setter.
 */
package co.classplus.app.data.model.freeresources;

import co.classplus.app.data.model.base.NameId;
import com.google.gson.annotations.SerializedName;
import java.util.*;

public class FolderModel {
    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;
    @SerializedName("createdByName")
    private String createdByName;
    /**
     * Left null when the response has no "tags" key, so callers must check it before iterating.
     */
    @SerializedName("tags")
    private ArrayList<NameId> tags;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getCreatedByName() { return createdByName; }
    public void setCreatedByName(String createdByName) { this.createdByName = createdByName; }
    public ArrayList<NameId> getTags() { return tags; }
    public void setTags(ArrayList<NameId> tags) { this.tags = tags; }
}
