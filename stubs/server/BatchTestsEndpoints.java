/*
 * Part of the server stand-in (see StandInServer): a batch's tests tab. Lists the batch's tests
 * (the "tests" records TestEndpoints creates) ongoing first, then upcoming, then completed, a page
 * at a time and narrowed by a search on the name; for a student with whether they attempted each
 * and their attempts left. Also the link a student opens to attempt an online test.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

class BatchTestsEndpoints {

    /** TestBaseModel.TestDateType's order. */
    static final int UPCOMING = 0;
    static final int ONGOING = 1;
    static final int COMPLETED = 2;
    /** The tab lists ongoing tests first, then upcoming, then completed. */
    private static final int[] SECTION_ORDER = {1, 0, 2};

    private final StandInServer server;

    BatchTestsEndpoints(StandInServer server) {
        this.server = server;
    }

    void register(StandInServer server) {
        server.route("GET", "/v2/batches/{batchCode}/tests", this::list);
        server.route("GET", "/v2/tests/{batchTestId}/link", this::link);
    }

    /** The batch of the user's organisation with this code, which a tutor of it or one of its students may read. */
    private JsonObject requireBatch(JsonObject me, String code) {
        JsonObject batch = server.store.findOne("batches", b -> BatchEndpoints.orgOf(b) == BatchEndpoints.orgOf(me)
                && code != null && b.get("batchCode").getAsString().equalsIgnoreCase(code.trim()));
        if (batch == null || !(BatchEndpoints.isTutor(me) || isStudentOf(batch, me))) {
            throw ApiException.notFound("Batch " + code);
        }
        return batch;
    }

    private static boolean isStudentOf(JsonObject batch, JsonObject user) {
        return BatchEndpoints.contains(batch, "students", user.get("id").getAsInt());
    }

    static int dateType(JsonObject test, String now) {
        String start = Request.optString(test, "startTime");
        String end = Request.optString(test, "endTime");
        if (start != null && start.compareTo(now) > 0) return UPCOMING;
        boolean offline = Request.optInt(test, "testType", 0) == TestEndpoints.TYPE_OFFLINE;
        if (!offline && end != null && end.compareTo(now) > 0) return ONGOING;
        return COMPLETED;
    }

    private int attemptsOf(int testId, int studentId) {
        return server.store.find("testAttempts", a -> a.get("testId").getAsInt() == testId
                && a.get("studentId").getAsInt() == studentId).size()
                + server.store.find("testMarks", m -> m.get("testId").getAsInt() == testId
                && m.get("studentId").getAsInt() == studentId).size();
    }

    private static int queryInt(Request request, String name, int fallback) {
        String value = request.query.get(name);
        try {
            return value == null || value.isEmpty() ? fallback : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            throw ApiException.invalid(name, "must be a number");
        }
    }

    private JsonObject list(Request request) {
        JsonObject me = server.auth.requireUser(request);
        JsonObject batch = requireBatch(me, request.pathParams.get("batchCode"));
        String code = batch.get("batchCode").getAsString();
        String search = request.query.get("search");
        String needle = search == null ? "" : search.trim().toLowerCase(Locale.ROOT);
        int offset = Math.max(0, queryInt(request, "offset", 0));
        int limit = queryInt(request, "limit", 20);
        if (limit <= 0) throw ApiException.invalid("limit", "must be positive");
        String now = Instant.now().toString();
        boolean student = isStudentOf(batch, me) && !BatchEndpoints.isTutor(me);

        List<JsonObject> found = new ArrayList<>(server.store.find("tests", t ->
                code.equalsIgnoreCase(String.valueOf(Request.optString(t, "batchCode")))
                        && String.valueOf(Request.optString(t, "testName")).toLowerCase(Locale.ROOT).contains(needle)));
        // Sections in the tab's order; within a section the latest start first.
        found.sort(Comparator.<JsonObject>comparingInt(t -> SECTION_ORDER[dateType(t, now)])
                .thenComparing(t -> String.valueOf(Request.optString(t, "startTime")), Comparator.reverseOrder()));

        JsonArray tests = new JsonArray();
        for (JsonObject t : found.subList(Math.min(offset, found.size()), Math.min(offset + limit, found.size()))) {
            JsonObject item = new JsonObject();
            for (String f : new String[]{"testName", "testType", "onlineTestType", "tutorName", "startTime", "endTime",
                    "resultTime", "resultCheck", "chapterId", "chapterName", "maxMarks", "selectedIds", "isAllSelected"}) {
                if (t.has(f)) item.add(f, t.get(f));
            }
            int id = t.get("id").getAsInt();
            item.addProperty("batchTestId", id);
            item.add("batchId", batch.get("id"));
            item.addProperty("batchCode", code);
            item.add("batchName", batch.get("name"));
            item.addProperty("testDateType", dateType(t, now));
            int allowed = Request.optInt(t, "numberOfAttempts", -1);
            if (student) {
                int used = attemptsOf(id, me.get("id").getAsInt());
                item.addProperty("isAttempted", used > 0 ? 1 : 0);
                item.addProperty("numberOfAttempts", allowed == -1 ? -1 : Math.max(0, allowed - used));
            } else {
                item.addProperty("numberOfAttempts", allowed);
            }
            tests.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("tests", tests);
        data.addProperty("totalCount", found.size());
        JsonElement students = batch.get("students");
        data.addProperty("studentsCount", students != null && students.isJsonArray() ? students.getAsJsonArray().size() : 0);
        return StandInServer.ok(null, data);
    }

    /** The page a student of the test's batch opens to attempt an online or practice test. */
    private JsonObject link(Request request) {
        JsonObject me = server.auth.requireUser(request);
        int id = request.pathInt("batchTestId");
        JsonObject test = server.store.require("tests", id, "Test " + id);
        JsonObject batch = requireBatch(me, Request.optString(test, "batchCode"));
        if (!isStudentOf(batch, me) || BatchEndpoints.isTutor(me)) {
            throw new ApiException(403, "FORBIDDEN", "Only the batch's students can attempt its tests");
        }
        if (Request.optInt(test, "testType", 0) == TestEndpoints.TYPE_OFFLINE) {
            throw ApiException.invalid("batchTestId", "an offline test is not attempted in the app");
        }
        if (dateType(test, Instant.now().toString()) != ONGOING) {
            throw ApiException.invalid("batchTestId", "the test is not open for attempts");
        }
        JsonObject link = new JsonObject();
        link.addProperty("url", "https://tests.example.com/attempt/" + id + "?student=" + me.get("id").getAsInt());
        link.addProperty("isNative", 0);
        link.addProperty("onlineTestType", Request.optInt(test, "onlineTestType", 0));
        link.addProperty("testId", String.valueOf(id));
        JsonObject out = new JsonObject();
        out.add("testLink", link);
        return out;
    }
}
