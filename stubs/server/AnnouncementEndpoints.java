/*
 * Part of the server stand-in (see StandInServer): a batch's announcements and an online course's
 * notices (newest first, searched by message), a tutor sending one, and the batch owner accepting or
 * rejecting one.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.List;

class AnnouncementEndpoints {

    static final int PENDING = 0;
    static final int ACCEPTED = 1;
    static final int REJECTED = 2;

    private final StandInServer server;
    private final BatchEndpoints batches;

    AnnouncementEndpoints(StandInServer server) {
        this.server = server;
        this.batches = new BatchEndpoints(server);
    }

    void register(StandInServer server) {
        server.route("GET", "/v2/batches/{batchId}/announcements", this::batchAnnouncements);
        server.route("GET", "/v2/courses/{courseId}/notices", this::courseNotices);
        server.route("PUT", "/v2/announcements/{announcementId}/status", this::updateStatus);
        server.route("POST", "/v2/batches/{batchId}/announcements", this::sendToBatch);
        server.route("POST", "/v2/courses/{courseId}/notices", this::sendToCourse);
    }

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);

    /** A tutor's announcement, stamped now; a message is required. */
    private JsonObject announcement(Request request, JsonObject me) {
        if (!BatchEndpoints.isTutor(me)) {
            throw new ApiException(403, "FORBIDDEN", "Only a tutor can send an announcement");
        }
        String message = Request.optString(request.body, "message");
        if (message == null || message.trim().isEmpty()) {
            throw ApiException.invalid("message", "is required");
        }
        JsonObject a = new JsonObject();
        a.addProperty("message", message.trim());
        a.add("tutorName", me.get("name"));
        a.addProperty("time", TIME.format(Instant.now()));
        return a;
    }

    /** The batch's owner's announcement reaches its students at once; another tutor's awaits the owner's approval. */
    private JsonObject sendToBatch(Request request) {
        JsonObject me = server.auth.requireUser(request);
        JsonObject batch = batches.requireBatchById(me, request.pathInt("batchId"));
        JsonObject a = announcement(request, me);
        a.add("batchId", batch.get("id"));
        a.addProperty("status", batch.get("ownerId").getAsInt() == me.get("id").getAsInt() ? ACCEPTED : PENDING);
        server.store.insert("announcements", a);
        return StandInServer.ok("Announcement sent", null);
    }

    private JsonObject sendToCourse(Request request) {
        JsonObject me = server.auth.requireUser(request);
        int courseId = request.pathInt("courseId");
        server.store.require("courses", courseId, "Course " + courseId);
        JsonObject a = announcement(request, me);
        a.addProperty("courseId", courseId);
        a.addProperty("status", ACCEPTED);
        server.store.insert("announcements", a);
        return StandInServer.ok("Notice sent", null);
    }

    private JsonArray page(Request request, String field, int id) {
        String search = request.query.get("search");
        List<JsonObject> found = server.store.find("announcements", a -> a.has(field) && a.get(field).getAsInt() == id
                && (search == null || search.isEmpty()
                || a.get("message").getAsString().toLowerCase().contains(search.toLowerCase())));
        found.sort((a, b) -> b.get("time").getAsString().compareTo(a.get("time").getAsString()));
        int offset = request.query.get("offset") == null ? 0 : Integer.parseInt(request.query.get("offset"));
        int limit = request.query.get("limit") == null ? found.size() : Integer.parseInt(request.query.get("limit"));
        JsonArray out = new JsonArray();
        for (int i = offset; i < Math.min(found.size(), offset + limit); i++) {
            out.add(found.get(i).deepCopy());
        }
        return out;
    }

    /** Students of the batch see accepted announcements only; its tutors see all. */
    private JsonObject batchAnnouncements(Request request) {
        JsonObject me = server.auth.requireUser(request);
        int batchId = request.pathInt("batchId");
        JsonObject batch = batches.requireBatchById(me, batchId);
        JsonArray all = page(request, "batchId", batchId);
        JsonArray list = new JsonArray();
        all.forEach(a -> {
            if (BatchEndpoints.isTutor(me) || a.getAsJsonObject().get("status").getAsInt() == ACCEPTED) {
                list.add(a);
            }
        });
        JsonObject data = new JsonObject();
        data.add("announcementData", list);
        data.addProperty("totalStudentsInBatch", BatchEndpoints.array(batch, "students").size());
        return StandInServer.ok(null, data);
    }

    private JsonObject courseNotices(Request request) {
        server.auth.requireUser(request);
        JsonObject data = new JsonObject();
        data.add("announcementData", page(request, "courseId", request.pathInt("courseId")));
        return StandInServer.ok(null, data);
    }

    /** Only the owner of the announcement's batch accepts or rejects it, and only while it awaits approval. */
    private JsonObject updateStatus(Request request) {
        JsonObject me = server.auth.requireUser(request);
        int id = request.pathInt("announcementId");
        JsonObject announcement = server.store.require("announcements", id, "Announcement " + id);
        JsonObject batch = batches.requireBatchById(me, announcement.get("batchId").getAsInt());
        if (batch.get("ownerId").getAsInt() != me.get("id").getAsInt()) {
            throw new ApiException(403, "FORBIDDEN", "Only the batch's owner can accept or reject an announcement");
        }
        int status = Request.optInt(request.body, "status", -1);
        if (status != ACCEPTED && status != REJECTED) {
            throw ApiException.invalid("status", "must be 1 (accept) or 2 (reject)");
        }
        if (announcement.get("status").getAsInt() != PENDING) {
            throw ApiException.invalid("status", "the announcement was already answered");
        }
        announcement.addProperty("status", status);
        return StandInServer.ok("Announcement updated", null);
    }
}
