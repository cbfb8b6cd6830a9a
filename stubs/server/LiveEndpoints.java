/*
 * Part of the server stand-in (see StandInServer): live classes. A tutor creates (starts) a session,
 * students look it up and join it (joining adds them to its participants), the tutor ends it.
 * Sessions are kept in the "live_sessions" collection under the session id the app sends; a session of a
 * course's scheduled live class ("courseLiveClasses") takes its title, tutor and course from it.
 * livea: checking a session before starting it, starting (V3), looking up (V3), joining (both return the token
 * of the session's room, which the live SDK stand-in joins), the stream address, the time left, the number of
 * students in, the session's saved settings (metadata) and ending (V3).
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
        // livea
        server.route("POST", "/v2/live/sessions/check", this::check);
        server.route("GET", "/v3/live/sessions/existing", this::existingV3);
        server.route("POST", "/v3/live/sessions/start", this::startV3);
        server.route("POST", "/v3/live/sessions/join", this::joinV3);
        server.route("POST", "/v3/live/sessions/end", this::endV3);
        server.route("POST", "/v2/live/sessions/streamUrl", this::streamUrl);
        server.route("POST", "/v2/live/sessions/remainingTime", this::remainingTime);
        server.route("POST", "/v3/live/sessions/remainingTime", this::remainingTime);
        server.route("POST", "/v2/live/sessions/metadata", this::metadata);
        server.route("POST", "/v3/live/sessions/metadata", this::metadata);
        server.route("GET", "/v2/live/sessions/{sessionId}/students/count", this::studentCount);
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
            session = newSession(sessionId, user);
            session.addProperty("status", "live");
            session.addProperty("startedAt", System.currentTimeMillis());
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
        data.addProperty("token", roomToken(session, user));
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

    // ---- livea ----

    /** A session record for [sessionId] of the signed-in tutor: from the course's scheduled live class when there is one. */
    private JsonObject newSession(int sessionId, JsonObject user) {
        JsonObject scheduled = server.store.get("courseLiveClasses", sessionId);
        JsonObject session = new JsonObject();
        session.addProperty("id", sessionId);
        session.addProperty("sessionId", String.valueOf(sessionId));
        session.addProperty("title", scheduled != null ? Request.optString(scheduled, "title") : "Live class " + sessionId);
        session.addProperty("streamKey", "live-" + sessionId);
        session.addProperty("tutorId", user.get("id").getAsInt());
        session.addProperty("tutorLogo", "");
        session.addProperty("appLogo", "");
        session.addProperty("isTextAnimationEnabled", 0);
        session.addProperty("isLocalLogEnabled", 0);
        session.addProperty("isTrial", 0);
        session.addProperty("remainingTime", 60 * 60L);
        if (scheduled != null && scheduled.has("courseId")) {
            int courseId = scheduled.get("courseId").getAsInt();
            session.addProperty("baseCourseId", courseId);
            session.addProperty("promotedCourseId", courseId);
            JsonObject course = server.store.get("courses", courseId);
            if (course != null) session.add("popUpData", LivefEndpoints.purchasePopup(course)); // livef
            if (course != null && course.has("shareUrl")) {
                JsonObject links = new JsonObject();
                links.add("copyUrl", course.get("shareUrl"));
                session.add("socialLinksWebsite", links);
            }
        }
        session.add("participants", new JsonArray());
        return session;
    }

    /** The token of the session's room (the live SDK stand-in's room id). */
    private static String roomToken(JsonObject session, JsonObject user) {
        return "live-" + session.get("id").getAsInt();
    }

    private JsonObject session(JsonObject body, String field) {
        Integer sessionId = Request.optInt(body, field, null);
        if (sessionId == null) throw ApiException.invalid(field, "is required");
        return server.store.require("live_sessions", sessionId, "Live session");
    }

    private static void requireTutor(JsonObject session, JsonObject user) {
        if (session.get("tutorId").getAsInt() != user.get("id").getAsInt()) {
            throw ApiException.invalid("sessionId", "Only the tutor of this live class can do that");
        }
    }

    private static void requireLive(JsonObject session) {
        if (!"live".equals(Request.optString(session, "status"))) {
            throw ApiException.invalid("sessionId", "This live class has ended");
        }
    }

    /** The tutor checks a session before going live: its record (a scheduled one until started); 404 for no such class. */
    private JsonObject check(Request request) {
        JsonObject user = server.auth.requireUser(request);
        Integer sessionId = Request.optInt(request.body, "liveSessionId", null);
        if (sessionId == null) throw ApiException.invalid("liveSessionId", "is required");
        JsonObject session = server.store.get("live_sessions", sessionId);
        if (session == null) {
            JsonObject scheduled = server.store.get("courseLiveClasses", sessionId);
            if (scheduled == null) throw ApiException.notFound("Live session");
            if (scheduled.has("facultyId") && scheduled.get("facultyId").getAsInt() != user.get("id").getAsInt()) {
                throw ApiException.invalid("liveSessionId", "Only the tutor of this live class can start it");
            }
            session = newSession(sessionId, user);
            session.addProperty("status", "scheduled");
            server.store.insert("live_sessions", session);
        } else {
            requireTutor(session, user);
        }
        JsonObject out = new JsonObject();
        out.add("existingData", session);
        return out;
    }

    private JsonObject existingV3(Request request) {
        server.auth.requireUser(request);
        String id = request.query.get("sessionId");
        if (id == null) throw ApiException.invalid("sessionId", "is required");
        JsonObject session = server.store.require("live_sessions", Integer.parseInt(id), "Live session");
        JsonObject out = new JsonObject();
        out.add("existingData", session);
        return out;
    }

    /** Starts the session (V3): live from now, unless it is live already and isExisting is "1". */
    private JsonObject startV3(Request request) {
        JsonObject user = server.auth.requireUser(request);
        Integer sessionId = Request.optInt(request.body, "sessionId", null);
        if (sessionId == null) throw ApiException.invalid("sessionId", "is required");
        JsonObject session = server.store.get("live_sessions", sessionId);
        if (session != null) requireTutor(session, user);
        boolean resume = "1".equals(Request.optString(request.body, "isExisting"));
        if (session == null || !resume || !"live".equals(Request.optString(session, "status"))) {
            session = newSession(sessionId, user);
            session.addProperty("status", "live");
            session.addProperty("startedAt", System.currentTimeMillis());
            server.store.insert("live_sessions", session);
        }
        JsonObject data = session.deepCopy();
        data.add("isTextAnimation", session.get("isTextAnimationEnabled"));
        JsonObject out = new JsonObject();
        out.addProperty("status", "success");
        out.add("data", data);
        return out;
    }

    private JsonObject joinV3(Request request) {
        JsonObject user = server.auth.requireUser(request);
        JsonObject session = session(request.body, "sessionId");
        requireLive(session);
        JsonArray participants = session.getAsJsonArray("participants");
        if (!participants.contains(user.get("id"))) participants.add(user.get("id"));
        if (request.body.has("deviceInfo")) session.add("device_" + user.get("id").getAsInt(), request.body.get("deviceInfo"));
        JsonObject data = new JsonObject();
        data.addProperty("isStudentSubscribed", true);
        data.addProperty("token", roomToken(session, user));
        JsonObject out = new JsonObject();
        out.add("data", data);
        return out;
    }

    private JsonObject endV3(Request request) {
        JsonObject user = server.auth.requireUser(request);
        JsonObject session = session(request.body, "sessionId");
        requireTutor(session, user);
        session.addProperty("status", "ended");
        Integer recordingStatus = Request.optInt(request.body, "recordingStatus", null);
        if (recordingStatus != null) session.addProperty("recordingStatus", recordingStatus);
        JsonObject out = new JsonObject();
        out.addProperty("message", "Live class ended");
        return out;
    }

    /** Where the session's stream is read (HLS). */
    private JsonObject streamUrl(Request request) {
        JsonObject user = server.auth.requireUser(request);
        JsonObject session = session(request.body, "sessionId");
        requireTutor(session, user);
        session.addProperty("streamUrl", request.string(request.body, "url"));
        JsonObject out = new JsonObject();
        out.addProperty("message", "Stream url saved");
        return out;
    }

    private JsonObject remainingTime(Request request) {
        JsonObject user = server.auth.requireUser(request);
        JsonObject session = session(request.body, "liveSessionId");
        requireTutor(session, user);
        Integer remaining = Request.optInt(request.body, "remainingTime", null);
        if (remaining == null || remaining < 0) throw ApiException.invalid("remainingTime", "must be a number of seconds");
        session.addProperty("remainingTime", remaining.longValue());
        return StandInServer.ok("Remaining time saved", null);
    }

    /** The tutor's saved settings of the session (camera, mic, chat, pin, blocked users ...). */
    private JsonObject metadata(Request request) {
        JsonObject user = server.auth.requireUser(request);
        JsonObject session = session(request.body, "sessionId");
        requireTutor(session, user);
        if (!request.body.has("metadata") || !request.body.get("metadata").isJsonObject()) {
            throw ApiException.invalid("metadata", "is required");
        }
        session.add("metadata", request.body.getAsJsonObject("metadata"));
        return StandInServer.ok("Session metadata saved", null);
    }

    /** The students in the session now: all who joined but its tutor. */
    private JsonObject studentCount(Request request) {
        server.auth.requireUser(request);
        JsonObject session = server.store.require("live_sessions", request.pathInt("sessionId"), "Live session");
        int students = 0;
        for (com.google.gson.JsonElement id : session.getAsJsonArray("participants")) {
            if (id.getAsInt() != session.get("tutorId").getAsInt()) students++;
        }
        JsonObject data = new JsonObject();
        data.addProperty("count", session.getAsJsonArray("participants").size());
        data.addProperty("activeStudents", students);
        JsonObject out = new JsonObject();
        out.add("data", data);
        return out;
    }
}
