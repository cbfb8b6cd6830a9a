/*
 * Pairs a string id with an isDeleted flag, both parsed by Gson; an absent "isDeleted" key reads
 * as false, the same as an explicit false.
 */
package co.classplus.app.data.model.chatV2.events;

import com.google.gson.annotations.SerializedName;

public class DownloadUpdateSocketEvent {
    @SerializedName("id")
    private String id;
    @SerializedName("isDeleted")
    private boolean isDeleted;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public boolean isDeleted() { return isDeleted; }
    public void setDeleted(boolean isDeleted) { this.isDeleted = isDeleted; }
}
