/*
 * Links a conversation id to a user name, both strings from JSON; either one is null when its key
 * is absent, so check both before use.
 */
package co.classplus.app.data.model.chatV2.events;

import com.google.gson.annotations.SerializedName;

public class TypingSocketEvent {
    @SerializedName("conversationId")
    private String conversationId;
    @SerializedName("userName")
    private String userName;

    public String getConversationId() { return conversationId; }
    public void setConversationId(String conversationId) { this.conversationId = conversationId; }
    public String getUserName() { return userName; }
    public void setUserName(String userName) { this.userName = userName; }
}
