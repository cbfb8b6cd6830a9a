/*
 * Holds a response with two optional parts: a FeeRecord under feeRecord, and a ResponseMessage
 * with one message string under data. Either getter returns null when its key is missing.
 */
package co.classplus.app.data.model.payments.feerecord;

import com.google.gson.annotations.SerializedName;

public class FeeRecordModel {
    @SerializedName("feeRecord")
    private FeeRecord feeRecord;
    @SerializedName("data")
    private ResponseMessage data;

    public FeeRecord getFeeRecord() { return feeRecord; }
    public void setFeeRecord(FeeRecord feeRecord) { this.feeRecord = feeRecord; }
    public ResponseMessage getData() { return data; }
    public void setData(ResponseMessage data) { this.data = data; }

    public static class ResponseMessage {
        @SerializedName("message")
        private String message;

        public String getMessage() { return message; }
        public void setMessage(String message) { this.message = message; }
    }
}
