/*
 * Carries a screen name, five string parameters, source fields, a ParamList and a free-form
 * JsonObject of variables, all parsed by Gson. It implements Parcelable so it can travel in an
 * Android Parcel, and both writing and reading go through GsonParcelCreator.
 */
package co.classplus.app.data.model.common.deeplink;

import android.os.Parcel;
import android.os.Parcelable;
import co.classplus.app.data.model.base.GsonParcelCreator;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class DeeplinkModel implements Parcelable, Serializable {
    @SerializedName("paramFive")
    private String paramFive;

    @SerializedName("screen")
    private String screen;
    @SerializedName("paramOne")
    private String paramOne;
    @SerializedName("paramTwo")
    private String paramTwo;
    @SerializedName("paramThree")
    private String paramThree;
    @SerializedName("paramSource")
    private String paramSource;
    @SerializedName("paramFour")
    private String paramFour;
    @SerializedName("clickSource")
    private String clickSource;
    @SerializedName("paramList")
    private ParamList paramList;
    /**
     * Kept as a Gson JsonObject rather than a typed model, so whatever keys the JSON sends are
     * held without a fixed shape.
     */
    @SerializedName("variables")
    private JsonObject variables;

    public String getScreen() { return screen; }
    public void setScreen(String screen) { this.screen = screen; }
    public String getParamOne() { return paramOne; }
    public void setParamOne(String paramOne) { this.paramOne = paramOne; }
    public String getParamTwo() { return paramTwo; }
    public void setParamTwo(String paramTwo) { this.paramTwo = paramTwo; }
    public String getParamThree() { return paramThree; }
    public void setParamThree(String paramThree) { this.paramThree = paramThree; }
    public String getParamSource() { return paramSource; }
    public void setParamSource(String paramSource) { this.paramSource = paramSource; }
    public String getParamFour() { return paramFour; }
    public void setParamFour(String paramFour) { this.paramFour = paramFour; }
    public String getClickSource() { return clickSource; }
    public void setClickSource(String clickSource) { this.clickSource = clickSource; }
    public ParamList getParamList() { return paramList; }
    public void setParamList(ParamList paramList) { this.paramList = paramList; }
    public JsonObject getVariables() { return variables; }
    public void setVariables(JsonObject variables) { this.variables = variables; }

    /**
     * Returning 0 declares no special contents, such as file descriptors.
     */
    @Override public int describeContents() { return 0; }
    /**
     * Writes through GsonParcelCreator, and CREATOR reads through the same class, so the write
     * side and the read side must stay paired.
     */
    @Override public void writeToParcel(Parcel dest, int flags) { GsonParcelCreator.write(this, dest); }
    /**
     * Android looks up a public static final field named CREATOR to rebuild the object, so this
     * field must keep its name and modifiers.
     */
    public static final Parcelable.Creator<DeeplinkModel> CREATOR = new GsonParcelCreator<>(DeeplinkModel.class);
    public String getParamFive() { return paramFive; }
    public void setParamFive(String paramFive) { this.paramFive = paramFive; }
}
