package response;

import com.google.gson.annotations.SerializedName;

import co.classplus.app.data.model.payments.feerecord.FeeRecord;

/** The answer to creating or updating a fee record: the record, and a message when the server has a warning. */
public class FeeRecordResponse {
    @SerializedName("feeRecord")
    private FeeRecord feeRecord;
    /**
     * Present only when the server sends a warning. Check for null before calling getMessage.
     */
    @SerializedName("data")
    private Data data;

    public FeeRecord getFeeRecord() { return feeRecord; }
    public Data getData() { return data; }

    public static class Data {
        @SerializedName("message")
        private String message;

        public String getMessage() { return message; }
    }
}
