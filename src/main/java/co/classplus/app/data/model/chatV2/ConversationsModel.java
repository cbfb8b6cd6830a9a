/*
 * Parses a response whose "data" object holds a "conversations" array into Conversation objects;
 * it has getters only, so Gson fills it, and either level may be null.
 */
package co.classplus.app.data.model.chatV2;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/** The signed-in user's conversations. */
public class ConversationsModel {
    @SerializedName("data")
    private Data data;

    public Data getData() { return data; }

    public static class Data {
        @SerializedName("conversations")
        private ArrayList<Conversation> conversations;

        public ArrayList<Conversation> getConversations() { return conversations; }
    }
}
