/*
 * Describes one sub tab of a profile tab: an id, a name and the filters it offers, each a
 * SubTabFilter; it is Parcelable through GsonParcelCreator like the other profile models.
 */
package co.classplus.app.data.model.studentprofile;

import android.os.Parcel;
import android.os.Parcelable;
import co.classplus.app.data.model.base.GsonParcelCreator;
import com.google.gson.annotations.SerializedName;
import java.util.*;

public class SubTabs implements Parcelable {
    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;
    /**
     * Null when the key is absent; setFilters stores the reference it gets, so the list stays
     * shared with the caller.
     */
    @SerializedName("filters")
    private ArrayList<SubTabFilter> filters;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public ArrayList<SubTabFilter> getFilters() { return filters; }
    public void setFilters(ArrayList<SubTabFilter> filters) { this.filters = filters; }

    @Override public int describeContents() { return 0; }
    @Override public void writeToParcel(Parcel dest, int flags) { GsonParcelCreator.write(this, dest); }
    public static final Parcelable.Creator<SubTabs> CREATOR = new GsonParcelCreator<>(SubTabs.class);
}
