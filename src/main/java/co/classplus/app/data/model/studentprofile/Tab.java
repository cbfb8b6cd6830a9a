/*
 * Describes one tab of a user's profile as the server sends it: its name, a category string, the
 * filters for the tab itself and a list of SubTabs that each carry their own filters, giving a
 * two-level tab tree.
 */
package co.classplus.app.data.model.studentprofile;

import android.os.Parcel;
import android.os.Parcelable;
import co.classplus.app.data.model.base.GsonParcelCreator;
import com.google.gson.annotations.SerializedName;
import java.util.*;

public class Tab implements Parcelable {
    @SerializedName("tabName")
    private String tabName;
    /**
     * tabCategory is plain text from the server; the code here does not check it against any set
     * of values.
     */
    @SerializedName("tabCategory")
    private String tabCategory;
    @SerializedName("filters")
    private ArrayList<SubTabFilter> filters;
    @SerializedName("subTabs")
    private ArrayList<SubTabs> subTabs;

    public String getTabName() { return tabName; }
    public void setTabName(String tabName) { this.tabName = tabName; }
    public String getTabCategory() { return tabCategory; }
    public void setTabCategory(String tabCategory) { this.tabCategory = tabCategory; }
    public ArrayList<SubTabFilter> getFilters() { return filters; }
    public void setFilters(ArrayList<SubTabFilter> filters) { this.filters = filters; }
    public ArrayList<SubTabs> getSubTabs() { return subTabs; }
    public void setSubTabs(ArrayList<SubTabs> subTabs) { this.subTabs = subTabs; }

    @Override public int describeContents() { return 0; }
    @Override public void writeToParcel(Parcel dest, int flags) { GsonParcelCreator.write(this, dest); }
    public static final Parcelable.Creator<Tab> CREATOR = new GsonParcelCreator<>(Tab.class);
}
