/*
 * Part of the server stand-in (see StandInServer): batches (listing, join requests and their answers, details, create and
 * update with the batch-code rule, timings and classes) and their attendance and announcements.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;

class BatchEndpoints {

    static final int TYPE_STUDENT = 1;
    static final int TYPE_TUTOR = 3;

    private final StandInServer server;

    BatchEndpoints(StandInServer server) {
        this.server = server;
    }

    void register(StandInServer server) {
        server.route("GET", "/v2/batches", this::listBatches);
        server.route("POST", "/v2/batches", this::createBatch);
        server.route("GET", "/v2/batches/code-check", this::checkCode);
        server.route("GET", "/v2/batches/categories", r -> nameList("batchCategories", null, 0, r));
        server.route("GET", "/v2/batches/categories/{categoryId}/courses",
                r -> nameList("batchCourses", "categoryId", r.pathInt("categoryId"), r));
        server.route("GET", "/v2/batches/courses/{courseId}/subjects",
                r -> nameList("batchSubjects", "courseId", r.pathInt("courseId"), r));
        server.route("POST", "/v2/batches/join", this::joinRequest);
        server.route("PUT", "/v2/batches/archive", this::archive);
        server.route("PUT", "/v2/batches/{batchId}", this::updateBatch);
        server.route("GET", "/v2/batches/{batchCode}", this::details);
        server.route("GET", "/v2/batches/{batchCode}/student", this::studentDetails);
        server.route("GET", "/v2/batches/{batchCode}/tabs-order", this::tabsOrder);
        server.route("GET", "/v2/batches/{batchCode}/students", this::students);
        server.route("PUT", "/v2/batches/{batchCode}/study-material", this::updateStudyMaterial);
        server.route("GET", "/v2/batches/{batchId}/timings", this::timings);
        server.route("GET", "/v2/batches/{batchCode}/requests", this::joinRequests);
        server.route("PUT", "/v2/batches/{batchCode}/requests", this::answerJoinRequests);
        server.route("DELETE", "/v2/classes/{classId}", this::deleteClass);
    }

    // ---- helpers ----

    static int orgOf(JsonObject user) {
        return user.get("orgId").getAsInt();
    }

    static boolean isTutor(JsonObject user) {
        return user.get("type").getAsInt() == TYPE_TUTOR;
    }

    static boolean contains(JsonObject record, String arrayField, int id) {
        JsonElement e = record.get(arrayField);
        if (e == null || !e.isJsonArray()) {
            return false;
        }
        for (JsonElement item : e.getAsJsonArray()) {
            if (item.getAsInt() == id) {
                return true;
            }
        }
        return false;
    }

    static JsonArray array(JsonObject record, String field) {
        if (!record.has(field) || !record.get(field).isJsonArray()) {
            record.add(field, new JsonArray());
        }
        return record.getAsJsonArray(field);
    }

    /** The batch of the user's organisation with this code (any case), or null. */
    JsonObject batchByCode(int orgId, String code) {
        if (code == null) {
            return null;
        }
        return server.store.findOne("batches", b -> orgOf(b) == orgId
                && b.get("batchCode").getAsString().equalsIgnoreCase(code.trim()));
    }

    /** The batch with this code, which the user must own (tutor) or belong to (student); 404 otherwise. */
    JsonObject requireBatch(JsonObject user, String code) {
        JsonObject batch = batchByCode(orgOf(user), code);
        if (batch == null || !(isTutor(user) || contains(batch, "students", user.get("id").getAsInt()))) {
            throw ApiException.notFound("Batch " + code);
        }
        return batch;
    }

    JsonArray users(JsonObject batch, String field) {
        JsonArray out = new JsonArray();
        for (JsonElement id : array(batch, field)) {
            JsonObject u = server.store.get("users", id.getAsInt());
            if (u != null) {
                JsonObject s = new JsonObject();
                s.add("id", u.get("id"));
                s.add("studentId", u.get("id"));
                s.add("name", u.get("name"));
                s.add("mobile", u.get("mobile"));
                s.add("imageUrl", u.get("imageUrl"));
                out.add(s);
            }
        }
        return out;
    }

    int pendingRequests(JsonObject batch) {
        int batchId = batch.get("id").getAsInt();
        return server.store.find("batchRequests", r -> r.get("batchId").getAsInt() == batchId
                && "PENDING".equals(Request.optString(r, "status"))).size();
    }

    // ---- listing and joining ----

    /**
     * A page of the user's batches: a tutor's organisation's batches, a student's own ones, a parent's those of
     * the linked child they view (studentId); searched by
     * name or code; sortBy "createdAt" is newest first, "batchName" by name.
     */
    private JsonObject listBatches(Request request) {
        JsonObject me = server.auth.requireUser(request);
        int orgId = orgOf(me);
        String child = request.query.getOrDefault("studentId", "");
        int userId = child.matches("\\d+") && StartEndpoints.isParentOf(server.store, me, Integer.parseInt(child))
                ? Integer.parseInt(child) : me.get("id").getAsInt();
        int archived = 0;
        String archivedParam = request.query.get("isArchived");
        if (archivedParam != null && !archivedParam.isEmpty()) {
            archived = "1".equals(archivedParam) ? 1 : 0;
        }
        int wantArchived = archived;
        Map<String, String> query = new HashMap<>(request.query);
        String sortBy = query.get("sortBy");
        if ("batchName".equals(sortBy)) {
            query.put("sortBy", "name");
            query.put("order", "asc");
        } else {
            query.put("sortBy", "createdAt");
            query.put("order", "desc");
        }
        JsonObject page = server.store.query("batches", query,
                b -> orgOf(b) == orgId && Request.optInt(b, "isArchived", 0) == wantArchived
                        && (isTutor(me) || contains(b, "students", userId)),
                new HashSet<>(Arrays.asList("name", "batchCode")), Collections.emptySet());
        JsonArray list = new JsonArray();
        for (JsonElement e : page.getAsJsonArray("list")) {
            JsonObject b = e.getAsJsonObject();
            JsonObject row = new JsonObject();
            row.add("batchId", b.get("id"));
            row.add("batchCode", b.get("batchCode"));
            row.add("name", b.get("name"));
            row.add("labelDesc", b.get("labelDesc"));
            row.add("students", users(b, "students"));
            row.addProperty("currentStudentsCount", array(b, "students").size());
            row.addProperty("requestedStudentsCount", pendingRequests(b));
            list.add(row);
        }
        JsonObject total = new JsonObject();
        total.add("batchList", list);
        total.add("totalBatchesCount", page.get("totalCount"));
        JsonObject out = new JsonObject();
        out.add("totalBatches", total);
        return out;
    }

    /** A student asks to join the batch with a code; an unknown code, a member or a second request is refused. */
    private JsonObject joinRequest(Request request) {
        JsonObject me = server.auth.requireUser(request);
        String code = request.string(request.body, "batchCode");
        JsonObject batch = batchByCode(orgOf(me), code);
        if (batch == null) {
            throw new ApiException(404, "NOT_FOUND", "No batch has the code " + code);
        }
        int userId = me.get("id").getAsInt();
        int batchId = batch.get("id").getAsInt();
        if (contains(batch, "students", userId)) {
            throw ApiException.invalid("batchCode", "you are already in " + batch.get("name").getAsString());
        }
        if (server.store.findOne("batchRequests", r -> r.get("batchId").getAsInt() == batchId
                && r.get("studentId").getAsInt() == userId && "PENDING".equals(Request.optString(r, "status"))) != null) {
            throw ApiException.invalid("batchCode", "a request to join " + batch.get("name").getAsString() + " is already pending");
        }
        JsonObject record = new JsonObject();
        record.addProperty("batchId", batchId);
        record.addProperty("studentId", userId);
        record.addProperty("status", "PENDING");
        record.addProperty("createdAt", System.currentTimeMillis());
        server.store.insert("batchRequests", record);
        return StandInServer.ok("Request sent to join " + batch.get("name").getAsString(), record.deepCopy());
    }

    /** The batch's pending join requests, for its tutor: each request's id and the student's name. */
    private JsonObject joinRequests(Request request) {
        JsonObject me = server.auth.requireUser(request);
        if (!isTutor(me)) {
            throw new ApiException(403, "FORBIDDEN", "Only the batch's tutor can see its join requests");
        }
        int batchId = requireBatch(me, request.pathParams.get("batchCode")).get("id").getAsInt();
        JsonArray list = new JsonArray();
        for (JsonObject r : server.store.find("batchRequests", r -> r.get("batchId").getAsInt() == batchId
                && "PENDING".equals(Request.optString(r, "status")))) {
            JsonObject student = server.store.get("users", r.get("studentId").getAsInt());
            JsonObject item = new JsonObject();
            item.add("id", r.get("id"));
            item.add("name", student == null ? null : student.get("name"));
            list.add(item);
        }
        JsonObject out = new JsonObject();
        out.add("list", list);
        return out;
    }

    /** The tutor accepts (the students join the batch) or rejects pending requests ("requestIds", "status"). */
    private JsonObject answerJoinRequests(Request request) {
        JsonObject me = server.auth.requireUser(request);
        if (!isTutor(me)) {
            throw new ApiException(403, "FORBIDDEN", "Only the batch's tutor can answer join requests");
        }
        JsonObject batch = requireBatch(me, request.pathParams.get("batchCode"));
        String status = request.string(request.body, "status");
        if (!"ACCEPTED".equals(status) && !"REJECTED".equals(status)) {
            throw ApiException.invalid("status", "must be ACCEPTED or REJECTED");
        }
        JsonElement ids = request.body.get("requestIds");
        if (ids == null || !ids.isJsonArray() || ids.getAsJsonArray().size() == 0) {
            throw ApiException.invalid("requestIds", "are required");
        }
        for (JsonElement id : ids.getAsJsonArray()) {
            JsonObject r = server.store.get("batchRequests", id.getAsInt());
            if (r == null || r.get("batchId").getAsInt() != batch.get("id").getAsInt()
                    || !"PENDING".equals(Request.optString(r, "status"))) {
                throw ApiException.notFound("Pending request " + id);
            }
            r.addProperty("status", status);
            int studentId = r.get("studentId").getAsInt();
            if ("ACCEPTED".equals(status) && !contains(batch, "students", studentId)) {
                array(batch, "students").add(studentId);
            }
        }
        return StandInServer.ok("ACCEPTED".equals(status) ? "Students added to the batch" : "Requests rejected", null);
    }

    // ---- details ----

    /** A batch as the details screens read it. */
    JsonObject detailsOf(JsonObject b) {
        JsonObject out = new JsonObject();
        out.add("batchId", b.get("id"));
        for (String f : new String[]{"name", "batchCode", "subjects", "categoryId", "categoryName", "courseId", "courseName",
                "ownerId", "batchStudyMaterialUrl", "isActive", "liveCard", "timings", "isArchived"}) {
            if (b.has(f)) {
                out.add(f, b.get(f).deepCopy());
            }
        }
        String start = b.has("startDate") ? b.get("startDate").getAsString() : null;
        out.addProperty("createdDate", start != null && start.length() == 10 ? start + "T00:00:00.000Z" : start);
        out.add("timings", timingsOf(b.get("id").getAsInt(), null));
        out.addProperty("studentsCount", array(b, "students").size());
        return out;
    }

    private JsonObject details(Request request) {
        JsonObject me = server.auth.requireUser(request);
        if (!isTutor(me)) {
            throw new ApiException(403, "FORBIDDEN", "Only the batch's tutor can open this");
        }
        return StandInServer.ok(null, detailsOf(requireBatch(me, request.pathParams.get("batchCode"))));
    }

    private JsonObject studentDetails(Request request) {
        JsonObject me = server.auth.requireUser(request);
        return StandInServer.ok(null, detailsOf(requireBatch(me, request.pathParams.get("batchCode"))));
    }

    /** The order of the batch's tabs: the tutor's own, else the usual one. */
    private JsonObject tabsOrder(Request request) {
        JsonObject me = server.auth.requireUser(request);
        JsonObject batch = requireBatch(me, request.pathParams.get("batchCode"));
        JsonObject out = new JsonObject();
        if (batch.has("tabsOrder")) {
            out.add("tabsOrder", batch.get("tabsOrder").deepCopy());
        } else {
            JsonArray order = new JsonArray();
            for (String tab : new String[]{"CLASSES", "ANNOUNCEMENTS", "TESTS", "STUDY_MATERIAL", "STUDENTS"}) {
                order.add(tab);
            }
            out.add("tabsOrder", order);
        }
        return out;
    }

    private JsonObject updateStudyMaterial(Request request) {
        JsonObject me = server.auth.requireUser(request);
        JsonObject batch = requireBatch(me, request.pathParams.get("batchCode"));
        if (!isTutor(me)) {
            throw new ApiException(403, "FORBIDDEN", "Only the batch's tutor can change its study material");
        }
        String url = Request.optString(request.body, "batchStudyMaterialUrl");
        batch.addProperty("batchStudyMaterialUrl", url == null ? "" : url);
        return StandInServer.ok(url == null || url.isEmpty() ? "Study material removed" : "Study material updated", null);
    }

    /** Archives (isArchive 1) or restores (0) a batch. */
    private JsonObject archive(Request request) {
        JsonObject me = server.auth.requireUser(request);
        if (!isTutor(me)) {
            throw new ApiException(403, "FORBIDDEN", "Only a tutor can archive a batch");
        }
        JsonObject batch = requireBatch(me, request.string(request.body, "batchCode"));
        int archive = Request.optInt(request.body, "isArchive", 1);
        batch.addProperty("isArchived", archive == 1 ? 1 : 0);
        return StandInServer.ok(archive == 1 ? "Batch archived" : "Batch restored", null);
    }

    // ---- timings and classes ----

    /** The weekday (Calendar's numbering, 1 = Sunday) of a yyyy-MM-dd date. */
    static int weekday(String date) {
        try {
            return java.time.LocalDate.parse(date).getDayOfWeek().getValue() % 7 + 1;
        } catch (java.time.format.DateTimeParseException e) {
            throw ApiException.invalid("date", "must be yyyy-MM-dd");
        }
    }

    /** The batch's classes of the week, on one weekday when [day] is given, by start time. */
    JsonArray timingsOf(int batchId, Integer day) {
        java.util.List<JsonObject> found = server.store.find("batchTimings", t -> t.get("batchId").getAsInt() == batchId
                && (day == null || t.get("day").getAsInt() == day));
        found.sort(java.util.Comparator.comparing((JsonObject t) -> t.get("day").getAsInt())
                .thenComparing(t -> t.get("start").getAsString()));
        JsonArray out = new JsonArray();
        for (JsonObject t : found) {
            JsonObject row = t.deepCopy();
            row.add("classId", t.get("id"));
            out.add(row);
        }
        return out;
    }

    JsonObject requireBatchById(JsonObject user, int batchId) {
        JsonObject batch = server.store.get("batches", batchId);
        if (batch == null || orgOf(batch) != orgOf(user)
                || !(isTutor(user) || contains(batch, "students", user.get("id").getAsInt()))) {
            throw ApiException.notFound("Batch " + batchId);
        }
        return batch;
    }

    /** A batch's classes on the weekday of query "date" (all week without one), a page at a time. */
    private JsonObject timings(Request request) {
        JsonObject me = server.auth.requireUser(request);
        int batchId = request.pathInt("batchId");
        requireBatchById(me, batchId);
        String date = request.query.get("date");
        JsonArray all = timingsOf(batchId, date == null || date.isEmpty() ? null : weekday(date));
        int offset = Request.optInt(null, "offset", 0);
        int limit = all.size();
        try {
            if (request.query.get("offset") != null) offset = Integer.parseInt(request.query.get("offset"));
            if (request.query.get("limit") != null) limit = Integer.parseInt(request.query.get("limit"));
        } catch (NumberFormatException e) {
            throw ApiException.invalid("offset", "must be a number");
        }
        JsonArray page = new JsonArray();
        for (int i = offset; i < Math.min(all.size(), offset + limit); i++) {
            page.add(all.get(i));
        }
        JsonObject data = new JsonObject();
        data.add("timings", page);
        data.addProperty("totalCount", all.size());
        return StandInServer.ok(null, data);
    }

    /** The batch's tutor removes a class from its timetable. */
    private JsonObject deleteClass(Request request) {
        JsonObject me = server.auth.requireUser(request);
        if (!isTutor(me)) {
            throw new ApiException(403, "FORBIDDEN", "Only the batch's tutor can delete a class");
        }
        int classId = request.pathInt("classId");
        JsonObject timing = server.store.require("batchTimings", classId, "Class " + classId);
        requireBatchById(me, timing.get("batchId").getAsInt());
        server.store.delete("batchTimings", classId);
        return StandInServer.ok("Class deleted", null);
    }

    // ---- create and update ----

    private JsonObject nameList(String collection, String parentField, int parentId, Request request) {
        server.auth.requireUser(request);
        JsonArray list = new JsonArray();
        for (JsonObject r : server.store.find(collection, x -> parentField == null || x.get(parentField).getAsInt() == parentId)) {
            JsonObject item = new JsonObject();
            item.add("id", r.get("id"));
            item.add("name", r.get("name"));
            list.add(item);
        }
        JsonObject out = new JsonObject();
        out.add("list", list);
        return out;
    }

    /** Whether a batch code is free in the user's organisation (any case). */
    private JsonObject checkCode(Request request) {
        JsonObject me = server.auth.requireUser(request);
        String code = request.query.get("batchCode");
        if (code == null || code.trim().isEmpty()) {
            throw ApiException.invalid("batchCode", "is required");
        }
        JsonObject data = new JsonObject();
        data.addProperty("isAvailable", batchByCode(orgOf(me), code) == null ? 1 : 0);
        return StandInServer.ok(null, data);
    }

    /** The fields a tutor sets on a batch; a code another batch of the organisation has is refused. */
    private void apply(JsonObject me, JsonObject batch, Request request) {
        String name = request.string(request.body, "name");
        if (name.length() < 5) {
            throw ApiException.invalid("name", "must have at least 5 characters");
        }
        String code = request.string(request.body, "batchCode").toLowerCase(Locale.ROOT);
        if (!code.matches("[a-z0-9]+")) {
            throw ApiException.invalid("batchCode", "may hold only letters and digits");
        }
        JsonObject holder = batchByCode(orgOf(me), code);
        if (holder != null && !holder.get("id").equals(batch.get("id"))) {
            throw ApiException.invalid("batchCode", "the code " + code + " is already taken");
        }
        batch.addProperty("name", name);
        batch.addProperty("batchCode", code);
        String date = Request.optString(request.body, "createdDate");
        if (date != null) {
            batch.addProperty("startDate", date.length() >= 10 ? date.substring(0, 10) : date);
        }
        for (String f : new String[]{"categoryId", "categoryName", "courseId", "courseName", "subjects"}) {
            if (request.body.has(f) && !request.body.get(f).isJsonNull()) {
                batch.add(f, request.body.get(f).deepCopy());
            }
        }
    }

    private JsonObject createBatch(Request request) {
        JsonObject me = server.auth.requireUser(request);
        if (!isTutor(me)) {
            throw new ApiException(403, "FORBIDDEN", "Only a tutor can create a batch");
        }
        JsonObject batch = new JsonObject();
        apply(me, batch, request);
        batch.addProperty("orgId", orgOf(me));
        batch.add("ownerId", me.get("id"));
        batch.addProperty("createdAt", System.currentTimeMillis());
        batch.addProperty("isArchived", 0);
        batch.addProperty("isActive", 1);
        batch.add("students", new JsonArray());
        server.store.insert("batches", batch);
        return StandInServer.ok("Batch created", detailsOf(batch));
    }

    private JsonObject updateBatch(Request request) {
        JsonObject me = server.auth.requireUser(request);
        if (!isTutor(me)) {
            throw new ApiException(403, "FORBIDDEN", "Only a tutor can change a batch");
        }
        JsonObject batch = requireBatchById(me, request.pathInt("batchId"));
        JsonObject changed = batch.deepCopy();
        apply(me, changed, request);
        for (java.util.Map.Entry<String, JsonElement> e : changed.entrySet()) {
            batch.add(e.getKey(), e.getValue());
        }
        return StandInServer.ok("Batch updated", detailsOf(batch));
    }

    /** A batch's students, for its tutor. */
    private JsonObject students(Request request) {
        JsonObject me = server.auth.requireUser(request);
        if (!isTutor(me)) {
            throw new ApiException(403, "FORBIDDEN", "Only the batch's tutor can list its students");
        }
        JsonArray students = users(requireBatch(me, request.pathParams.get("batchCode")), "students");
        JsonObject list = new JsonObject();
        list.addProperty("totalCount", students.size());
        list.add("students", students);
        JsonObject out = new JsonObject();
        out.add("studentList", list);
        return out;
    }
}
