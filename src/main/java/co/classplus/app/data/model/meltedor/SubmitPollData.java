/*
 * The answer to one poll: its id and the selected option, boxed so an unset selection stays null
 * rather than becoming option 0.
 */
package co.classplus.app.data.model.meltedor;

import com.google.gson.annotations.SerializedName;

public class SubmitPollData {
    @SerializedName("pollId")
    private String pollId;
    @SerializedName("selectedOption")
    private Integer selectedOption;

    public String getPollId() { return pollId; }
    public void setPollId(String pollId) { this.pollId = pollId; }
    public Integer getSelectedOption() { return selectedOption; }
    public void setSelectedOption(Integer selectedOption) { this.selectedOption = selectedOption; }
}
