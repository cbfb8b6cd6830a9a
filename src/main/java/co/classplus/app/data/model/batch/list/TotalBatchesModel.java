/*
 * Reads a batch list reply: the BatchList entries under batchesList, together with a totalCount
 * number as the server sends it.
 */
package co.classplus.app.data.model.batch.list;

import com.google.gson.annotations.SerializedName;
import java.util.*;

public class TotalBatchesModel {
    @SerializedName("totalBatches")
    private TotalBatches totalBatches;

    public TotalBatches getTotalBatches() { return totalBatches; }
    public void setTotalBatches(TotalBatches totalBatches) { this.totalBatches = totalBatches; }

    public static class TotalBatches {
        @SerializedName("batchesList")
        private ArrayList<BatchList> batchesList;
        /**
         * Taken as sent and never computed from batchesList, so it can differ from the list's
         * size.
         */
        @SerializedName("totalCount")
        private int totalCount;

        public ArrayList<BatchList> getBatchesList() { return batchesList; }
        public void setBatchesList(ArrayList<BatchList> batchesList) { this.batchesList = batchesList; }
        public int getTotalCount() { return totalCount; }
        public void setTotalCount(int totalCount) { this.totalCount = totalCount; }
    }
}
