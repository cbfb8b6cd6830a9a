/*
 * Holds the message string of the server's reply, null when the key is absent.
 */
package co.classplus.app.data.model.liveClasses;

import com.google.gson.annotations.SerializedName;

public class EndLiveClassResponseModel {
    @SerializedName("message")
    private String message;

    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
}
