/*
 * Keeps "data" as a raw Gson JsonObject, not a typed model, so callers read its keys themselves or
 * parse it further; it is null when absent.
 */
package co.classplus.app.data.model.homework;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

public class AssignmentStudentDetailModel {
    @SerializedName("message")
    private String message;
    @SerializedName("data")
    private JsonObject data;

    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
    public JsonObject getData() { return data; }
    public void setData(JsonObject data) { this.data = data; }
}
