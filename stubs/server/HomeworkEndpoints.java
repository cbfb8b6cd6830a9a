/*
 * Part of the server stand-in (see StandInServer): a batch's homework, created and edited by its
 * tutor, submitted by students and reviewed by the tutor.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.HashSet;
import java.util.Arrays;

class HomeworkEndpoints {

    static final int STATUS_PENDING = 0;
    static final int STATUS_SUBMITTED = 1;
    static final int STATUS_APPROVED = 2;
    static final int STATUS_REJECTED = 3;
    private static final String[] FIELDS = {"topic", "notes", "startDate", "submissionDate", "lateSubmission",
            "notifyAfterDeadline", "sendSms", "allSelected", "totalStudentsInBatch", "selectedStudents",
            "unselectedStudents", "attachments"};

    private final StandInServer server;

    HomeworkEndpoints(StandInServer server) {
        this.server = server;
    }

    void register(StandInServer server) {
        server.route("POST", "/v2/homework", r -> create(r, null));
        server.route("POST", "/v2/homework/tutor", r -> create(r, null));
        server.route("PUT", "/v2/homework", this::update);
        server.route("POST", "/v2/batches/{batchCode}/homework", this::createOrEdit);
        server.route("GET", "/v2/batches/{batchCode}/homework", this::list);
        server.route("GET", "/v2/homework/{homeworkId}", this::detail);
        server.route("POST", "/v2/homework/{homeworkId}/submit", this::submit);
        server.route("GET", "/v2/homework/{homeworkId}/students/{studentId}", this::studentDetail);
        server.route("PUT", "/v2/homework/{homeworkId}/students/{studentId}/status", this::updateStatus);
        server.route("POST", "/v2/homework/{homeworkId}/students/{studentId}/remind", this::remind);
    }

    private JsonObject requireTutor(Request request) {
        JsonObject me = server.auth.requireUser(request);
        if (me.get("type").getAsInt() != UserEndpoints.TYPE_TUTOR) {
            throw new ApiException(403, "FORBIDDEN", "Only a tutor can do this");
        }
        return me;
    }

    private static JsonObject message(String message, JsonObject data) {
        JsonObject out = new JsonObject();
        out.addProperty("message", message);
        if (data != null) out.add("data", data);
        return out;
    }

    /** Copies the homework's fields from the body, checking the topic and (on create) a future deadline. */
    private static void apply(JsonObject homework, JsonObject body, boolean creating) {
        for (String field : FIELDS) {
            if (body.has(field)) homework.add(field, body.get(field).deepCopy());
        }
        String topic = Request.optString(homework, "topic");
        if (topic == null || topic.trim().isEmpty()) {
            throw ApiException.invalid("topic", "is required");
        }
        JsonElement deadline = homework.get("submissionDate");
        if (deadline == null || deadline.isJsonNull()) {
            throw ApiException.invalid("submissionDate", "is required");
        }
        if (creating && deadline.getAsLong() <= System.currentTimeMillis()) {
            throw ApiException.invalid("submissionDate", "must be in the future");
        }
        JsonElement start = homework.get("startDate");
        if (start != null && !start.isJsonNull() && start.getAsLong() > deadline.getAsLong()) {
            throw ApiException.invalid("startDate", "must be before the deadline");
        }
    }

    private JsonObject create(Request request, String batchCode) {
        JsonObject me = requireTutor(request);
        JsonObject body = request.body == null ? new JsonObject() : request.body;
        String code = batchCode != null ? batchCode : Request.optString(body, "batchCode");
        if (code == null || code.isEmpty()) {
            throw ApiException.invalid("batchCode", "is required");
        }
        JsonObject homework = new JsonObject();
        apply(homework, body, true);
        homework.addProperty("batchCode", code);
        homework.addProperty("tutorId", me.get("id").getAsInt());
        homework.addProperty("tutorName", Request.optString(me, "name"));
        homework.addProperty("createdAt", System.currentTimeMillis());
        server.store.insert("homework", homework);
        JsonObject data = new JsonObject();
        data.add("id", homework.get("id"));
        return message("Homework created", data);
    }

    private JsonObject update(Request request) {
        requireTutor(request);
        JsonObject body = request.body == null ? new JsonObject() : request.body;
        Integer id = Request.optInt(body, "id", null);
        if (id == null) {
            throw ApiException.invalid("id", "is required");
        }
        JsonObject homework = server.store.require("homework", id, "Homework " + id);
        JsonObject copy = homework.deepCopy();
        apply(copy, body, false);
        synchronized (server.store) {
            for (String field : FIELDS) {
                if (copy.has(field)) homework.add(field, copy.get(field));
            }
        }
        return message("Homework updated", null);
    }

    private JsonObject createOrEdit(Request request) {
        JsonObject body = request.body == null ? new JsonObject() : request.body;
        if (Request.optInt(body, "id", 0) > 0) {
            return update(request);
        }
        return create(request, request.pathParams.get("batchCode"));
    }

    /** A batch's homework by deadline, newest first, each with its category and, for a student (only theirs), their status. */
    private JsonObject list(Request request) {
        JsonObject me = server.auth.requireUser(request);
        String code = request.pathParams.get("batchCode");
        java.util.Map<String, String> query = new java.util.HashMap<>(request.query);
        query.putIfAbsent("sortBy", "submissionDate");
        query.putIfAbsent("order", "desc");
        boolean tutor = me.get("type").getAsInt() == UserEndpoints.TYPE_TUTOR;
        JsonObject page = server.store.query("homework", query, h -> code.equals(Request.optString(h, "batchCode"))
                && (tutor || givenTo(h, me.get("id").getAsInt())),
                new HashSet<>(Collections.singletonList("topic")), Collections.emptySet());
        long now = System.currentTimeMillis();
        JsonArray list = new JsonArray();
        for (JsonElement e : page.getAsJsonArray("list")) {
            JsonObject h = e.getAsJsonObject();
            JsonObject item = new JsonObject();
            item.add("id", h.get("id"));
            item.add("topic", h.get("topic"));
            item.add("tutorName", h.get("tutorName"));
            item.add("submissionDate", h.get("submissionDate"));
            item.addProperty("categoryType", h.get("submissionDate").getAsLong() >= now ? "Ongoing" : "Completed");
            if (tutor) {
                int submitted = server.store.find("homeworkSubmissions",
                        s -> s.get("homeworkId").getAsInt() == h.get("id").getAsInt()).size();
                item.addProperty("statusToShow", submitted + " submitted");
                item.addProperty("statusColor", "#1A73E8");
            } else {
                int status = statusOf(h.get("id").getAsInt(), me.get("id").getAsInt());
                item.addProperty("statusToShow", statusName(status));
                item.addProperty("statusColor", status == STATUS_PENDING ? "#E53935" : "#43A047");
            }
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.add("totalCount", page.get("totalCount"));
        return message(null, data);
    }

    private JsonObject submission(int homeworkId, int studentId) {
        return server.store.findOne("homeworkSubmissions",
                s -> s.get("homeworkId").getAsInt() == homeworkId && s.get("studentId").getAsInt() == studentId);
    }

    private int statusOf(int homeworkId, int studentId) {
        JsonObject s = submission(homeworkId, studentId);
        return s == null ? STATUS_PENDING : s.get("status").getAsInt();
    }

    /** Whether the homework was given to the student: all the batch's (as by default) but those left out, or those picked. */
    static boolean givenTo(JsonObject homework, int studentId) {
        return Request.optInt(homework, "allSelected", 1) == 1
                ? !BatchEndpoints.contains(homework, "unselectedStudents", studentId)
                : BatchEndpoints.contains(homework, "selectedStudents", studentId);
    }

    static String statusName(int status) {
        switch (status) {
            case STATUS_SUBMITTED: return "Submitted";
            case STATUS_APPROVED: return "Approved";
            case STATUS_REJECTED: return "Rejected";
            default: return "Pending";
        }
    }

    private JsonObject detail(Request request) {
        JsonObject me = server.auth.requireUser(request);
        int id = request.pathInt("homeworkId");
        JsonObject homework = server.store.require("homework", id, "Homework " + id).deepCopy();
        homework.addProperty("status", statusOf(id, me.get("id").getAsInt()));
        return message(null, homework);
    }

    /** A student's submission: their notes and attachments; allowed after the deadline only if late submission is on. */
    private JsonObject submit(Request request) {
        JsonObject me = server.auth.requireUser(request);
        int id = request.pathInt("homeworkId");
        JsonObject homework = server.store.require("homework", id, "Homework " + id);
        if (me.get("type").getAsInt() == UserEndpoints.TYPE_TUTOR) {
            throw new ApiException(403, "FORBIDDEN", "Only a student can submit homework");
        }
        boolean late = homework.get("submissionDate").getAsLong() < System.currentTimeMillis();
        if (late && Request.optInt(homework, "lateSubmission", 0) != 1) {
            throw ApiException.invalid("submissionDate", "the deadline has passed");
        }
        JsonObject body = request.body == null ? new JsonObject() : request.body;
        JsonObject s = submission(id, me.get("id").getAsInt());
        if (s == null) {
            s = new JsonObject();
            s.addProperty("homeworkId", id);
            s.addProperty("studentId", me.get("id").getAsInt());
            s.addProperty("name", Request.optString(me, "name"));
            server.store.insert("homeworkSubmissions", s);
        }
        synchronized (server.store) {
            if (body.has("notes")) s.add("notes", body.get("notes"));
            if (body.has("attachments")) s.add("attachments", body.get("attachments"));
            s.addProperty("status", STATUS_SUBMITTED);
            s.addProperty("submittedOn", System.currentTimeMillis());
            s.addProperty("late", late ? 1 : 0);
        }
        return message("Homework submitted", null);
    }

    private JsonObject studentDetail(Request request) {
        requireTutor(request);
        int id = request.pathInt("homeworkId");
        int studentId = request.pathInt("studentId");
        if (!givenTo(server.store.require("homework", id, "Homework " + id), studentId)) {
            throw ApiException.notFound("Student " + studentId + " of homework " + id);
        }
        JsonObject s = submission(id, studentId);
        JsonObject data = s == null ? new JsonObject() : s.deepCopy();
        data.addProperty("studentId", studentId);
        data.addProperty("homeworkId", id);
        if (!data.has("status")) data.addProperty("status", STATUS_PENDING);
        data.addProperty("statusToShow", statusName(data.get("status").getAsInt()));
        JsonObject student = server.store.get("users", studentId);
        if (student != null && !data.has("name")) data.add("name", student.get("name"));
        return message(null, data);
    }

    /** The tutor approves or rejects a submitted homework. */
    private JsonObject updateStatus(Request request) {
        requireTutor(request);
        int id = request.pathInt("homeworkId");
        int studentId = request.pathInt("studentId");
        server.store.require("homework", id, "Homework " + id);
        Integer status = request.body == null ? null : Request.optInt(request.body, "status", null);
        if (status == null || !Arrays.asList(STATUS_APPROVED, STATUS_REJECTED).contains(status)) {
            throw ApiException.invalid("status", "must be 2 (approved) or 3 (rejected)");
        }
        JsonObject s = submission(id, studentId);
        if (s == null) {
            throw ApiException.invalid("studentId", "has not submitted this homework");
        }
        synchronized (server.store) {
            s.addProperty("status", status);
        }
        return message("Status updated", null);
    }

    private JsonObject remind(Request request) {
        requireTutor(request);
        int id = request.pathInt("homeworkId");
        int studentId = request.pathInt("studentId");
        if (!givenTo(server.store.require("homework", id, "Homework " + id), studentId)) {
            throw ApiException.notFound("Student " + studentId + " of homework " + id);
        }
        if (statusOf(id, studentId) != STATUS_PENDING) {
            throw ApiException.invalid("studentId", "has already submitted this homework");
        }
        JsonObject reminder = new JsonObject();
        reminder.addProperty("homeworkId", id);
        reminder.addProperty("studentId", studentId);
        server.store.insert("homeworkReminders", reminder);
        return message("Reminder sent", null);
    }
}
