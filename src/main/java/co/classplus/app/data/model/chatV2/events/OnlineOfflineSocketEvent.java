/*
 * Links a conversation id to an online flag. isOnline is an int, not a boolean, so a missing key
 * yields 0, and what other values mean is left to the caller.
 */
package co.classplus.app.data.model.chatV2.events;

import com.google.gson.annotations.SerializedName;

public class OnlineOfflineSocketEvent {
    @SerializedName("conversationId")
    private String conversationId;
    @SerializedName("isOnline")
    private int isOnline;

    public String getConversationId() { return conversationId; }
    public void setConversationId(String conversationId) { this.conversationId = conversationId; }
    public int getIsOnline() { return isOnline; }
    public void setIsOnline(int isOnline) { this.isOnline = isOnline; }
}
