/*
 * Pairs a filter key with its display name, read by Gson and made Parcelable so it can travel in
 * an Intent or Bundle; both Tab and SubTabs hold lists of it.
 */
package co.classplus.app.data.model.studentprofile;

import android.os.Parcel;
import android.os.Parcelable;
import co.classplus.app.data.model.base.GsonParcelCreator;
import com.google.gson.annotations.SerializedName;

public class SubTabFilter implements Parcelable {
    @SerializedName("key")
    private String key;
    @SerializedName("name")
    private String name;

    public String getKey() { return key; }
    public void setKey(String key) { this.key = key; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }

    @Override public int describeContents() { return 0; }
    /**
     * flags are not passed on; the whole object goes to GsonParcelCreator.write.
     */
    @Override public void writeToParcel(Parcel dest, int flags) { GsonParcelCreator.write(this, dest); }
    public static final Parcelable.Creator<SubTabFilter> CREATOR = new GsonParcelCreator<>(SubTabFilter.class);
}
