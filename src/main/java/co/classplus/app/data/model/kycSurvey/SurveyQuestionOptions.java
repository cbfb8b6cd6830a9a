/*
 * Holds one option's id and name plus isSelected. Gson fills isSelected from the "isSelected" key,
 * it is false when absent, and setSelected lets a caller change it after parsing.
 */
package co.classplus.app.data.model.kycSurvey;

import com.google.gson.annotations.SerializedName;

public class SurveyQuestionOptions {
    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;
    @SerializedName("isSelected")
    private boolean isSelected;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public boolean isSelected() { return isSelected; }
    public void setSelected(boolean isSelected) { this.isSelected = isSelected; }
}
