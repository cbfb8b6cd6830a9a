/*
 * Describes a student entry in a selection list. Gson fills it, and it is parcelled as one JSON
 * string through GsonParcelCreator.
 */
package co.classplus.app.data.model.base;

import android.os.Parcel;
import android.os.Parcelable;
import co.classplus.app.ui.base.Selectable;
import com.google.gson.annotations.SerializedName;

public class StudentBaseModel extends Selectable {
    @SerializedName("id")
    private int id;
    @SerializedName("studentId")
    private int studentId;
    @SerializedName("name")
    private String name;
    @SerializedName("imageUrl")
    private String imageUrl;
    @SerializedName("signedUp")
    private int signedUp;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public int getStudentId() { return studentId; }
    public void setStudentId(int studentId) { this.studentId = studentId; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getImageUrl() { return imageUrl; }
    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
    public int getSignedUp() { return signedUp; }
    public void setSignedUp(int signedUp) { this.signedUp = signedUp; }
    /**
     * Selection keys on id, not studentId. Example: an entry with id 7 and studentId 120 has the
     * item id "7".
     */
    @Override public String getItemId() { return String.valueOf(id); }
    @Override public String getItemName() { return name; }

    /**
     * Writes this object's JSON so that the CREATOR below can read it back as a StudentBaseModel;
     * flags is not used.
     */
    @Override public void writeToParcel(Parcel dest, int flags) { GsonParcelCreator.write(this, dest); }
    public static final Parcelable.Creator<StudentBaseModel> CREATOR = new GsonParcelCreator<>(StudentBaseModel.class);
}
