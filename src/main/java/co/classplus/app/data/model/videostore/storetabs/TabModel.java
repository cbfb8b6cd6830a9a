/*
 * Describes one store tab: its name, its category, and three lists of name-id pairs for sorting,
 * categories and filters. The tab is Parcelable, so it can be passed between Android components.
 */
package co.classplus.app.data.model.videostore.storetabs;

import android.os.Parcel;
import android.os.Parcelable;
import co.classplus.app.data.model.base.GsonParcelCreator;
import co.classplus.app.data.model.base.NameId;
import com.google.gson.annotations.SerializedName;
import java.util.*;

public class TabModel implements Parcelable {
    @SerializedName("tabName")
    private String tabName;
    @SerializedName("tabCategory")
    private String tabCategory;
    /**
     * Each list is null when its key is missing. The lists are stored and returned by reference,
     * not copied.
     */
    @SerializedName("sortData")
    private ArrayList<NameId> sortData;
    @SerializedName("categories")
    private ArrayList<NameId> categories;
    @SerializedName("filters")
    private ArrayList<NameId> filters;

    public String getTabName() { return tabName; }
    public void setTabName(String tabName) { this.tabName = tabName; }
    public String getTabCategory() { return tabCategory; }
    public void setTabCategory(String tabCategory) { this.tabCategory = tabCategory; }
    public ArrayList<NameId> getSortData() { return sortData; }
    public void setSortData(ArrayList<NameId> sortData) { this.sortData = sortData; }
    public ArrayList<NameId> getCategories() { return categories; }
    public void setCategories(ArrayList<NameId> categories) { this.categories = categories; }
    public ArrayList<NameId> getFilters() { return filters; }
    public void setFilters(ArrayList<NameId> filters) { this.filters = filters; }

    /**
     * Returns 0, which declares no special contents such as file descriptors.
     */
    @Override public int describeContents() { return 0; }
    /**
     * Writing is handed to GsonParcelCreator.write, which gets this object and the target parcel.
     * The matching read goes through CREATOR, which is built from the same helper class.
     */
    @Override public void writeToParcel(Parcel dest, int flags) { GsonParcelCreator.write(this, dest); }
    /**
     * Android looks for this public static final field by the name CREATOR when it rebuilds a
     * TabModel from a parcel. Here it is a GsonParcelCreator constructed with TabModel.class.
     */
    public static final Parcelable.Creator<TabModel> CREATOR = new GsonParcelCreator<>(TabModel.class);
}
