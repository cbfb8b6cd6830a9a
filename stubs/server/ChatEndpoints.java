/*
 * Part of the server stand-in (see StandInServer): chat conversations between users and their
 * messages. A conversation lists its members; each member's last read message gives their unread count.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

class ChatEndpoints {

    static final int ONE_TO_ONE = 1;

    private final StandInServer server;

    ChatEndpoints(StandInServer server) {
        this.server = server;
    }

    void register(StandInServer server) {
        server.route("GET", "/v2/chat/conversations", this::conversations);
        server.route("POST", "/v2/chat/conversations", this::openConversation);
        server.route("GET", "/v2/chat/conversations/{conversationId}/messages", this::messages);
        server.route("POST", "/v2/chat/conversations/{conversationId}/messages", this::send);
    }

    private static int id(JsonObject record) {
        return record.get("id").getAsInt();
    }

    private static boolean isMember(JsonObject conversation, int userId) {
        return conversation.getAsJsonArray("memberIds").contains(new JsonPrimitive(userId));
    }

    private JsonObject requireConversation(JsonObject me, Request request) {
        int conversationId = request.pathInt("conversationId");
        JsonObject conversation = server.store.require("conversations", conversationId, "Conversation " + conversationId);
        if (!isMember(conversation, id(me))) {
            throw new ApiException(403, "FORBIDDEN", "You are not in this conversation");
        }
        return conversation;
    }

    /** The conversation's messages, newest first. */
    private List<JsonObject> messagesOf(JsonObject conversation) {
        List<JsonObject> found = server.store.find("chatMessages", m -> m.get("conversationId").getAsInt() == id(conversation));
        found.sort((a, b) -> Integer.compare(id(b), id(a)));
        return found;
    }

    /** The conversation as [me] sees it: a one-to-one chat is named after the other member; unread and last message. */
    private JsonObject view(JsonObject conversation, JsonObject me) {
        JsonObject out = new JsonObject();
        out.addProperty("conversationId", String.valueOf(id(conversation)));
        out.addProperty("conversationType", conversation.get("conversationType").getAsInt());
        String name = Request.optString(conversation, "conversationName");
        if (conversation.get("conversationType").getAsInt() == ONE_TO_ONE) {
            for (var member : conversation.getAsJsonArray("memberIds")) {
                JsonObject user = server.store.get("users", member.getAsInt());
                if (member.getAsInt() != id(me) && user != null) {
                    name = user.get("name").getAsString();
                }
            }
        }
        out.addProperty("conversationName", name);
        List<JsonObject> messages = messagesOf(conversation);
        JsonObject lastRead = conversation.has("lastReadIds") ? conversation.getAsJsonObject("lastReadIds") : new JsonObject();
        int readUpTo = lastRead.has(String.valueOf(id(me))) ? lastRead.get(String.valueOf(id(me))).getAsInt() : 0;
        out.addProperty("unreadMessageCount", messages.stream()
                .filter(m -> id(m) > readUpTo && m.get("userId").getAsInt() != id(me)).count());
        if (!messages.isEmpty()) {
            JsonObject last = messages.get(0);
            JsonObject details = new JsonObject();
            details.addProperty("lastMessageId", String.valueOf(id(last)));
            details.addProperty("lastMessageText", last.get("messageText").getAsString());
            details.addProperty("lastMessageTime", last.get("messageTime").getAsString());
            out.add("lastMessageDetails", details);
        }
        return out;
    }

    private static JsonObject message(JsonObject record) {
        JsonObject out = record.deepCopy();
        out.addProperty("messageId", String.valueOf(id(record)));
        out.addProperty("conversationId", String.valueOf(record.get("conversationId").getAsInt()));
        out.addProperty("messageStatus", 1);
        return out;
    }

    /** The signed-in user's conversations, the one with the latest message first. */
    private JsonObject conversations(Request request) {
        JsonObject me = server.auth.requireUser(request);
        List<JsonObject> mine = server.store.find("conversations", c -> isMember(c, id(me)));
        mine.sort((a, b) -> Integer.compare(latest(b), latest(a)));
        JsonArray list = new JsonArray();
        mine.forEach(c -> list.add(view(c, me)));
        JsonObject data = new JsonObject();
        data.add("conversations", list);
        return StandInServer.ok(null, data);
    }

    private int latest(JsonObject conversation) {
        List<JsonObject> messages = messagesOf(conversation);
        return messages.isEmpty() ? 0 : id(messages.get(0));
    }

    /** The one-to-one conversation with participantUserId, made when there is none yet; with its messages. */
    private JsonObject openConversation(Request request) {
        JsonObject me = server.auth.requireUser(request);
        int other = Request.optInt(request.body, "participantUserId", 0);
        if (other == id(me) || server.store.get("users", other) == null) {
            throw ApiException.invalid("participantUserId", "must name another user");
        }
        JsonObject conversation = server.store.findOne("conversations", c -> c.get("conversationType").getAsInt() == ONE_TO_ONE
                && isMember(c, id(me)) && isMember(c, other));
        if (conversation == null) {
            conversation = new JsonObject();
            conversation.addProperty("conversationType", ONE_TO_ONE);
            JsonArray members = new JsonArray();
            members.add(id(me));
            members.add(other);
            conversation.add("memberIds", members);
            conversation = server.store.insert("conversations", conversation);
        }
        return withMessages(conversation, me);
    }

    /** The conversation's messages, newest first; reading them marks them read. */
    private JsonObject messages(Request request) {
        JsonObject me = server.auth.requireUser(request);
        return withMessages(requireConversation(me, request), me);
    }

    private JsonObject withMessages(JsonObject conversation, JsonObject me) {
        JsonObject data = new JsonObject();
        data.add("conversation", view(conversation, me));
        JsonArray list = new JsonArray();
        List<JsonObject> messages = messagesOf(conversation);
        messages.forEach(m -> list.add(message(m)));
        data.add("messages", list);
        if (!messages.isEmpty()) {
            markRead(conversation, me, id(messages.get(0)));
        }
        return StandInServer.ok(null, data);
    }

    private static void markRead(JsonObject conversation, JsonObject me, int messageId) {
        if (!conversation.has("lastReadIds")) {
            conversation.add("lastReadIds", new JsonObject());
        }
        conversation.getAsJsonObject("lastReadIds").addProperty(String.valueOf(id(me)), messageId);
    }

    /** A member's text message (optionally a reply to parentMessageId), stamped now. */
    private JsonObject send(Request request) {
        JsonObject me = server.auth.requireUser(request);
        JsonObject conversation = requireConversation(me, request);
        String text = Request.optString(request.body, "messageText");
        if (text == null || text.trim().isEmpty()) {
            throw ApiException.invalid("messageText", "must not be empty");
        }
        JsonObject record = new JsonObject();
        record.addProperty("conversationId", id(conversation));
        record.addProperty("userId", id(me));
        record.addProperty("userName", me.get("name").getAsString());
        record.addProperty("messageType", 1);
        record.addProperty("messageText", text.trim());
        record.addProperty("messageIdentifierKey", Request.optString(request.body, "messageIdentifierKey"));
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        record.addProperty("messageTime", format.format(new Date()));
        record = server.store.insert("chatMessages", record);
        markRead(conversation, me, id(record));
        JsonObject data = new JsonObject();
        data.add("message", message(record));
        return StandInServer.ok("Message sent", data);
    }
}
