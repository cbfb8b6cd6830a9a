/*
 * Describes an error message: a TYPE value, heading, description and image, up to two Cta actions
 * each with colours and a DeeplinkModel, and an optional list of ContactErrorModel entries. Gson
 * reads the type key into the TYPE field and builds the nested objects. The outer object is
 * parcelled through GsonParcelCreator on both the write and the read side.
 */
package co.classplus.app.data.model.student;

import android.os.Parcel;
import android.os.Parcelable;
import co.classplus.app.data.model.base.GsonParcelCreator;
import co.classplus.app.data.model.common.deeplink.DeeplinkModel;
import com.google.gson.annotations.SerializedName;
import java.util.*;

public class StudentErrorModel implements Parcelable {
    @SerializedName("type")
    private TYPE type;
    @SerializedName("heading")
    private String heading;
    @SerializedName("description")
    private String description;
    @SerializedName("imageUrl")
    private String imageUrl;
    /**
     * cta1 and cta2 are independent and either may be null, so anywhere from zero to two actions
     * can be present.
     */
    @SerializedName("cta1")
    private Cta cta1;
    @SerializedName("cta2")
    private Cta cta2;
    /**
     * Null when absent. Each entry is a ContactErrorModel, which is itself Parcelable.
     */
    @SerializedName("errorList")
    private ArrayList<ContactErrorModel> errorList;

    public TYPE getType() { return type; }
    public void setType(TYPE type) { this.type = type; }
    public String getHeading() { return heading; }
    public void setHeading(String heading) { this.heading = heading; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public String getImageUrl() { return imageUrl; }
    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
    public Cta getCta1() { return cta1; }
    public void setCta1(Cta cta1) { this.cta1 = cta1; }
    public Cta getCta2() { return cta2; }
    public void setCta2(Cta cta2) { this.cta2 = cta2; }
    public ArrayList<ContactErrorModel> getErrorList() { return errorList; }
    public void setErrorList(ArrayList<ContactErrorModel> errorList) { this.errorList = errorList; }

    @Override public int describeContents() { return 0; }
    @Override public void writeToParcel(Parcel dest, int flags) { GsonParcelCreator.write(this, dest); }
    public static final Parcelable.Creator<StudentErrorModel> CREATOR = new GsonParcelCreator<>(StudentErrorModel.class);

    /**
     * Holds an action's text, three colour strings and a DeeplinkModel. It does not implement
     * Parcelable, so it cannot be put into a Parcel by itself.
     */
    public static class Cta {
        @SerializedName("text")
        private String text;
        @SerializedName("color")
        private String color;
        /**
         * The colours stay plain strings. Nothing here parses them or supplies a default.
         */
        @SerializedName("bgColor")
        private String bgColor;
        @SerializedName("borderColor")
        private String borderColor;
        @SerializedName("deeplink")
        private DeeplinkModel deeplink;

        public String getText() { return text; }
        public void setText(String text) { this.text = text; }
        public String getColor() { return color; }
        public void setColor(String color) { this.color = color; }
        public String getBgColor() { return bgColor; }
        public void setBgColor(String bgColor) { this.bgColor = bgColor; }
        public String getBorderColor() { return borderColor; }
        public void setBorderColor(String borderColor) { this.borderColor = borderColor; }
        public DeeplinkModel getDeeplink() { return deeplink; }
        public void setDeeplink(DeeplinkModel deeplink) { this.deeplink = deeplink; }
    }
}
