/*
 * An error body with a message and a nested data object whose only field is an int logout value;
 * logout reads 0 when its key is missing, and data is null when absent.
 */
package co.classplus.app.data.model.meltedor;

import com.google.gson.annotations.SerializedName;

public class TrialClassDeeplinkErrorResponseModel {
    @SerializedName("message")
    private String message;
    @SerializedName("data")
    private ErrorData data;

    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
    public ErrorData getData() { return data; }
    public void setData(ErrorData data) { this.data = data; }

    public static class ErrorData {
        @SerializedName("logout")
        private int logout;

        public int getLogout() { return logout; }
        public void setLogout(int logout) { this.logout = logout; }
    }
}
