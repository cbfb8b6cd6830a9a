/*
 * Holds one contact entry (name, mobile and country code) paired with an error string.
 * StudentErrorModel carries a list of these. Parcelling in both directions goes through
 * GsonParcelCreator.
 */
package co.classplus.app.data.model.student;

import android.os.Parcel;
import android.os.Parcelable;
import co.classplus.app.data.model.base.GsonParcelCreator;
import com.google.gson.annotations.SerializedName;

public class ContactErrorModel implements Parcelable {
    @SerializedName("name")
    private String name;
    @SerializedName("mobile")
    private String mobile;
    /**
     * Kept apart from mobile, and nothing here joins them, so any caller that needs the full
     * number must combine the two itself.
     */
    @SerializedName("countryExt")
    private String countryExt;
    @SerializedName("error")
    private String error;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getMobile() { return mobile; }
    public void setMobile(String mobile) { this.mobile = mobile; }
    public String getCountryExt() { return countryExt; }
    public void setCountryExt(String countryExt) { this.countryExt = countryExt; }
    public String getError() { return error; }
    public void setError(String error) { this.error = error; }

    @Override public int describeContents() { return 0; }
    @Override public void writeToParcel(Parcel dest, int flags) { GsonParcelCreator.write(this, dest); }
    public static final Parcelable.Creator<ContactErrorModel> CREATOR = new GsonParcelCreator<>(ContactErrorModel.class);
}
