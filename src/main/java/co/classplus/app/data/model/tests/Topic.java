/*
 * Models a test topic that can be parcelled and shown through Selectable, with getItemId and
 * getItemName supplying the id and label.
 */
package co.classplus.app.data.model.tests;

import android.os.Parcel;
import android.os.Parcelable;
import co.classplus.app.data.model.base.GsonParcelCreator;
import co.classplus.app.ui.base.Selectable;
import com.google.gson.annotations.SerializedName;

public class Topic extends Selectable {
    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;
    /**
     * A numeric type code taken as sent; it reads 0 when the key is absent.
     */
    @SerializedName("onlineTestType")
    private int onlineTestType;
    @SerializedName("previewUrl")
    private String previewUrl;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public int getOnlineTestType() { return onlineTestType; }
    public void setOnlineTestType(int onlineTestType) { this.onlineTestType = onlineTestType; }
    public String getPreviewUrl() { return previewUrl; }
    public void setPreviewUrl(String previewUrl) { this.previewUrl = previewUrl; }
    /**
     * The int id is turned into its decimal string, so id 42 becomes "42".
     */
    @Override public String getItemId() { return String.valueOf(id); }
    @Override public String getItemName() { return name; }

    /**
     * Parcelling delegates to GsonParcelCreator, and CREATOR below reads through the same helper
     * for Topic.
     */
    @Override public void writeToParcel(Parcel dest, int flags) { GsonParcelCreator.write(this, dest); }
    public static final Parcelable.Creator<Topic> CREATOR = new GsonParcelCreator<>(Topic.class);
}
