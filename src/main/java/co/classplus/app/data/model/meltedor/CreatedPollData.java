/*
 * Describes one poll: its id, question text, an optional correct answer and kind, and its options
 * as a list of OptionData entries.
 */
package co.classplus.app.data.model.meltedor;

import com.google.gson.annotations.SerializedName;
import java.util.*;

public class CreatedPollData {
    @SerializedName("pollId")
    private String pollId;
    @SerializedName("question")
    private String question;
    /**
     * Boxed Integer, so null marks an absent key, which a plain int would turn into 0; the same
     * holds for kind below.
     */
    @SerializedName("correctAnswer")
    private Integer correctAnswer;
    @SerializedName("kind")
    private Integer kind;
    @SerializedName("optionList")
    private ArrayList<OptionData> optionList;

    public String getPollId() { return pollId; }
    public void setPollId(String pollId) { this.pollId = pollId; }
    public String getQuestion() { return question; }
    public void setQuestion(String question) { this.question = question; }
    public Integer getCorrectAnswer() { return correctAnswer; }
    public void setCorrectAnswer(Integer correctAnswer) { this.correctAnswer = correctAnswer; }
    public Integer getKind() { return kind; }
    public void setKind(Integer kind) { this.kind = kind; }
    public ArrayList<OptionData> getOptionList() { return optionList; }
    public void setOptionList(ArrayList<OptionData> optionList) { this.optionList = optionList; }
}
