/*
 * Models one row of an info section and, through its own subSections list of InfoItemModel, any
 * depth of nested rows under it. Each row has ids tying it to its section, a key and a type
 * string, two text values and an icon URL, plus int flags for editing, sign up and showing only
 * while editing, and a boolean expanded state; it is Parcelable through GsonParcelCreator.
 */
package co.classplus.app.data.model.studentprofile.info;

import android.os.Parcel;
import android.os.Parcelable;
import co.classplus.app.data.model.base.GsonParcelCreator;
import com.google.gson.annotations.SerializedName;
import java.util.*;

public class InfoItemModel implements Parcelable {
    @SerializedName("id")
    private int id;
    /**
     * Sent per row; nothing here checks that it matches the enclosing InfoAdapterModel's
     * sectionId.
     */
    @SerializedName("sectionId")
    private int sectionId;
    @SerializedName("subSectionName")
    private String subSectionName;
    @SerializedName("key")
    private String key;
    /**
     * type is free text; the code here does not limit it to known values.
     */
    @SerializedName("type")
    private String type;
    @SerializedName("value")
    private String value;
    /**
     * Null when absent, like value.
     */
    @SerializedName("value2")
    private String value2;
    @SerializedName("iconUrl")
    private String iconUrl;
    @SerializedName("isValueEditable")
    private int isValueEditable;
    @SerializedName("isExpended")
    private boolean isExpended;
    @SerializedName("signedUp")
    private int signedUp;
    /**
     * These int flags read 0 when absent.
     */
    @SerializedName("showOnlyOnEdit")
    private int showOnlyOnEdit;
    /**
     * Recursive: a row's subSections hold InfoItemModel again, so any walk over them must recurse
     * or keep a stack, and a null or empty list ends a branch.
     */
    @SerializedName("subSections")
    private ArrayList<InfoItemModel> subSections;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public int getSectionId() { return sectionId; }
    public void setSectionId(int sectionId) { this.sectionId = sectionId; }
    public String getSubSectionName() { return subSectionName; }
    public void setSubSectionName(String subSectionName) { this.subSectionName = subSectionName; }
    public String getKey() { return key; }
    public void setKey(String key) { this.key = key; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public int getShowOnlyOnEdit() { return showOnlyOnEdit; }
    public void setShowOnlyOnEdit(int showOnlyOnEdit) { this.showOnlyOnEdit = showOnlyOnEdit; }
    public String getValue() { return value; }
    public void setValue(String value) { this.value = value; }
    public String getValue2() { return value2; }
    public void setValue2(String value2) { this.value2 = value2; }
    public String getIconUrl() { return iconUrl; }
    public void setIconUrl(String iconUrl) { this.iconUrl = iconUrl; }
    public int getIsValueEditable() { return isValueEditable; }
    public void setIsValueEditable(int isValueEditable) { this.isValueEditable = isValueEditable; }
    public boolean isExpended() { return isExpended; }
    public void setExpended(boolean isExpended) { this.isExpended = isExpended; }
    public int getSignedUp() { return signedUp; }
    public void setSignedUp(int signedUp) { this.signedUp = signedUp; }
    public ArrayList<InfoItemModel> getSubSections() { return subSections; }
    public void setSubSections(ArrayList<InfoItemModel> subSections) { this.subSections = subSections; }

    @Override public int describeContents() { return 0; }
    @Override public void writeToParcel(Parcel dest, int flags) { GsonParcelCreator.write(this, dest); }
    public static final Parcelable.Creator<InfoItemModel> CREATOR = new GsonParcelCreator<>(InfoItemModel.class);
}
