/*
 * Holds the parsed form of a batch-tests response. The outer object wraps one BatchTests under the
 * "data" key, and callers read its list, counts, scoreboard summary and footer card through
 * getters. No setters exist, so values come only from deserialization.
 */
package co.classplus.app.data.model.tests;

import co.classplus.app.data.model.base.TestBaseModel;
import co.classplus.app.data.model.peerchallenge.FooterCard;
import co.classplus.app.data.model.peerchallenge.ScoreBoardSummary;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

/** A page of a batch's tests, with how many match, the batch's student count and a student's scoreboard cards. */
public class BatchTestsModel {
    @SerializedName("data")
    private BatchTests data;

    public BatchTests getData() { return data; }

    public static class BatchTests {
        @SerializedName("tests")
        private ArrayList<TestBaseModel> tests = new ArrayList<>();
        @SerializedName("totalCount")
        private int totalCount;
        @SerializedName("studentsCount")
        private int studentsCount;
        @SerializedName("scoreBoardSummary")
        private ScoreBoardSummary scoreBoardSummary;
        @SerializedName("footerCard")
        private FooterCard footerCard;

        public ArrayList<TestBaseModel> getTests() { return tests; }
        public int getTotalCount() { return totalCount; }
        public int getStudentsCount() { return studentsCount; }
        public ScoreBoardSummary getScoreBoardSummary() { return scoreBoardSummary; }
        public FooterCard getFooterCard() { return footerCard; }
    }
}
