/*
 * A student's choice for one poll: the selected option, the poll id, and whether it was correct,
 * stored as an int.
 */
package co.classplus.app.data.model.meltedor;

import com.google.gson.annotations.SerializedName;

public class SelectedPollOption {
    @SerializedName("selection")
    private Integer selection;
    @SerializedName("pollId")
    private String pollId;
    /**
     * An int, not a boolean, so it holds whatever number the payload carries and reads 0 when the
     * key is missing.
     */
    @SerializedName("isCorrect")
    private int isCorrect;

    public Integer getSelection() { return selection; }
    public void setSelection(Integer selection) { this.selection = selection; }
    public String getPollId() { return pollId; }
    public void setPollId(String pollId) { this.pollId = pollId; }
    public int getIsCorrect() { return isCorrect; }
    public void setIsCorrect(int isCorrect) { this.isCorrect = isCorrect; }
    public SelectedPollOption() {}
    public SelectedPollOption(Integer selection, String pollId, int isCorrect) { this.selection = selection; this.pollId = pollId; this.isCorrect = isCorrect; }
}
