/*
 * Holds a contact's name, mobile and email, set by Gson or the setters, and travels between
 * Android components as a Parcelable through GsonParcelCreator.
 */
package co.classplus.app.data.model.contact;

import android.os.Parcel;
import android.os.Parcelable;
import co.classplus.app.data.model.base.GsonParcelCreator;
import com.google.gson.annotations.SerializedName;

public class ContactModel implements Parcelable {
    @SerializedName("name")
    private String name;
    @SerializedName("mobile")
    private String mobile;
    @SerializedName("email")
    private String email;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getMobile() { return mobile; }
    public void setMobile(String mobile) { this.mobile = mobile; }
    public String getEmail() { return email; }
    public void setEmail(String email) { this.email = email; }
    public ContactModel() {}
    /**
     * Copies the three string references. Strings are immutable, so later setter calls on one
     * object do not change the other; a null argument throws NullPointerException.
     */
    public ContactModel(ContactModel other) { this.name = other.name; this.mobile = other.mobile; this.email = other.email; }

    @Override public int describeContents() { return 0; }
    @Override public void writeToParcel(Parcel dest, int flags) { GsonParcelCreator.write(this, dest); }
    /**
     * Android looks up this public static field by its name, CREATOR, to rebuild the object.
     */
    public static final Parcelable.Creator<ContactModel> CREATOR = new GsonParcelCreator<>(ContactModel.class);
}
