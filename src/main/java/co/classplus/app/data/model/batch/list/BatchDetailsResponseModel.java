/*
 * Pairs the reply message with its data, a BatchList read by Gson; each is null when its key is
 * missing.
 */
package co.classplus.app.data.model.batch.list;

import com.google.gson.annotations.SerializedName;

/** The server's answer with one batch's details. */
public class BatchDetailsResponseModel {
    @SerializedName("message")
    private String message;
    @SerializedName("data")
    private BatchList data;

    public String getMessage() { return message; }
    public BatchList getData() { return data; }
}
