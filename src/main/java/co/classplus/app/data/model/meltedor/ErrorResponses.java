/*
 * Pairs an error message with an int code; Gson fills it through the no-argument constructor,
 * while the two-argument one builds an error directly in code.
 */
package co.classplus.app.data.model.meltedor;

import com.google.gson.annotations.SerializedName;

public class ErrorResponses {
    @SerializedName("message")
    private String message;
    @SerializedName("code")
    private int code;

    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public ErrorResponses() {}
    public ErrorResponses(String message, int code) { this.message = message; this.code = code; }
}
