package co.classplus.app.data.model.home;

import com.google.gson.annotations.SerializedName;

/** A server answer whose payload is under "data". */
public class DataResponse<T> {
    @SerializedName("message")
    private String message;
    /**
     * Parse with the full generic type, or Gson fills data with a map.
     */
    @SerializedName("data")
    private T data;

    public String getMessage() { return message; }
    public T getData() { return data; }
}
