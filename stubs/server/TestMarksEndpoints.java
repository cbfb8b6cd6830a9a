/*
 * Part of the server stand-in (see StandInServer): a test's statistics (each student of its batch
 * with their marks, marks per section and rank, and the test's own details; a student sees their own)
 * and the marks its tutor enters (per section too).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class TestMarksEndpoints {

    private final StandInServer server;

    TestMarksEndpoints(StandInServer server) {
        this.server = server;
    }

    void register(StandInServer server) {
        server.route("GET", "/v2/tests/{batchTestId}/stats", this::stats);
        server.route("PUT", "/v2/tests/{batchTestId}/marks", this::saveMarks);
    }

    private JsonObject requireTutor(Request request) {
        JsonObject me = server.auth.requireUser(request);
        if (me.get("type").getAsInt() != UserEndpoints.TYPE_TUTOR) {
            throw new ApiException(403, "FORBIDDEN", "Only a tutor can do this");
        }
        return me;
    }

    private JsonObject marksOf(int testId, int studentId) {
        return server.store.findOne("testMarks", m -> m.get("testId").getAsInt() == testId
                && m.get("studentId").getAsInt() == studentId);
    }

    private static double maxMarksOf(JsonObject test) {
        JsonElement max = test.get("maxMarks");
        return max == null || max.isJsonNull() || max.getAsString().isEmpty() ? 0 : max.getAsDouble();
    }

    /**
     * The test's totals and one page of its batch's students, ranked by marks, sorted by sortBy/sortOrder;
     * a student of the batch gets their own row only.
     */
    private JsonObject stats(Request request) {
        JsonObject me = server.auth.requireUser(request);
        int id = request.pathInt("batchTestId");
        JsonObject test = server.store.require("tests", id, "Test " + id);
        String code = Request.optString(test, "batchCode");
        JsonObject batch = server.store.findOne("batches", b -> code != null && code.equalsIgnoreCase(Request.optString(b, "batchCode")));
        boolean tutor = me.get("type").getAsInt() == UserEndpoints.TYPE_TUTOR;
        if (!tutor && (batch == null || !BatchEndpoints.contains(batch, "students", me.get("id").getAsInt()))) {
            throw new ApiException(403, "FORBIDDEN", "Only the test's tutor and its batch's students can see its marks");
        }
        JsonElement sections = test.get("sections");
        List<JsonObject> students = new ArrayList<>();
        for (JsonElement member : batch == null ? new JsonArray() : BatchEndpoints.array(batch, "students")) {
            int studentId = member.getAsInt();
            JsonObject user = server.store.get("users", studentId);
            JsonObject s = new JsonObject();
            s.addProperty("studentId", studentId);
            s.addProperty("name", user == null ? "" : Request.optString(user, "name"));
            JsonObject marks = marksOf(id, studentId);
            s.add("marks", marks == null ? null : marks.get("scoredMarks"));
            s.addProperty("isPresent", marks == null ? 0 : 1);
            if (sections != null && sections.isJsonArray()) s.add("sectionsList", sectionsOf(sections.getAsJsonArray(), marks));
            students.add(s);
        }
        List<JsonObject> ranked = new ArrayList<>();
        for (JsonObject s : students) if (!s.get("marks").isJsonNull()) ranked.add(s);
        ranked.sort(Comparator.comparingDouble((JsonObject s) -> s.get("marks").getAsDouble()).reversed());
        for (int i = 0; i < ranked.size(); i++) ranked.get(i).addProperty("rank", i + 1);
        if (!tutor) students.removeIf(s -> s.get("studentId").getAsInt() != me.get("id").getAsInt());

        boolean byName = "name".equals(request.query.get("sortBy"));
        Comparator<JsonObject> order = byName
                ? Comparator.comparing((JsonObject s) -> s.get("name").getAsString().toLowerCase())
                : Comparator.comparingDouble((JsonObject s) -> s.get("marks").isJsonNull() ? -1 : s.get("marks").getAsDouble());
        if (!"asc".equals(request.query.get("sortOrder")) && !byName || "desc".equals(request.query.get("sortOrder")) && byName) {
            order = order.reversed();
        }
        students.sort(order);
        int offset = Request.optInt(queryJson(request), "offset", 0);
        int limit = Request.optInt(queryJson(request), "limit", 20);
        JsonArray page = new JsonArray();
        for (int i = offset; i < Math.min(students.size(), offset + limit); i++) page.add(students.get(i));

        JsonObject d = new JsonObject();
        d.addProperty("totalStudents", students.size());
        d.addProperty("appearedStudents", ranked.size());
        d.addProperty("maxMarks", (int) maxMarksOf(test));
        d.addProperty("avgMarks", ranked.stream().mapToDouble(s -> s.get("marks").getAsDouble()).average().orElse(0));
        d.addProperty("isSectionsEnabled", sections != null && sections.isJsonArray() && sections.getAsJsonArray().size() > 0 ? 1 : 0);
        if (sections != null && sections.isJsonArray()) d.add("testSections", sections);
        d.add("students", page);
        JsonObject details = new JsonObject();
        details.addProperty("testId", String.valueOf(id));
        for (String field : new String[]{"attachments", "totalQuestions", "correctMarks", "incorrectMarks"}) {
            if (test.has(field)) details.add(field, test.get(field));
        }
        d.add("testDetails", details);
        JsonObject out = new JsonObject();
        out.add("data", d);
        return out;
    }

    /** The test's sections, each with the student's marks in it (none without a marks record). */
    private static JsonArray sectionsOf(JsonArray sections, JsonObject marks) {
        JsonArray list = new JsonArray();
        for (JsonElement e : sections) {
            JsonObject section = e.getAsJsonObject().deepCopy();
            section.remove("scoredMarks");
            JsonElement scored = marks == null ? null : marks.get("sections");
            if (scored != null && scored.isJsonArray()) {
                for (JsonElement m : scored.getAsJsonArray()) {
                    if (String.valueOf(Request.optString(section, "sectionName")).equals(Request.optString(m.getAsJsonObject(), "sectionName"))) {
                        section.add("scoredMarks", m.getAsJsonObject().get("scoredMarks"));
                    }
                }
            }
            list.add(section);
        }
        return list;
    }

    private static JsonObject queryJson(Request request) {
        JsonObject q = new JsonObject();
        request.query.forEach(q::addProperty);
        return q;
    }

    /** Each student's marks (null: absent), with their marks per section; marks must lie between 0 and the test's maximum. */
    private JsonObject saveMarks(Request request) {
        requireTutor(request);
        int id = request.pathInt("batchTestId");
        JsonObject test = server.store.require("tests", id, "Test " + id);
        JsonObject body = request.body == null ? new JsonObject() : request.body;
        double max = body.has("maxMarks") && !body.get("maxMarks").isJsonNull() ? body.get("maxMarks").getAsDouble() : maxMarksOf(test);
        if (max <= 0) throw ApiException.invalid("maxMarks", "must be greater than zero");
        if (!body.has("students") || !body.get("students").isJsonArray()) throw ApiException.invalid("students", "is required");
        JsonArray students = body.getAsJsonArray("students");
        for (JsonElement e : students) {
            JsonElement marks = e.getAsJsonObject().get("marks");
            if (marks != null && !marks.isJsonNull() && (marks.getAsDouble() < 0 || marks.getAsDouble() > max)) {
                throw ApiException.invalid("marks", "must be between 0 and " + (int) max);
            }
        }
        synchronized (server.store) {
            test.addProperty("maxMarks", (int) max);
            for (JsonElement e : students) {
                JsonObject s = e.getAsJsonObject();
                int studentId = s.get("studentId").getAsInt();
                JsonObject existing = marksOf(id, studentId);
                JsonElement marks = s.get("marks");
                if (marks == null || marks.isJsonNull()) {
                    if (existing != null) server.store.delete("testMarks", existing.get("id").getAsInt());
                } else {
                    JsonObject record = existing;
                    if (record == null) {
                        record = new JsonObject();
                        record.addProperty("testId", id);
                        record.addProperty("studentId", studentId);
                        server.store.insert("testMarks", record);
                    }
                    record.add("scoredMarks", marks);
                    if (s.has("sectionsList")) record.add("sections", s.get("sectionsList").deepCopy());
                }
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("message", "Marks saved");
        return out;
    }
}
