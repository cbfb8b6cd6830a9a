/*
 * Three message states, each with a fixed int code: NOT_SENT 0, SENT 1, READ 2.
 */
package co.classplus.app.data.model.chatV2;

import com.google.gson.annotations.SerializedName;

public enum MessageStatus {
    NOT_SENT(0), SENT(1), READ(2);
    private final int status;
    MessageStatus(int status) { this.status = status; }
    public int getStatus() { return status; }
}
