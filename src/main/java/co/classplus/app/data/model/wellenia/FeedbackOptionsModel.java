package co.classplus.app.data.model.wellenia;

import com.google.gson.annotations.SerializedName;

public class FeedbackOptionsModel {
    @SerializedName("text")
    private String text;
    @SerializedName("isSelected")
    private boolean isSelected;

    public String getText() { return text; }
    public void setText(String text) { this.text = text; }
    public boolean isSelected() { return isSelected; }
    public void setSelected(boolean isSelected) { this.isSelected = isSelected; }
}
