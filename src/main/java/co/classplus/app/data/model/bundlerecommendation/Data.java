/*
 * Gson model of a bundle recommendation payload: an id, a heading, three color strings, an emblem,
 * and two grids of Key items under "keys" and "value". Getters and setters pass fields through
 * unchanged.
 */
package co.classplus.app.data.model.bundlerecommendation;

import co.classplus.app.data.model.wellenia.EmblemModel;
import com.google.gson.annotations.SerializedName;
import java.util.*;

public class Data {
    @SerializedName("id")
    private int id;
    @SerializedName("heading")
    private Heading heading;
    /**
     * Colors are kept as raw strings; nothing here parses them or checks their format.
     */
    @SerializedName("color")
    private String color;
    @SerializedName("bgColor")
    private String bgColor;
    @SerializedName("bgTriangleColor")
    private String bgTriangleColor;
    @SerializedName("divisionEmblem")
    private EmblemModel divisionEmblem;
    /**
     * Each grid is a list of rows, each row a list of Key, so keys.get(0).get(1) is the second
     * item of the first row; either level can be null or empty.
     */
    @SerializedName("keys")
    private ArrayList<ArrayList<Key>> keys;
    /**
     * Has the same type as keys but is filled from a separate JSON key; the two grids are not
     * linked.
     */
    @SerializedName("value")
    private ArrayList<ArrayList<Key>> value;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public Heading getHeading() { return heading; }
    public void setHeading(Heading heading) { this.heading = heading; }
    public String getColor() { return color; }
    public void setColor(String color) { this.color = color; }
    public String getBgColor() { return bgColor; }
    public void setBgColor(String bgColor) { this.bgColor = bgColor; }
    public String getBgTriangleColor() { return bgTriangleColor; }
    public void setBgTriangleColor(String bgTriangleColor) { this.bgTriangleColor = bgTriangleColor; }
    public EmblemModel getDivisionEmblem() { return divisionEmblem; }
    public void setDivisionEmblem(EmblemModel divisionEmblem) { this.divisionEmblem = divisionEmblem; }
    public ArrayList<ArrayList<Key>> getKeys() { return keys; }
    public void setKeys(ArrayList<ArrayList<Key>> keys) { this.keys = keys; }
    public ArrayList<ArrayList<Key>> getValue() { return value; }
    public void setValue(ArrayList<ArrayList<Key>> value) { this.value = value; }

    /** The list's heading: its text and the emblem shown beside it. */
    public static class Heading {
        /**
         * Heading has getters only, so these fields are set only by Gson's reflection.
         */
        @SerializedName("text")
        private String text;
        @SerializedName("emblem")
        private EmblemModel emblem;

        public String getText() { return text; }
        public EmblemModel getEmblem() { return emblem; }
    }
}
