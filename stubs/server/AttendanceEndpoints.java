/*
 * Part of the server stand-in (see StandInServer): a batch's classes on a date with their attendance,
 * and a tutor saving a class's attendance.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;

class AttendanceEndpoints {

    private final StandInServer server;
    private final BatchEndpoints batches;

    AttendanceEndpoints(StandInServer server) {
        this.server = server;
        this.batches = new BatchEndpoints(server);
    }

    void register(StandInServer server) {
        server.route("GET", "/v2/batches/{batchId}/class-events", this::classEvents);
        server.route("POST", "/v2/batches/{batchId}/classes/{classId}/attendance", this::markAttendance);
    }

    private JsonObject attendanceOf(int classId, String date) {
        return server.store.findOne("attendance", a -> a.get("classId").getAsInt() == classId
                && a.get("date").getAsString().equals(date));
    }

    /** The classes of the date's weekday (search by subject), each with its attendance on that date. */
    private JsonObject classEvents(Request request) {
        JsonObject me = server.auth.requireUser(request);
        int batchId = request.pathInt("batchId");
        JsonObject batch = batches.requireBatchById(me, batchId);
        String date = request.query.get("date");
        if (date == null || date.isEmpty()) {
            date = LocalDate.now().toString();
        }
        boolean past = !LocalDate.parse(date).isAfter(LocalDate.now());
        String search = request.query.get("search");
        int students = BatchEndpoints.array(batch, "students").size();
        JsonArray all = new JsonArray();
        for (JsonElement e : batches.timingsOf(batchId, BatchEndpoints.weekday(date))) {
            JsonObject t = e.getAsJsonObject();
            if (search != null && !search.isEmpty()
                    && !t.get("subjectName").getAsString().toLowerCase().contains(search.toLowerCase())) {
                continue;
            }
            JsonObject marked = attendanceOf(t.get("classId").getAsInt(), date);
            t.addProperty("canTakeAttendance", BatchEndpoints.isTutor(me) && past ? 1 : 0);
            t.addProperty("marked", marked != null ? 1 : 0);
            t.addProperty("presentStudents", marked != null ? marked.getAsJsonArray("present").size() : 0);
            t.addProperty("totalStudents", students);
            all.add(t);
        }
        int offset = parse(request.query.get("offset"), 0);
        int limit = parse(request.query.get("limit"), all.size());
        JsonArray page = new JsonArray();
        for (int i = offset; i < Math.min(all.size(), offset + limit); i++) {
            page.add(all.get(i));
        }
        // The days around the date that hold classes, for the date strip.
        JsonArray selectedDates = new JsonArray();
        for (int d = -7; d <= 7; d++) {
            String day = LocalDate.parse(date).plusDays(d).toString();
            if (batches.timingsOf(batchId, BatchEndpoints.weekday(day)).size() > 0) {
                selectedDates.add(day);
            }
        }
        JsonObject data = new JsonObject();
        data.add("timings", page);
        data.addProperty("totalCount", all.size());
        data.add("selectedDates", selectedDates);
        data.addProperty("totalStudentCount", students);
        data.addProperty("totalStudentInBatch", students);
        return StandInServer.ok(null, data);
    }

    private static int parse(String value, int fallback) {
        try {
            return value == null ? fallback : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            throw ApiException.invalid("offset", "must be a number");
        }
    }

    /** The batch's tutor saves who was present at a class on a date that is not in the future. */
    private JsonObject markAttendance(Request request) {
        JsonObject me = server.auth.requireUser(request);
        if (!BatchEndpoints.isTutor(me)) {
            throw new ApiException(403, "FORBIDDEN", "Only the batch's tutor can take attendance");
        }
        int batchId = request.pathInt("batchId");
        JsonObject batch = batches.requireBatchById(me, batchId);
        int classId = request.pathInt("classId");
        JsonObject timing = server.store.require("batchTimings", classId, "Class " + classId);
        if (timing.get("batchId").getAsInt() != batchId) {
            throw ApiException.notFound("Class " + classId);
        }
        JsonObject body = request.body == null ? new JsonObject() : request.body;
        String date = Request.optString(body, "date");
        if (date == null || LocalDate.parse(date).isAfter(LocalDate.now())) {
            throw ApiException.invalid("date", "the class is not over yet");
        }
        JsonArray present = body.has("present") ? body.getAsJsonArray("present") : new JsonArray();
        for (JsonElement id : present) {
            if (!BatchEndpoints.contains(batch, "students", id.getAsInt())) {
                throw ApiException.invalid("present", "student " + id + " is not in the batch");
            }
        }
        JsonObject record = attendanceOf(classId, date);
        if (record == null) {
            record = new JsonObject();
            record.addProperty("batchId", batchId);
            record.addProperty("classId", classId);
            record.addProperty("date", date);
        }
        record.add("present", present);
        server.store.insert("attendance", record);
        return StandInServer.ok("Attendance saved", null);
    }
}
