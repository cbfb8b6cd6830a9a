/*
 * Models one weekday as a Calendar day number, with optional start and end time strings and a
 * selected flag. The static helpers build the full week and count the chosen days.
 */
package co.classplus.app.data.model.days;

import com.google.gson.annotations.SerializedName;
import java.util.*;

public class Day {
    @SerializedName("dayNumber")
    private int dayNumber;
    @SerializedName("dayStartTime")
    private String dayStartTime;
    @SerializedName("dayEndTime")
    private String dayEndTime;
    /**
     * A Boolean object, so JSON can set it to null; the counting helper treats null as not
     * selected.
     */
    @SerializedName("isSelected")
    private Boolean isSelected = false;

    public int getDayNumber() { return dayNumber; }
    public void setDayNumber(int dayNumber) { this.dayNumber = dayNumber; }
    public String getDayStartTime() { return dayStartTime; }
    public void setDayStartTime(String dayStartTime) { this.dayStartTime = dayStartTime; }
    public String getDayEndTime() { return dayEndTime; }
    public void setDayEndTime(String dayEndTime) { this.dayEndTime = dayEndTime; }
    public Boolean getIsSelected() { return isSelected; }
    public void setIsSelected(Boolean isSelected) { this.isSelected = isSelected; }
    public Day() {}
    public Day(int dayNumber, boolean isSelected) { this.dayNumber = dayNumber; this.isSelected = isSelected; }
    /**
     * Writes the same field as setIsSelected.
     */
    public void setSelected(boolean selected) { this.isSelected = selected; }
    /** The seven days of the week, Sunday first, each selected or not as asked. */
    public static ArrayList<Day> getDaysList(boolean selected) {
        ArrayList<Day> days = new ArrayList<>();
        // Runs from Calendar.SUNDAY (1) to Calendar.SATURDAY (7). So getDaysList(true) yields
        // seven days numbered 1 to 7, and getSelectedDaysCount of that list is 7.
        for (int d = Calendar.SUNDAY; d <= Calendar.SATURDAY; d++) days.add(new Day(d, selected));
        return days;
    }
    public static int getSelectedDaysCount(ArrayList<Day> days) {
        int count = 0;
        // A null list counts as 0.
        if (days != null) for (Day day : days) if (Boolean.TRUE.equals(day.isSelected)) count++;
        return count;
    }
}
