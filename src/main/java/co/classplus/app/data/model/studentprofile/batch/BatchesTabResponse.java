package co.classplus.app.data.model.studentprofile.batch;

import co.classplus.app.data.model.base.BatchBaseModel;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

/** The profile's batches tab: the profiled user's batches and their type (1 student, 2 parent, 3 tutor). */
public class BatchesTabResponse {
    /**
     * The batches and userType sit under data.responseData. Each level is null when its key is
     * absent.
     */
    @SerializedName("data")
    private Data data;

    public Data getData() { return data; }

    public static class Data {
        @SerializedName("responseData")
        private ResponseData responseData;

        public ResponseData getResponseData() { return responseData; }
    }

    public static class ResponseData {
        @SerializedName("batches")
        private ArrayList<BatchProgressModel> batches;
        /**
         * Reads 0 when absent, which is none of the type values 1, 2 and 3.
         */
        @SerializedName("userType")
        private int userType;

        public ArrayList<BatchProgressModel> getBatches() { return batches; }
        public int getUserType() { return userType; }
    }

    /** The batches a student may ask to join. */
    public static class Joinable {
        /**
         * Null when the key is absent.
         */
        @SerializedName("batches")
        private ArrayList<BatchBaseModel> batches;

        public ArrayList<BatchBaseModel> getBatches() { return batches; }
    }
}
