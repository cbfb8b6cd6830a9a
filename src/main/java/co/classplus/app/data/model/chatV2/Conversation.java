/*
 * Gson model of one conversation in a listing. It combines identity, unread and presence counters,
 * typing and expiry display text, and two nested objects for the latest message and the mute
 * permission. Every field is read and written through a plain getter and setter without checks, so
 * the object mirrors the JSON as sent and callers can update it in place. The nested objects are
 * filled in the same parse when their keys are present and are null otherwise.
 */
package co.classplus.app.data.model.chatV2;

import com.google.gson.annotations.SerializedName;

public class Conversation {
    /**
     * conversationId is a String, unlike the int ids in other models here, so compare it with
     * equals, not ==.
     */
    @SerializedName("conversationId")
    private String conversationId;
    @SerializedName("conversationName")
    private String conversationName;
    @SerializedName("conversationImage")
    private String conversationImage;
    @SerializedName("conversationType")
    private int conversationType;
    /**
     * unreadMessageCount and isOnline are ints that default to 0 when absent; isOnline is a
     * numeric flag, not a boolean.
     */
    @SerializedName("unreadMessageCount")
    private int unreadMessageCount;
    @SerializedName("isOnline")
    private int isOnline;
    /**
     * The initializer makes an absent "isTyping" key read as false, because Gson creates the
     * object through the implicit constructor and keeps field defaults; setIsTyping(null) still
     * stores null, so unboxing the getter's result in a condition can throw NullPointerException.
     */
    @SerializedName("isTyping")
    private Boolean isTyping = false;
    /**
     * Kept separately from isTyping, and nothing here keeps the two in step: calling the setter
     * for one leaves the other unchanged.
     */
    @SerializedName("whoIsTyping")
    private String whoIsTyping;
    @SerializedName("expiryText")
    private String expiryText;
    @SerializedName("expiryIconUrl")
    private String expiryIconUrl;
    /**
     * A primitive, so a missing key reads as false.
     */
    @SerializedName("isNewRepliedMessage")
    private boolean isNewRepliedMessage;
    @SerializedName("lastMessageDetails")
    private LastMessageDetails lastMessageDetails;
    @SerializedName("permissions")
    private Permissions permissions;

    public String getConversationId() { return conversationId; }
    public void setConversationId(String conversationId) { this.conversationId = conversationId; }
    public String getConversationName() { return conversationName; }
    public void setConversationName(String conversationName) { this.conversationName = conversationName; }
    public String getConversationImage() { return conversationImage; }
    public void setConversationImage(String conversationImage) { this.conversationImage = conversationImage; }
    public int getConversationType() { return conversationType; }
    public void setConversationType(int conversationType) { this.conversationType = conversationType; }
    public int getUnreadMessageCount() { return unreadMessageCount; }
    public void setUnreadMessageCount(int unreadMessageCount) { this.unreadMessageCount = unreadMessageCount; }
    public int getIsOnline() { return isOnline; }
    public void setIsOnline(int isOnline) { this.isOnline = isOnline; }
    public Boolean getIsTyping() { return isTyping; }
    public void setIsTyping(Boolean isTyping) { this.isTyping = isTyping; }
    public String getWhoIsTyping() { return whoIsTyping; }
    public void setWhoIsTyping(String whoIsTyping) { this.whoIsTyping = whoIsTyping; }
    public String getExpiryText() { return expiryText; }
    public void setExpiryText(String expiryText) { this.expiryText = expiryText; }
    public String getExpiryIconUrl() { return expiryIconUrl; }
    public void setExpiryIconUrl(String expiryIconUrl) { this.expiryIconUrl = expiryIconUrl; }
    public boolean isNewRepliedMessage() { return isNewRepliedMessage; }
    public void setNewRepliedMessage(boolean isNewRepliedMessage) { this.isNewRepliedMessage = isNewRepliedMessage; }
    public LastMessageDetails getLastMessageDetails() { return lastMessageDetails; }
    public void setLastMessageDetails(LastMessageDetails lastMessageDetails) { this.lastMessageDetails = lastMessageDetails; }
    public Permissions getPermissions() { return permissions; }
    public void setPermissions(Permissions permissions) { this.permissions = permissions; }

    /**
     * Summary of the latest message; all four values, lastMessageTime included, are strings that
     * are not parsed here.
     */
    public static class LastMessageDetails {
        @SerializedName("lastMessageId")
        private String lastMessageId;
        @SerializedName("lastMessageText")
        private String lastMessageText;
        @SerializedName("lastMessagePreText")
        private String lastMessagePreText;
        @SerializedName("lastMessageTime")
        private String lastMessageTime;

        public String getLastMessageId() { return lastMessageId; }
        public void setLastMessageId(String lastMessageId) { this.lastMessageId = lastMessageId; }
        public String getLastMessageText() { return lastMessageText; }
        public void setLastMessageText(String lastMessageText) { this.lastMessageText = lastMessageText; }
        public String getLastMessagePreText() { return lastMessagePreText; }
        public void setLastMessagePreText(String lastMessagePreText) { this.lastMessagePreText = lastMessagePreText; }
        public String getLastMessageTime() { return lastMessageTime; }
        public void setLastMessageTime(String lastMessageTime) { this.lastMessageTime = lastMessageTime; }
    }

    /**
     * Holds only a mute value, as an int that is 0 when absent.
     */
    public static class Permissions {
        @SerializedName("isMute")
        private int isMute;

        public int getIsMute() { return isMute; }
        public void setIsMute(int isMute) { this.isMute = isMute; }
    }
}
