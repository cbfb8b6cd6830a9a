package co.classplus.app.data.model.chatV2;

import co.classplus.app.data.model.common.deeplink.DeeplinkModel;
import com.google.gson.annotations.SerializedName;

public class MessageV2 {
    @SerializedName("messageId")
    private String messageId;
    @SerializedName("messageIdentifierKey")
    private String messageIdentifierKey;
    @SerializedName("userId")
    private int userId;
    @SerializedName("userName")
    private String userName;
    @SerializedName("userImageUrl")
    private String userImageUrl;
    @SerializedName("messageType")
    private int messageType;
    @SerializedName("messageText")
    private String messageText;
    @SerializedName("messageTime")
    private String messageTime;
    @SerializedName("messageStatus")
    private int messageStatus;
    @SerializedName("messageAttachmentUrl")
    private String messageAttachmentUrl;
    @SerializedName("messageAttachmentLocalPath")
    private String messageAttachmentLocalPath;
    @SerializedName("title")
    private String title;
    @SerializedName("description")
    private String description;
    @SerializedName("imageUrl")
    private String imageUrl;
    @SerializedName("deeplink")
    private DeeplinkModel deeplink;
    @SerializedName("isDeleted")
    private int isDeleted;
    @SerializedName("parentMessageDetails")
    private ParentMessageDetails parentMessageDetails;

    public String getMessageId() { return messageId; }
    public void setMessageId(String messageId) { this.messageId = messageId; }
    public String getMessageIdentifierKey() { return messageIdentifierKey; }
    public void setMessageIdentifierKey(String messageIdentifierKey) { this.messageIdentifierKey = messageIdentifierKey; }
    public int getUserId() { return userId; }
    public void setUserId(int userId) { this.userId = userId; }
    public String getUserName() { return userName; }
    public void setUserName(String userName) { this.userName = userName; }
    public String getUserImageUrl() { return userImageUrl; }
    public void setUserImageUrl(String userImageUrl) { this.userImageUrl = userImageUrl; }
    public int getMessageType() { return messageType; }
    public void setMessageType(int messageType) { this.messageType = messageType; }
    public String getMessageText() { return messageText; }
    public void setMessageText(String messageText) { this.messageText = messageText; }
    public String getMessageTime() { return messageTime; }
    public void setMessageTime(String messageTime) { this.messageTime = messageTime; }
    public int getMessageStatus() { return messageStatus; }
    public void setMessageStatus(int messageStatus) { this.messageStatus = messageStatus; }
    public String getMessageAttachmentUrl() { return messageAttachmentUrl; }
    public void setMessageAttachmentUrl(String messageAttachmentUrl) { this.messageAttachmentUrl = messageAttachmentUrl; }
    public String getMessageAttachmentLocalPath() { return messageAttachmentLocalPath; }
    public void setMessageAttachmentLocalPath(String messageAttachmentLocalPath) { this.messageAttachmentLocalPath = messageAttachmentLocalPath; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public String getImageUrl() { return imageUrl; }
    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
    public DeeplinkModel getDeeplink() { return deeplink; }
    public void setDeeplink(DeeplinkModel deeplink) { this.deeplink = deeplink; }
    public int getIsDeleted() { return isDeleted; }
    public void setIsDeleted(int isDeleted) { this.isDeleted = isDeleted; }
    public ParentMessageDetails getParentMessageDetails() { return parentMessageDetails; }
    public void setParentMessageDetails(ParentMessageDetails parentMessageDetails) { this.parentMessageDetails = parentMessageDetails; }
    public int isDeleted() { return isDeleted; }
}
