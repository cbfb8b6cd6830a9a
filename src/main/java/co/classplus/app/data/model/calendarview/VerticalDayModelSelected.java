/*
 * Models one selectable day: a date string and a selected flag, plus a day name and day-of-month
 * number that only the four-argument constructor sets.
 */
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
    /**
     * Leaves isSelected false, dayName null and dayOfMonth 0.
     */
    public VerticalDayModelSelected(String date) { this.date = date; }
    private String dayName;
    private int dayOfMonth;
    public String getDayName() { return dayName; }
    public int getDayOfMonth() { return dayOfMonth; }
    public VerticalDayModelSelected(String dayName, int dayOfMonth, String date, boolean isSelected) {
        this.dayName = dayName; this.dayOfMonth = dayOfMonth; this.date = date; this.isSelected = isSelected;
    }
}
