/*
 * Part of the server stand-in (see StandInServer): the user profile's batches tab (a student's batches
 * with their attendance; a tutor adds the student to a batch by its code, makes them (in)active in it or
 * removes them; the student asks to join batches) and a student's attendance history in a batch by
 * month, with the rating a present student gives a class.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.util.Comparator;
import java.util.List;

class AttendEndpoints {

    private final StandInServer server;
    private final BatchEndpoints batches;
    private final ProfileEndpoints profiles;

    AttendEndpoints(StandInServer server) {
        this.server = server;
        this.batches = new BatchEndpoints(server);
        this.profiles = new ProfileEndpoints(server);
    }

    void register(StandInServer server) {
        server.route("GET", "/v2/users/{userId}/profile/batches", this::profileBatches);
        server.route("POST", "/v2/users/{userId}/profile/batches", this::addByCode);
        server.route("GET", "/v2/users/{userId}/profile/batches/joinable", this::joinable);
        server.route("PUT", "/v2/users/{userId}/profile/batches/{batchCode}/status", this::setStatus);
        server.route("DELETE", "/v2/users/{userId}/profile/batches/{batchCode}", this::remove);
        server.route("GET", "/v2/batches/{batchId}/students/{studentId}/attendance", this::studentAttendance);
        server.route("POST", "/v2/attendance/{attendanceId}/feedback", this::rateClass);
    }

    // ---- helpers ----

    private static boolean isStudent(JsonObject user) {
        return user.get("type").getAsInt() == ProfileEndpoints.TYPE_STUDENT;
    }

    private List<JsonObject> attendanceOf(int batchId) {
        List<JsonObject> all = server.store.find("attendance", a -> a.get("batchId").getAsInt() == batchId);
        all.sort(Comparator.comparing((JsonObject a) -> a.get("date").getAsString()).reversed());
        return all;
    }

    private JsonObject feedbackOf(int attendanceId, int studentId) {
        return server.store.findOne("classFeedback", f -> f.get("attendanceId").getAsInt() == attendanceId
                && f.get("studentId").getAsInt() == studentId);
    }

    /** Only the organisation's tutor changes whose batches a student is in. */
    private JsonObject requireTutorAndStudent(Request request) {
        JsonObject me = server.auth.requireUser(request);
        JsonObject student = profiles.profiledUser(request);
        if (!BatchEndpoints.isTutor(me)) {
            throw new ApiException(403, "FORBIDDEN", "Only a tutor can change a student's batches");
        }
        if (!isStudent(student)) {
            throw ApiException.invalid("userId", "is not a student");
        }
        return student;
    }

    private JsonObject studentsBatch(JsonObject student, String code) {
        JsonObject batch = batches.batchByCode(BatchEndpoints.orgOf(student), code);
        if (batch == null || !BatchEndpoints.contains(batch, "students", student.get("id").getAsInt())) {
            throw ApiException.notFound("Batch " + code + " of this student");
        }
        return batch;
    }

    private static JsonArray without(JsonArray ids, int id) {
        JsonArray kept = new JsonArray();
        ids.forEach(e -> {
            if (e.getAsInt() != id) {
                kept.add(e);
            }
        });
        return kept;
    }

    // ---- the profile's batches tab ----

    /** The profiled user's batches (a student's, or a tutor's as faculty) with the student's attendance. */
    private JsonObject profileBatches(Request request) {
        JsonObject me = server.auth.requireUser(request);
        JsonObject user = profiles.profiledUser(request);
        int userId = user.get("id").getAsInt();
        boolean student = isStudent(user);
        // The org's tutor may act on every row; a student on their own rows.
        int permission = BatchEndpoints.isTutor(me) || me.get("id").getAsInt() == userId ? 1 : 0;
        List<JsonObject> mine = server.store.find("batches", b -> BatchEndpoints.orgOf(b) == BatchEndpoints.orgOf(user)
                && BatchEndpoints.contains(b, student ? "students" : "faculty", userId));
        JsonArray rows = new JsonArray();
        for (JsonObject b : mine) {
            int batchId = b.get("id").getAsInt();
            JsonObject row = new JsonObject();
            row.add("batchId", b.get("id"));
            row.add("batchCode", b.get("batchCode"));
            row.add("name", b.get("name"));
            row.add("courseName", b.get("courseName"));
            row.add("categoryName", b.get("categoryName"));
            row.addProperty("createdDate", Instant.ofEpochMilli(b.get("createdAt").getAsLong()).toString()
                    .replaceFirst("(\\d{2}:\\d{2}:\\d{2})Z$", "$1.000Z"));
            row.addProperty("isActive", BatchEndpoints.contains(b, "inactiveStudents", userId) ? 0 : 1);
            row.addProperty("hasPermission", permission);
            if (student) {
                List<JsonObject> classes = attendanceOf(batchId);
                JsonObject attendance = new JsonObject();
                attendance.addProperty("classesAttended",
                        classes.stream().filter(a -> BatchEndpoints.contains(a, "present", userId)).count());
                attendance.addProperty("totalClasses", classes.size());
                row.add("attendace", attendance);
            }
            rows.add(row);
        }
        JsonObject responseData = new JsonObject();
        responseData.add("batches", rows);
        responseData.add("userType", user.get("type"));
        JsonObject data = new JsonObject();
        data.add("responseData", responseData);
        return StandInServer.ok("", data);
    }

    /** The tutor adds the student to the batch with this code (any case). */
    private JsonObject addByCode(Request request) {
        JsonObject student = requireTutorAndStudent(request);
        String code = request.string(request.body, "batchCode");
        JsonObject batch = batches.batchByCode(BatchEndpoints.orgOf(student), code);
        if (batch == null) {
            throw new ApiException(404, "NOT_FOUND", "No batch has the code " + code);
        }
        int studentId = student.get("id").getAsInt();
        if (BatchEndpoints.contains(batch, "students", studentId)) {
            throw ApiException.invalid("batchCode", Request.optString(student, "name") + " is already in "
                    + batch.get("name").getAsString());
        }
        BatchEndpoints.array(batch, "students").add(studentId);
        return StandInServer.ok("Added to " + batch.get("name").getAsString(), null);
    }

    /** The organisation's batches the student is not in, for asking to join. */
    private JsonObject joinable(Request request) {
        JsonObject student = profiles.profiledUser(request);
        int studentId = student.get("id").getAsInt();
        JsonArray rows = new JsonArray();
        for (JsonObject b : server.store.find("batches", b -> BatchEndpoints.orgOf(b) == BatchEndpoints.orgOf(student)
                && Request.optInt(b, "isArchived", 0) == 0 && !BatchEndpoints.contains(b, "students", studentId))) {
            JsonObject row = new JsonObject();
            row.add("batchId", b.get("id"));
            row.add("batchCode", b.get("batchCode"));
            row.add("name", b.get("name"));
            rows.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("batches", rows);
        return StandInServer.ok("", data);
    }

    /** The tutor makes the student active (1) or inactive (0) in a batch of theirs. */
    private JsonObject setStatus(Request request) {
        JsonObject student = requireTutorAndStudent(request);
        JsonObject batch = studentsBatch(student, request.pathParams.get("batchCode"));
        int isActive = Request.optInt(request.body, "isActive", -1);
        if (isActive != 0 && isActive != 1) {
            throw ApiException.invalid("isActive", "must be 0 or 1");
        }
        int studentId = student.get("id").getAsInt();
        JsonArray inactive = without(BatchEndpoints.array(batch, "inactiveStudents"), studentId);
        if (isActive == 0) {
            inactive.add(studentId);
        }
        batch.add("inactiveStudents", inactive);
        return StandInServer.ok(isActive == 1 ? "Made active" : "Made inactive", null);
    }

    /** The tutor removes the student from a batch of theirs. */
    private JsonObject remove(Request request) {
        JsonObject student = requireTutorAndStudent(request);
        JsonObject batch = studentsBatch(student, request.pathParams.get("batchCode"));
        int studentId = student.get("id").getAsInt();
        batch.add("students", without(BatchEndpoints.array(batch, "students"), studentId));
        batch.add("inactiveStudents", without(BatchEndpoints.array(batch, "inactiveStudents"), studentId));
        return StandInServer.ok("Removed from " + batch.get("name").getAsString(), null);
    }

    // ---- a student's attendance ----

    /**
     * A student's classes of a month ("month" yyyy-MM) in a batch, newest first and paged, with whether
     * they were present and their rating; the totals of all classes and of the month. Seen by the
     * organisation's tutor, the student and the student's parent.
     */
    private JsonObject studentAttendance(Request request) {
        JsonObject me = server.auth.requireUser(request);
        int studentId = request.pathInt("studentId");
        int myId = me.get("id").getAsInt();
        JsonObject batch = server.store.require("batches", request.pathInt("batchId"), "Batch");
        boolean parent = StartEndpoints.isParentOf(server.store, me, studentId);
        if (BatchEndpoints.orgOf(batch) != BatchEndpoints.orgOf(me)
                || !(BatchEndpoints.isTutor(me) || myId == studentId || parent)) {
            throw ApiException.notFound("Batch");
        }
        String month = request.query.get("month");
        if (month == null || !month.matches("\\d{4}-\\d{2}")) {
            throw ApiException.invalid("month", "must be yyyy-MM");
        }
        List<JsonObject> classes = attendanceOf(batch.get("id").getAsInt());
        JsonArray rows = new JsonArray();
        int present = 0;
        int monthTotal = 0;
        int monthPresent = 0;
        for (JsonObject a : classes) {
            boolean wasPresent = BatchEndpoints.contains(a, "present", studentId);
            present += wasPresent ? 1 : 0;
            if (!a.get("date").getAsString().startsWith(month)) {
                continue;
            }
            monthTotal++;
            monthPresent += wasPresent ? 1 : 0;
            JsonObject row = new JsonObject();
            row.add("id", a.get("id"));
            row.addProperty("date", a.get("date").getAsString() + "T00:00:00.000Z");
            row.addProperty("isPresent", wasPresent ? 1 : 0);
            JsonObject timing = server.store.get("batchTimings", a.get("classId").getAsInt());
            row.add("topicName", timing == null ? null : timing.get("subjectName"));
            JsonObject feedback = feedbackOf(a.get("id").getAsInt(), studentId);
            row.addProperty("rating", feedback == null ? 0 : feedback.get("rating").getAsInt());
            row.add("feedback", feedback == null ? null : feedback.get("feedback"));
            rows.add(row);
        }
        int offset = parse(request.query.get("offset"));
        String limitParam = request.query.get("limit");
        int limit = limitParam == null ? rows.size() : parse(limitParam);
        JsonArray page = new JsonArray();
        for (int i = offset; i < Math.min(rows.size(), offset + limit); i++) {
            page.add(rows.get(i));
        }
        JsonObject data = new JsonObject();
        data.addProperty("totalAttendance", classes.size());
        data.addProperty("totalPresentCount", present);
        data.addProperty("monthTotalCount", monthTotal);
        data.addProperty("monthPresentCount", monthPresent);
        data.add("studentAttendances", page);
        JsonObject out = new JsonObject();
        out.add("data", data);
        return out;
    }

    private static int parse(String value) {
        try {
            return value == null ? 0 : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            throw ApiException.invalid("offset", "must be a number");
        }
    }

    /** A student who was present rates the class (1 to 5 stars) once, with an optional comment. */
    private JsonObject rateClass(Request request) {
        JsonObject me = server.auth.requireUser(request);
        int myId = me.get("id").getAsInt();
        JsonObject attendance = server.store.require("attendance", request.pathInt("attendanceId"), "Class");
        if (!BatchEndpoints.contains(attendance, "present", myId)) {
            throw ApiException.invalid("attendanceId", "only a student present in the class can rate it");
        }
        int rating = Request.optInt(request.body, "rating", 0);
        if (rating < 1 || rating > 5) {
            throw ApiException.invalid("rating", "must be 1 to 5");
        }
        if (feedbackOf(attendance.get("id").getAsInt(), myId) != null) {
            throw ApiException.invalid("attendanceId", "you have rated this class already");
        }
        JsonObject record = new JsonObject();
        record.add("attendanceId", attendance.get("id"));
        record.addProperty("studentId", myId);
        record.addProperty("rating", rating);
        record.addProperty("feedback", Request.optString(request.body, "feedback"));
        server.store.insert("classFeedback", record);
        return StandInServer.ok("Thanks for your feedback", null);
    }
}
