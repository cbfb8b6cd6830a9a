/*
 * One selectable feedback option read by Gson, with an int id, a color string, display text and an
 * isSelected flag.
 */
package co.classplus.app.data.model.wellenia;

import com.google.gson.annotations.SerializedName;

public class FeedbackOptionsModel {
    @SerializedName("id")
    private int id;
    @SerializedName("color")
    private String color;

    @SerializedName("text")
    private String text;
    /**
     * A missing key leaves this flag false, and setSelected changes only this object.
     */
    @SerializedName("isSelected")
    private boolean isSelected;

    public String getText() { return text; }
    public void setText(String text) { this.text = text; }
    public boolean isSelected() { return isSelected; }
    public void setSelected(boolean isSelected) { this.isSelected = isSelected; }
    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getColor() { return color; }
    public void setColor(String color) { this.color = color; }
}
