/*
 * Holds one survey question as parsed, with its options nested as SurveyQuestionOptions. Every
 * field has a setter, so answerText and the options can be changed after parsing.
 */
package co.classplus.app.data.model.kycSurvey;

import com.google.gson.annotations.SerializedName;
import java.util.*;

public class SurveyQuestionModel {
    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;
    @SerializedName("desc")
    private String desc;
    @SerializedName("type")
    private String type;
    @SerializedName("placeholder")
    private String placeholder;
    /**
     * Gson reads fields, not accessors, so the "isRequired" key fills this field whatever the
     * getter and setter are called; it is false when absent.
     */
    @SerializedName("isRequired")
    private boolean isRequired;
    @SerializedName("answerText")
    private String answerText;
    @SerializedName("parentId")
    private String parentId;
    /**
     * Starts as an empty list, so a missing "options" key gives an empty list rather than null; an
     * explicit null in the JSON or a call to setOptions(null) still leaves it null.
     */
    @SerializedName("options")
    private ArrayList<SurveyQuestionOptions> options = new ArrayList<>();

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getDesc() { return desc; }
    public void setDesc(String desc) { this.desc = desc; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getPlaceholder() { return placeholder; }
    public void setPlaceholder(String placeholder) { this.placeholder = placeholder; }
    public boolean isRequired() { return isRequired; }
    public void setRequired(boolean isRequired) { this.isRequired = isRequired; }
    public String getAnswerText() { return answerText; }
    public void setAnswerText(String answerText) { this.answerText = answerText; }
    public String getParentId() { return parentId; }
    public void setParentId(String parentId) { this.parentId = parentId; }
    public ArrayList<SurveyQuestionOptions> getOptions() { return options; }
    public void setOptions(ArrayList<SurveyQuestionOptions> options) { this.options = options; }
}
