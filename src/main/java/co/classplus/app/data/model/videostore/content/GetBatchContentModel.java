package co.classplus.app.data.model.videostore.content;

import com.google.gson.annotations.SerializedName;
import java.util.*;

public class GetBatchContentModel {
    @SerializedName("data")
    private BatchContentModel data;

    public BatchContentModel getData() { return data; }
    public void setData(BatchContentModel data) { this.data = data; }

    public static class BatchContentModel extends ContentBaseModel {
        @SerializedName("isSamplingEnabled")
        private int isSamplingEnabled;
        @SerializedName("samplingDuration")
        private Long samplingDuration;
        @SerializedName("contentList")
        private ArrayList<ContentBaseModel> contentList;

        public int getIsSamplingEnabled() { return isSamplingEnabled; }
        public void setIsSamplingEnabled(int isSamplingEnabled) { this.isSamplingEnabled = isSamplingEnabled; }
        public Long getSamplingDuration() { return samplingDuration; }
        public void setSamplingDuration(Long samplingDuration) { this.samplingDuration = samplingDuration; }
        public ArrayList<ContentBaseModel> getContentList() { return contentList; }
        public void setContentList(ArrayList<ContentBaseModel> contentList) { this.contentList = contentList; }
    }
}
