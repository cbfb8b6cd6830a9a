/*
 * Part of the server stand-in (see StandInServer): live classes. A tutor creates (starts) a session,
 * students look it up and join it (joining adds them to its participants), the tutor ends it.
 * Sessions are kept in the "live_sessions" collection under the session id the app sends.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

class LiveEndpoints {

    private final StandInServer server;

    LiveEndpoints(StandInServer server) {
        this.server = server;
    }

    void register(StandInServer server) {
        server.route("POST", "/v2/live/sessions/join", this::join);
        server.route("POST", "/v2/live/sessions/{sessionId}", this::create);
        server.route("GET", "/v2/live/sessions/{sessionId}", this::existing);
        server.route("POST", "/v2/live/sessions/{sessionId}/end", this::end);
    }

    /** Starts the session for the signed-in tutor; isExisting "1" resumes a live one instead of starting anew. */
    private JsonObject create(Request request) {
        JsonObject user = server.auth.requireUser(request);
        int sessionId = request.pathInt("sessionId");
        JsonObject session = server.store.get("live_sessions", sessionId);
        boolean resume = "1".equals(Request.optString(request.body, "isExisting"));
        if (session == null || !resume || !"live".equals(Request.optString(session, "status"))) {
            session = new JsonObject();
            session.addProperty("id", sessionId);
            session.addProperty("sessionId", String.valueOf(sessionId));
            session.addProperty("title", "Live class " + sessionId);
            session.addProperty("streamKey", "live-" + sessionId);
            session.addProperty("tutorId", user.get("id").getAsInt());
            session.addProperty("isTrial", 0);
            session.addProperty("remainingTime", 60 * 60L);
            session.addProperty("status", "live");
            session.addProperty("startedAt", System.currentTimeMillis());
            session.add("participants", new JsonArray());
            server.store.insert("live_sessions", session);
        }
        JsonObject out = new JsonObject();
        out.addProperty("status", "success");
        out.add("createData", session);
        return out;
    }

    /** The session as a joining user sees it; 404 when it was never started. */
    private JsonObject existing(Request request) {
        server.auth.requireUser(request);
        JsonObject session = server.store.require("live_sessions", request.pathInt("sessionId"), "Live session");
        JsonObject out = new JsonObject();
        out.add("existingData", session);
        return out;
    }

    /** Adds the signed-in user to a live session's participants; an ended or unknown session can't be joined. */
    private JsonObject join(Request request) {
        JsonObject user = server.auth.requireUser(request);
        Integer sessionId = Request.optInt(request.body, "sessionId", null);
        JsonObject session = sessionId == null ? null : server.store.get("live_sessions", sessionId);
        if (session == null) {
            throw ApiException.notFound("Live session");
        }
        if (!"live".equals(Request.optString(session, "status"))) {
            throw ApiException.invalid("sessionId", "This live class has ended");
        }
        JsonArray participants = session.getAsJsonArray("participants");
        if (!participants.contains(user.get("id"))) {
            participants.add(user.get("id"));
        }
        JsonObject recording = new JsonObject();
        recording.addProperty("video", false);
        recording.addProperty("hls", false);
        JsonObject data = new JsonObject();
        data.addProperty("isStudentSubscribed", true);
        data.add("hasRecording", recording);
        JsonObject out = new JsonObject();
        out.add("data", data);
        return out;
    }

    /** Ends the session; only its tutor may. */
    private JsonObject end(Request request) {
        JsonObject user = server.auth.requireUser(request);
        JsonObject session = server.store.require("live_sessions", request.pathInt("sessionId"), "Live session");
        if (session.get("tutorId").getAsInt() != user.get("id").getAsInt()) {
            throw ApiException.invalid("sessionId", "Only the tutor can end this live class");
        }
        session.addProperty("status", "ended");
        String recordingStatus = request.query.get("recordingStatus");
        if (recordingStatus != null) session.addProperty("recordingStatus", Integer.parseInt(recordingStatus));
        JsonObject out = new JsonObject();
        out.addProperty("message", "Live class ended");
        return out;
    }
}
