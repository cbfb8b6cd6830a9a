/*
 * Wraps a batch-content response: the JSON "data" object becomes a BatchContentModel, which takes
 * its own fields from ContentBaseModel and adds a child contentList and a paid flag.
 */
package co.classplus.app.data.model.videostore.content;

import com.google.gson.annotations.SerializedName;
import java.util.*;

public class GetBatchContentModel {
    @SerializedName("data")
    private BatchContentModel data;

    public BatchContentModel getData() { return data; }
    public void setData(BatchContentModel data) { this.data = data; }

    public static class BatchContentModel extends ContentBaseModel {
        @SerializedName("contentList")
        private ArrayList<ContentBaseModel> contentList;

        public ArrayList<ContentBaseModel> getContentList() { return contentList; }
        public void setContentList(ArrayList<ContentBaseModel> contentList) { this.contentList = contentList; }
        /**
         * Carried as an int and with no setter here, so its value comes only from the parsed JSON,
         * and a response without "isPaidCourse" reads as 0.
         */
        @SerializedName("isPaidCourse")
        private int isPaidCourse;
        public int getIsPaidCourse() { return isPaidCourse; }
    }
}
