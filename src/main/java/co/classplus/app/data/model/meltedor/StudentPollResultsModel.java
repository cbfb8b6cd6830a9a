/*
 * Groups a student's poll choices for one session: a list of SelectedPollOption entries plus the
 * session id, built empty for Gson or from both values.
 */
package co.classplus.app.data.model.meltedor;

import com.google.gson.annotations.SerializedName;
import java.util.*;

public class StudentPollResultsModel {
    @SerializedName("pollOptionsList")
    private ArrayList<SelectedPollOption> pollOptionsList;
    @SerializedName("sessionId")
    private String sessionId;

    public ArrayList<SelectedPollOption> getPollOptionsList() { return pollOptionsList; }
    public void setPollOptionsList(ArrayList<SelectedPollOption> pollOptionsList) { this.pollOptionsList = pollOptionsList; }
    public String getSessionId() { return sessionId; }
    public void setSessionId(String sessionId) { this.sessionId = sessionId; }
    public StudentPollResultsModel() {}
    /**
     * Stores the list reference as passed, so later changes to that list show up through this
     * object.
     */
    public StudentPollResultsModel(ArrayList<SelectedPollOption> pollOptionsList, String sessionId) { this.pollOptionsList = pollOptionsList; this.sessionId = sessionId; }
}
