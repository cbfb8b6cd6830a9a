package co.classplus.app.data.model.calendarview;

import com.google.gson.annotations.SerializedName;

public class VerticalDayModelSelected {
    @SerializedName("date")
    private String date;
    @SerializedName("isSelected")
    private boolean isSelected;

    public String getDate() { return date; }
    public void setDate(String date) { this.date = date; }
    public boolean isSelected() { return isSelected; }
    public void setSelected(boolean isSelected) { this.isSelected = isSelected; }
    public VerticalDayModelSelected() {}
    public VerticalDayModelSelected(String date) { this.date = date; }
}
