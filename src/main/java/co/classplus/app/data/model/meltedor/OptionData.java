/*
 * One answer option of a poll: its index, its label text, a nullable selection value and a
 * selection flag.
 */
package co.classplus.app.data.model.meltedor;

import com.google.gson.annotations.SerializedName;

public class OptionData {
    @SerializedName("index")
    private int index;
    @SerializedName("option")
    private String option;
    @SerializedName("selection")
    private Integer selection;
    /**
     * Starts false, so an object built in code or parsed from JSON lacking this key reads false,
     * not null.
     */
    @SerializedName("isSelected")
    private Boolean isSelected = false;

    public int getIndex() { return index; }
    public void setIndex(int index) { this.index = index; }
    public String getOption() { return option; }
    public void setOption(String option) { this.option = option; }
    public Integer getSelection() { return selection; }
    public void setSelection(Integer selection) { this.selection = selection; }
    public Boolean getIsSelected() { return isSelected; }
    public void setIsSelected(Boolean isSelected) { this.isSelected = isSelected; }
}
