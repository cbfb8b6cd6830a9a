/*
 * Gson reads the tab list from the "tabs" array nested under the response's "data" key.
 */
package co.classplus.app.data.model.dynamicStore;

import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

/** The tabs a store query names. */
public class DynamicStoreModel {
    @SerializedName("data")
    private DynamicStoreData data;

    public DynamicStoreData getData() { return data; }

    /**
     * Either level may be null when its key is absent, so check getData() before calling
     * getTabs().
     */
    public static class DynamicStoreData {
        @SerializedName("tabs")
        private ArrayList<DynamicStoreTabsModel> tabs;

        public ArrayList<DynamicStoreTabsModel> getTabs() { return tabs; }
        public void setTabs(ArrayList<DynamicStoreTabsModel> tabs) { this.tabs = tabs; }
    }
}
