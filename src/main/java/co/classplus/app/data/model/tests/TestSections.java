/*
 * Carries one section's id, name and marks, read from JSON and passed between Android components
 * as a Parcelable, with parcelling done both ways through GsonParcelCreator.
 */
package co.classplus.app.data.model.tests;

import android.os.Parcel;
import android.os.Parcelable;
import co.classplus.app.data.model.base.GsonParcelCreator;
import com.google.gson.annotations.SerializedName;

public class TestSections implements Parcelable {
    @SerializedName("sectionId")
    private int sectionId;
    @SerializedName("sectionName")
    private String sectionName;
    /**
     * This is a boxed Double, so a missing value stays null rather than 0.0. Unboxing it into a
     * double without a check throws.
     */
    @SerializedName("maxMarks")
    private Double maxMarks;
    @SerializedName("scoredMarks")
    private Double scoredMarks;

    public int getSectionId() { return sectionId; }
    public void setSectionId(int sectionId) { this.sectionId = sectionId; }
    public String getSectionName() { return sectionName; }
    public void setSectionName(String sectionName) { this.sectionName = sectionName; }
    public Double getMaxMarks() { return maxMarks; }
    public void setMaxMarks(Double maxMarks) { this.maxMarks = maxMarks; }
    public Double getScoredMarks() { return scoredMarks; }
    public void setScoredMarks(Double scoredMarks) { this.scoredMarks = scoredMarks; }

    @Override public int describeContents() { return 0; }
    /**
     * Writing delegates to GsonParcelCreator.write, and CREATOR below reads with the same helper
     * for this class, so the two must change together.
     */
    @Override public void writeToParcel(Parcel dest, int flags) { GsonParcelCreator.write(this, dest); }
    public static final Parcelable.Creator<TestSections> CREATOR = new GsonParcelCreator<>(TestSections.class);
}
