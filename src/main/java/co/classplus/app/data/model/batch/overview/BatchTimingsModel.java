package co.classplus.app.data.model.batch.overview;

import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

/** A page of a batch's classes (timings). */
public class BatchTimingsModel {
    @SerializedName("data")
    private Data data;

    public Data getData() { return data; }

    public static class Data {
        @SerializedName("timings")
        private ArrayList<Timing> timings;
        @SerializedName("totalCount")
        private int totalCount;

        public ArrayList<Timing> getTimings() { return timings; }
        public int getTotalCount() { return totalCount; }
    }
}
