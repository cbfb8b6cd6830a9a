/*
 * Parses a response's "data" object, which can carry a conversation, a list of messages and a
 * single message; it has getters only, so values come from Gson and any absent key leaves its
 * getter returning null.
 */
package co.classplus.app.data.model.chatV2;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/** A conversation with its messages (newest first), or the one message just sent. */
public class MessagesModel {
    @SerializedName("data")
    private Data data;

    public Data getData() { return data; }

    public static class Data {
        @SerializedName("conversation")
        private Conversation conversation;
        @SerializedName("messages")
        private ArrayList<MessageV2> messages;
        /**
         * Stored apart from messages; a response may fill one, both or neither.
         */
        @SerializedName("message")
        private MessageV2 message;

        public Conversation getConversation() { return conversation; }
        public ArrayList<MessageV2> getMessages() { return messages; }
        public MessageV2 getMessage() { return message; }
    }
}
