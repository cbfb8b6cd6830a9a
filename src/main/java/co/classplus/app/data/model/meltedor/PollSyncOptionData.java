/*
 * Syncs one poll's state: its id, counts of correct, wrong and unattempted answers, and the option
 * picked. It is built either empty for Gson or with all five values at once.
 */
package co.classplus.app.data.model.meltedor;

import com.google.gson.annotations.SerializedName;

public class PollSyncOptionData {
    @SerializedName("pollId")
    private String pollId;
    /**
     * The three counts are ints that default to 0 when absent; nothing here checks that they are
     * non-negative or add up to any total.
     */
    @SerializedName("correctAnswers")
    private int correctAnswers;
    @SerializedName("wrongAnswers")
    private int wrongAnswers;
    @SerializedName("unattemptedQuestions")
    private int unattemptedQuestions;
    /**
     * Boxed so null can stand for no option; an int would make that indistinguishable from option
     * 0.
     */
    @SerializedName("selectedOption")
    private Integer selectedOption;

    public String getPollId() { return pollId; }
    public void setPollId(String pollId) { this.pollId = pollId; }
    public int getCorrectAnswers() { return correctAnswers; }
    public void setCorrectAnswers(int correctAnswers) { this.correctAnswers = correctAnswers; }
    public int getWrongAnswers() { return wrongAnswers; }
    public void setWrongAnswers(int wrongAnswers) { this.wrongAnswers = wrongAnswers; }
    public int getUnattemptedQuestions() { return unattemptedQuestions; }
    public void setUnattemptedQuestions(int unattemptedQuestions) { this.unattemptedQuestions = unattemptedQuestions; }
    public Integer getSelectedOption() { return selectedOption; }
    public void setSelectedOption(Integer selectedOption) { this.selectedOption = selectedOption; }
    public PollSyncOptionData() {}
    public PollSyncOptionData(String pollId, int correctAnswers, int wrongAnswers, int unattemptedQuestions, Integer selectedOption) {
        this.pollId = pollId; this.correctAnswers = correctAnswers; this.wrongAnswers = wrongAnswers; this.unattemptedQuestions = unattemptedQuestions; this.selectedOption = selectedOption;
    }
}
