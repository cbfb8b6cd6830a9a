/*
 * Holds a chat participant's user id, name and image URL. It implements java.io.Serializable, and
 * its fields are an int and Strings, both of which Java serialization writes as they are.
 */
package co.classplus.app.data.model.chat;

import com.google.gson.annotations.SerializedName;

public class DbParticipant implements java.io.Serializable {
    @SerializedName("userId")
    private int userId;
    @SerializedName("name")
    private String name;
    @SerializedName("imageUrl")
    private String imageUrl;

    public int getUserId() { return userId; }
    public void setUserId(int userId) { this.userId = userId; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getImageUrl() { return imageUrl; }
    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
}
