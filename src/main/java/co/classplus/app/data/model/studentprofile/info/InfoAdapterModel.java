/*
 * Models one section of the profile's info tab: an id, an internal name and a display name, a
 * value with an editable flag, an expanded flag, an optional coloured footer and a list of
 * InfoItemModel rows. Gson reads it from InfoResponseModel's list, and it is Parcelable through
 * GsonParcelCreator.
 */
package co.classplus.app.data.model.studentprofile.info;

import android.os.Parcel;
import android.os.Parcelable;
import co.classplus.app.data.model.base.GsonParcelCreator;
import com.google.gson.annotations.SerializedName;
import java.util.*;

public class InfoAdapterModel implements Parcelable {
    @SerializedName("sectionId")
    private int sectionId;
    @SerializedName("sectionName")
    private String sectionName;
    @SerializedName("sectionNameToShow")
    private String sectionNameToShow;
    @SerializedName("value")
    private String value;
    /**
     * An int that reads as 0 when absent, while isExpended below is a real boolean that reads
     * false; the model is mutable, so setExpended changes this object in place.
     */
    @SerializedName("isValueEditable")
    private int isValueEditable;
    @SerializedName("isExpended")
    private boolean isExpended;
    /**
     * Null when the section has no footer key.
     */
    @SerializedName("sectionFooter")
    private SectionFooterData sectionFooter;
    /**
     * Null when absent; each entry may hold its own subSections, so the rows form a tree.
     */
    @SerializedName("subSections")
    private ArrayList<InfoItemModel> subSections;

    public int getSectionId() { return sectionId; }
    public void setSectionId(int sectionId) { this.sectionId = sectionId; }
    public String getSectionName() { return sectionName; }
    public void setSectionName(String sectionName) { this.sectionName = sectionName; }
    public String getSectionNameToShow() { return sectionNameToShow; }
    public void setSectionNameToShow(String sectionNameToShow) { this.sectionNameToShow = sectionNameToShow; }
    public String getValue() { return value; }
    public void setValue(String value) { this.value = value; }
    public int getIsValueEditable() { return isValueEditable; }
    public void setIsValueEditable(int isValueEditable) { this.isValueEditable = isValueEditable; }
    public boolean isExpended() { return isExpended; }
    public void setExpended(boolean isExpended) { this.isExpended = isExpended; }
    public SectionFooterData getSectionFooter() { return sectionFooter; }
    public void setSectionFooter(SectionFooterData sectionFooter) { this.sectionFooter = sectionFooter; }
    public ArrayList<InfoItemModel> getSubSections() { return subSections; }
    public void setSubSections(ArrayList<InfoItemModel> subSections) { this.subSections = subSections; }

    @Override public int describeContents() { return 0; }
    @Override public void writeToParcel(Parcel dest, int flags) { GsonParcelCreator.write(this, dest); }
    public static final Parcelable.Creator<InfoAdapterModel> CREATOR = new GsonParcelCreator<>(InfoAdapterModel.class);
}
