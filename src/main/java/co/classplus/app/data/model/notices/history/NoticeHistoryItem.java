/*
 * Adds an int status and a boolean isOnlyHeader to NoticeHistory. Gson also reads keys declared in
 * the superclass, so one JSON object fills both levels.
 */
package co.classplus.app.data.model.notices.history;

import com.google.gson.annotations.SerializedName;

public class NoticeHistoryItem extends NoticeHistory {
    @SerializedName("status")
    private int status;
    @SerializedName("isOnlyHeader")
    private boolean isOnlyHeader;

    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public boolean isOnlyHeader() { return isOnlyHeader; }
    public void setOnlyHeader(boolean isOnlyHeader) { this.isOnlyHeader = isOnlyHeader; }
}
