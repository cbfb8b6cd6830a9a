/*
 * A small message of a type string and a user id, readable from JSON through the empty constructor
 * or built in code with both values.
 */
package co.classplus.app.data.model.meltedor;

import com.google.gson.annotations.SerializedName;

public class HandRaiseMessage {
    @SerializedName("type")
    private String type;
    @SerializedName("userId")
    private String userId;

    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public HandRaiseMessage() {}
    public HandRaiseMessage(String type, String userId) { this.type = type; this.userId = userId; }
}
