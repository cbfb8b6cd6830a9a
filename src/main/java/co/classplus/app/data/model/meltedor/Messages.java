/*
 * One chat message with sender name, text, a time string, an int type, sender id, and optional
 * chat status, image URL and pinned flag. The constructors chain: the six-argument form passes a
 * null imageUrl to the seven-argument one, and the eight-argument form calls the seven-argument
 * one and then sets isPinned. Every chained path therefore ends in the same seven field
 * assignments.
 */
package co.classplus.app.data.model.meltedor;

import com.google.gson.annotations.SerializedName;

public class Messages {
    @SerializedName("name")
    private String name;
    @SerializedName("message")
    private String message;
    @SerializedName("time")
    private String time;
    @SerializedName("type")
    private int type;
    @SerializedName("userId")
    private String userId;
    /**
     * Boxed Booleans: null means the key was absent or never set, and unboxing such a value to a
     * boolean throws NullPointerException.
     */
    @SerializedName("chatStatus")
    private Boolean chatStatus;
    @SerializedName("imageUrl")
    private String imageUrl;
    @SerializedName("isPinned")
    private Boolean isPinned;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
    public String getTime() { return time; }
    public void setTime(String time) { this.time = time; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public Boolean getChatStatus() { return chatStatus; }
    public void setChatStatus(Boolean chatStatus) { this.chatStatus = chatStatus; }
    public String getImageUrl() { return imageUrl; }
    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
    public Boolean getIsPinned() { return isPinned; }
    public void setIsPinned(Boolean isPinned) { this.isPinned = isPinned; }
    public Messages() {}
    public Messages(String name, String message, String time, int type, String userId, Boolean chatStatus, String imageUrl, Boolean isPinned) {
        // Delegating first keeps the seven field assignments in one place; isPinned is set
        // afterwards because that constructor doesn't touch it.
        this(name, message, time, type, userId, chatStatus, imageUrl);
        this.isPinned = isPinned;
    }
    /**
     * Leaves imageUrl and isPinned null.
     */
    public Messages(String name, String message, String time, int type, String userId, Boolean chatStatus) { this(name, message, time, type, userId, chatStatus, null); }
    public Messages(String name, String message, String time, int type, String userId, Boolean chatStatus, String imageUrl) {
        this.name = name; this.message = message; this.time = time; this.type = type; this.userId = userId; this.chatStatus = chatStatus; this.imageUrl = imageUrl;
    }
}
