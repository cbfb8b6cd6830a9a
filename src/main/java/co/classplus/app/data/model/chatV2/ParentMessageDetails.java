/*
 * Gson model of the message a reply points to: two id strings, the sender's id and name, and the
 * quoted text and attachment URL.
 */
package co.classplus.app.data.model.chatV2;

import com.google.gson.annotations.SerializedName;

public class ParentMessageDetails {
    /**
     * _messageId and messageId come from distinct JSON keys and are stored apart; the class
     * neither relates them nor falls back from one to the other.
     */
    @SerializedName("_messageId")
    private String _messageId;
    @SerializedName("messageId")
    private String messageId;
    /**
     * An Integer, so it is null when absent, and unboxing it to int would then throw
     * NullPointerException.
     */
    @SerializedName("senderUserId")
    private Integer senderUserId;
    @SerializedName("senderUserName")
    private String senderUserName;
    @SerializedName("messageText")
    private String messageText;
    @SerializedName("messageAttachmentUrl")
    private String messageAttachmentUrl;

    public String get_messageId() { return _messageId; }
    public void set_messageId(String _messageId) { this._messageId = _messageId; }
    public String getMessageId() { return messageId; }
    public void setMessageId(String messageId) { this.messageId = messageId; }
    public Integer getSenderUserId() { return senderUserId; }
    public void setSenderUserId(Integer senderUserId) { this.senderUserId = senderUserId; }
    public String getSenderUserName() { return senderUserName; }
    public void setSenderUserName(String senderUserName) { this.senderUserName = senderUserName; }
    public String getMessageText() { return messageText; }
    public void setMessageText(String messageText) { this.messageText = messageText; }
    public String getMessageAttachmentUrl() { return messageAttachmentUrl; }
    public void setMessageAttachmentUrl(String messageAttachmentUrl) { this.messageAttachmentUrl = messageAttachmentUrl; }
}
