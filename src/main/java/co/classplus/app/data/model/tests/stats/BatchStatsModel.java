package co.classplus.app.data.model.tests.stats;

import com.google.gson.annotations.SerializedName;

/** A page of a test's statistics: its totals and the students' marks. */
public class BatchStatsModel {
    /**
     * Null when the response has no data key.
     */
    @SerializedName("data")
    private BatchStats data;

    public BatchStats getData() { return data; }
}
