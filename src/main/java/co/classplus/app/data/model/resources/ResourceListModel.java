package co.classplus.app.data.model.resources;

import co.classplus.app.data.model.freeresources.FolderModel;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

/** A resource library level: its folders (the top) or a folder's videos and links. */
public class ResourceListModel {
    /**
     * Either list may be null when its key is absent. There are no setters, so only Gson fills
     * them.
     */
    @SerializedName("folders")
    private ArrayList<FolderModel> folders;
    @SerializedName("resources")
    private ArrayList<ResourceItem> resources;

    public ArrayList<FolderModel> getFolders() { return folders; }
    public ArrayList<ResourceItem> getResources() { return resources; }
}
