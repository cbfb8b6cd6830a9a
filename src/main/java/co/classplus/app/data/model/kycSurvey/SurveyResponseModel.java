/*
 * data is null when the JSON has no "data" key; inside it, id is 0 and name is null when their
 * keys are absent.
 */
package co.classplus.app.data.model.kycSurvey;

import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

/** A survey: its id, name and questions. */
public class SurveyResponseModel {
    @SerializedName("data")
    private Survey data;

    public Survey getData() { return data; }
    public void setData(Survey data) { this.data = data; }

    /**
     * Static, so Gson can build it without an enclosing response.
     */
    public static class Survey {
        @SerializedName("id")
        private int id;
        @SerializedName("name")
        private String name;
        /**
         * Starts empty, so a survey sent without "questions" yields an empty list instead of null,
         * unless the JSON gives an explicit null.
         */
        @SerializedName("questions")
        private ArrayList<SurveyQuestionModel> questions = new ArrayList<>();

        public int getId() { return id; }
        public void setId(int id) { this.id = id; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public ArrayList<SurveyQuestionModel> getQuestions() { return questions; }
        public void setQuestions(ArrayList<SurveyQuestionModel> questions) { this.questions = questions; }
    }
}
