/*
 * Unwraps a topics response: "data" holds two Topic lists, one under "tutorTopics" and one under
 * "allTopics".
 */
package co.classplus.app.data.model.tests;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/** A chapter's online tests: the tutor's own and all of them. */
public class TestTopicsModel {
    @SerializedName("data")
    private Data data;

    public Data getData() { return data; }

    public static class Data {
        /**
         * Neither list has an initializer, so either is null when its key is missing from the
         * response.
         */
        @SerializedName("tutorTopics")
        private ArrayList<Topic> tutorTopics;
        @SerializedName("allTopics")
        private ArrayList<Topic> allTopics;

        public ArrayList<Topic> getTutorTopics() { return tutorTopics; }
        public ArrayList<Topic> getAllTopics() { return allTopics; }
    }
}
