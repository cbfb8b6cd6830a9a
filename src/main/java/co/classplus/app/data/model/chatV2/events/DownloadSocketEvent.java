/*
 * Gson model with a single string id under the "id" key; an absent key gives null.
 */
package co.classplus.app.data.model.chatV2.events;

import com.google.gson.annotations.SerializedName;

public class DownloadSocketEvent {
    @SerializedName("id")
    private String id;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
}
