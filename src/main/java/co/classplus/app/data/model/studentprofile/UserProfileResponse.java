package co.classplus.app.data.model.studentprofile;

import com.google.gson.annotations.SerializedName;
import java.util.*;

/** The user profile's header: whom it shows (metaData) and the tabs the server names for them. */
public class UserProfileResponse {
    /**
     * The metaData and tabs sit under data. Any level is null when its key is absent.
     */
    @SerializedName("data")
    private Data data;

    public Data getData() { return data; }
    public void setData(Data data) { this.data = data; }

    public static class Data {
        @SerializedName("metaData")
        private MetaData metaData;
        /**
         * Null, not empty, when the key is absent.
         */
        @SerializedName("tabs")
        private ArrayList<Tab> tabs;

        public MetaData getMetaData() { return metaData; }
        public void setMetaData(MetaData metaData) { this.metaData = metaData; }
        public ArrayList<Tab> getTabs() { return tabs; }
        public void setTabs(ArrayList<Tab> tabs) { this.tabs = tabs; }
    }
}
