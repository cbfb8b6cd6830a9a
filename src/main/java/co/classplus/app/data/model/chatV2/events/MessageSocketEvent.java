/*
 * Carries a type string and a list of message id strings. The list is null, not empty, when
 * "messageIdList" is absent, so callers must check it before iterating.
 */
package co.classplus.app.data.model.chatV2.events;

import com.google.gson.annotations.SerializedName;
import java.util.*;

public class MessageSocketEvent {
    @SerializedName("type")
    private String type;
    @SerializedName("messageIdList")
    private ArrayList<String> messageIdList;

    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public ArrayList<String> getMessageIdList() { return messageIdList; }
    public void setMessageIdList(ArrayList<String> messageIdList) { this.messageIdList = messageIdList; }
}
