/*
 * Reads a status string from the server's JSON, which is null when the key is missing; callers
 * compare the text themselves.
 */
package co.classplus.app.data.model.batch.list;

import com.google.gson.annotations.SerializedName;

public class ResourceStatusResponseModel {
    @SerializedName("status")
    private String status;

    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
}
