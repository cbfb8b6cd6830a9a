package co.classplus.app.data.model.bundlerecommendation;

import co.classplus.app.data.model.wellenia.EmblemModel;
import com.google.gson.annotations.SerializedName;
import java.util.*;

public class Data {
    @SerializedName("id")
    private int id;
    @SerializedName("heading")
    private String heading;
    @SerializedName("color")
    private String color;
    @SerializedName("bgColor")
    private String bgColor;
    @SerializedName("bgTriangleColor")
    private String bgTriangleColor;
    @SerializedName("divisionEmblem")
    private EmblemModel divisionEmblem;
    @SerializedName("keys")
    private ArrayList<Key> keys;
    @SerializedName("value")
    private ArrayList<Key> value;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getHeading() { return heading; }
    public void setHeading(String heading) { this.heading = heading; }
    public String getColor() { return color; }
    public void setColor(String color) { this.color = color; }
    public String getBgColor() { return bgColor; }
    public void setBgColor(String bgColor) { this.bgColor = bgColor; }
    public String getBgTriangleColor() { return bgTriangleColor; }
    public void setBgTriangleColor(String bgTriangleColor) { this.bgTriangleColor = bgTriangleColor; }
    public EmblemModel getDivisionEmblem() { return divisionEmblem; }
    public void setDivisionEmblem(EmblemModel divisionEmblem) { this.divisionEmblem = divisionEmblem; }
    public ArrayList<Key> getKeys() { return keys; }
    public void setKeys(ArrayList<Key> keys) { this.keys = keys; }
    public ArrayList<Key> getValue() { return value; }
    public void setValue(ArrayList<Key> value) { this.value = value; }
}
