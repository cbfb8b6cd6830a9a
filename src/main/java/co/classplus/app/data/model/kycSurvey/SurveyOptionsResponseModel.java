package co.classplus.app.data.model.kycSurvey;

import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

/** The options of a child question for the option picked on its parent. */
public class SurveyOptionsResponseModel {
    /**
     * data starts empty, so a missing key gives an empty list, but an explicit JSON null still
     * yields null.
     */
    @SerializedName("data")
    private ArrayList<SurveyQuestionOptions> data = new ArrayList<>();

    public ArrayList<SurveyQuestionOptions> getData() { return data; }
    public void setData(ArrayList<SurveyQuestionOptions> data) { this.data = data; }
}
