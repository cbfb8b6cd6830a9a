/*
 * Wraps a store-tabs response. Gson reads "data" into StoreTabs, which holds a list of tabs and a
 * list of help videos.
 */
package co.classplus.app.data.model.videostore.storetabs;

import co.classplus.app.data.model.jwplayer.HelpVideoData;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

/** The store's tabs and its help videos. */
public class StoreTabsModel {
    @SerializedName("data")
    private StoreTabs data;

    public StoreTabs getData() { return data; }

    /**
     * There are no setters, so these lists are set only through deserialization. Each list is null
     * when its key is absent.
     */
    public static class StoreTabs {
        @SerializedName("tabs")
        private ArrayList<TabModel> tabs;
        @SerializedName("helpVideos")
        private ArrayList<HelpVideoData> helpVideos;

        public ArrayList<TabModel> getTabs() { return tabs; }
        public ArrayList<HelpVideoData> getHelpVideos() { return helpVideos; }
    }
}
