/*
 * Pairs a numeric id with a display name for selection lists. It is Serializable and is parcelled
 * as one JSON string through GsonParcelCreator.
 */
package co.classplus.app.data.model.base;

import android.os.Parcel;
import android.os.Parcelable;
import co.classplus.app.ui.base.Selectable;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class NameId extends Selectable implements Serializable {
    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public NameId() {}
    public NameId(String name, int id) { this.name = name; this.id = id; }
    @Override public String getItemId() { return String.valueOf(id); }
    @Override public String getItemName() { return name; }
    /**
     * Equality looks only at id, so new NameId("Maths", 3) equals new NameId("Physics", 3). Sets
     * and contains() treat any two items with the same id as one.
     */
    @Override public boolean equals(Object o) { return o instanceof NameId && ((NameId) o).id == id; }
    /**
     * Using the id itself as the hash keeps hashCode consistent with equals, since equal ids
     * always give equal hashes.
     */
    @Override public int hashCode() { return id; }
    /** Its name, as the labels that join picked items show it. */
    @Override public String toString() { return name; }

    @Override public void writeToParcel(Parcel dest, int flags) { GsonParcelCreator.write(this, dest); }
    public static final Parcelable.Creator<NameId> CREATOR = new GsonParcelCreator<>(NameId.class);
}
