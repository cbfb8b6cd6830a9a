/*
 * Part of the server stand-in (see StandInServer): a batch's tests, created and edited by its
 * tutor, and the chapters and online tests (topics) a test is set on.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

class TestEndpoints {

    static final int TYPE_ONLINE = 1;
    static final int TYPE_OFFLINE = 2;
    static final int TYPE_PRACTICE = 3;
    /** What an edit may change; the type and the name stay as created. */
    private static final String[] EDITABLE = {"startTime", "endTime", "resultTime", "resultCheck", "resultSMS",
            "numberOfAttempts", "selectedIds", "unselectedIds", "isAllSelected", "sendSms", "maxMarks", "sections",
            "chapterId", "chapterName"};

    private final StandInServer server;

    TestEndpoints(StandInServer server) {
        this.server = server;
    }

    void register(StandInServer server) {
        server.route("GET", "/v2/tests/chapters", this::chapters);
        server.route("GET", "/v2/tests/topics", this::topics);
        server.route("POST", "/v2/batches/{batchCode}/tests", this::create);
        server.route("PUT", "/v2/tests/{batchTestId}", this::update);
        server.route("GET", "/v2/students/{userId}/dashboard", this::dashboard);
        server.route("GET", "/v2/students/{userId}/tests", this::studentTests);
    }

    private JsonObject requireTutor(Request request) {
        JsonObject me = server.auth.requireUser(request);
        if (me.get("type").getAsInt() != UserEndpoints.TYPE_TUTOR) {
            throw new ApiException(403, "FORBIDDEN", "Only a tutor can do this");
        }
        return me;
    }

    private static int queryInt(Request request, String name) {
        String value = request.query.get(name);
        try {
            return value == null || value.isEmpty() ? 0 : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            throw ApiException.invalid(name, "must be a number");
        }
    }

    private static JsonObject data(JsonObject data, String message) {
        JsonObject out = new JsonObject();
        if (message != null) out.addProperty("message", message);
        out.add("data", data);
        return out;
    }

    /** The chapters of a batch (of one subject when subjectId is given). */
    private JsonObject chapters(Request request) {
        server.auth.requireUser(request);
        int batchId = queryInt(request, "batchId");
        int subjectId = queryInt(request, "subjectId");
        JsonArray list = new JsonArray();
        for (JsonObject c : server.store.find("testChapters", c -> c.get("batchId").getAsInt() == batchId
                && (subjectId == 0 || c.get("subjectId").getAsInt() == subjectId))) {
            JsonObject item = new JsonObject();
            item.add("id", c.get("id"));
            item.add("name", c.get("name"));
            list.add(item);
        }
        JsonObject d = new JsonObject();
        d.add("list", list);
        return data(d, null);
    }

    /** A chapter's online tests: all of them, and those the signed-in tutor made. */
    private JsonObject topics(Request request) {
        JsonObject me = server.auth.requireUser(request);
        int chapterId = queryInt(request, "chapterId");
        JsonArray all = new JsonArray();
        JsonArray mine = new JsonArray();
        for (JsonObject t : server.store.find("testTopics", t -> t.get("chapterId").getAsInt() == chapterId)) {
            all.add(t.deepCopy());
            if (Request.optInt(t, "tutorId", 0).equals(me.get("id").getAsInt())) mine.add(t.deepCopy());
        }
        JsonObject d = new JsonObject();
        d.add("allTopics", all);
        d.add("tutorTopics", mine);
        return data(d, null);
    }

    private static void check(JsonObject test) {
        int type = Request.optInt(test, "testType", 0);
        if (type < TYPE_ONLINE || type > TYPE_PRACTICE) {
            throw ApiException.invalid("testType", "must be 1 (online), 2 (offline) or 3 (practice)");
        }
        if (type == TYPE_OFFLINE) {
            String name = Request.optString(test, "testName");
            if (name == null || name.trim().length() < 4) {
                throw ApiException.invalid("testName", "must be at least 4 characters");
            }
            if (Request.optString(test, "startTime") == null) {
                throw ApiException.invalid("startTime", "is required");
            }
        } else {
            if (Request.optInt(test, "batchTestId", 0) <= 0) {
                throw ApiException.invalid("batchTestId", "an online test must be chosen");
            }
            String start = Request.optString(test, "startTime");
            String end = Request.optString(test, "endTime");
            if (start != null && end != null && start.compareTo(end) >= 0) {
                throw ApiException.invalid("endTime", "must be after the start time");
            }
        }
        JsonElement sections = test.get("sections");
        if (sections != null && sections.isJsonArray()) {
            double total = 0;
            for (JsonElement s : sections.getAsJsonArray()) {
                JsonObject section = s.getAsJsonObject();
                String name = Request.optString(section, "sectionName");
                if (name == null || name.trim().isEmpty()) {
                    throw ApiException.invalid("sections", "each section needs a name");
                }
                total += section.get("maxMarks").getAsDouble();
            }
            String maxMarks = Request.optString(test, "maxMarks");
            if (maxMarks != null && Math.abs(Double.parseDouble(maxMarks) - total) > 0.001) {
                throw ApiException.invalid("maxMarks", "must be the sum of the sections' marks");
            }
        }
    }

    private JsonObject create(Request request) {
        JsonObject me = requireTutor(request);
        JsonObject test = request.body == null ? new JsonObject() : request.body.deepCopy();
        check(test);
        test.addProperty("batchCode", request.pathParams.get("batchCode"));
        test.addProperty("tutorId", me.get("id").getAsInt());
        test.addProperty("tutorName", Request.optString(me, "name"));
        test.remove("id");
        JsonObject topic = Request.optInt(test, "testType", 0) == TYPE_OFFLINE ? null
                : server.store.get("testTopics", test.get("batchTestId").getAsInt());
        if (Request.optInt(test, "testType", 0) != TYPE_OFFLINE && topic == null) {
            throw ApiException.invalid("batchTestId", "no such online test");
        }
        server.store.insert("tests", test);
        synchronized (server.store) {
            test.addProperty("batchTestId", test.get("id").getAsInt());
            if (topic != null) test.addProperty("topicId", topic.get("id").getAsInt());
        }
        JsonObject d = new JsonObject();
        d.add("batchTestId", test.get("id"));
        d.add("sharingData", poster(test));
        return data(d, "Test created");
    }

    /** The poster a new test's tutor may share: the test, its batch and how many tests the batch now has. */
    private JsonObject poster(JsonObject test) {
        String code = Request.optString(test, "batchCode");
        JsonObject batch = server.store.findOne("batches", b -> String.valueOf(code).equalsIgnoreCase(Request.optString(b, "batchCode")));
        String batchName = batch == null ? code : Request.optString(batch, "name");
        JsonObject template = new JsonObject();
        template.addProperty("templateType", "template_type_1");
        template.addProperty("achievedNumber", String.valueOf(server.store.find("tests", t -> String.valueOf(code).equals(Request.optString(t, "batchCode"))).size()));
        template.addProperty("title", Request.optString(test, "testName"));
        template.addProperty("label", "tests in " + batchName);
        template.addProperty("hint", "Scheduled by " + Request.optString(test, "tutorName"));
        JsonObject poster = new JsonObject();
        poster.add("templateData", template);
        poster.addProperty("title", "Share your new test");
        poster.addProperty("description", "Let your students know about " + Request.optString(test, "testName"));
        poster.addProperty("shareText", Request.optString(test, "testName") + " is scheduled for " + batchName);
        poster.add("cta1", cta("WhatsApp", "#FFFFFF", "#25D366"));
        poster.add("cta3", cta("Share", "#009AE0", "#FFFFFF"));
        return poster;
    }

    private static JsonObject cta(String text, String textColor, String bgColor) {
        JsonObject cta = new JsonObject();
        cta.addProperty("text", text);
        cta.addProperty("textColor", textColor);
        cta.addProperty("bgColor", bgColor);
        cta.addProperty("strokeColor", "#009AE0");
        return cta;
    }

    /** Edits a test's times, attempts, students and marks; its type and name can't change. */
    private JsonObject update(Request request) {
        requireTutor(request);
        int id = request.pathInt("batchTestId");
        JsonObject test = server.store.require("tests", id, "Test " + id);
        JsonObject body = request.body == null ? new JsonObject() : request.body;
        for (String locked : new String[]{"testType", "testName"}) {
            if (body.has(locked) && !body.get(locked).isJsonNull() && !body.get(locked).equals(test.get(locked))) {
                throw ApiException.invalid(locked, "can't be changed once the test is created");
            }
        }
        JsonObject copy = test.deepCopy();
        for (String field : EDITABLE) {
            if (body.has(field)) copy.add(field, body.get(field).deepCopy());
        }
        check(copy);
        synchronized (server.store) {
            for (String field : EDITABLE) {
                if (copy.has(field)) test.add(field, copy.get(field));
            }
        }
        JsonObject d = new JsonObject();
        d.addProperty("batchTestId", id);
        return data(d, "Test updated");
    }

    /** A student may read their own dashboard; a tutor any student's. */
    private int requireStudentOrTutor(Request request) {
        JsonObject me = server.auth.requireUser(request);
        int userId = request.pathInt("userId");
        if (me.get("id").getAsInt() != userId && me.get("type").getAsInt() != UserEndpoints.TYPE_TUTOR) {
            throw new ApiException(403, "FORBIDDEN", "Not your dashboard");
        }
        return userId;
    }

    /** The batches that list the student among their students. */
    private java.util.List<JsonObject> batchesOf(int studentId) {
        return server.store.find("batches", b -> b.has("students") && b.getAsJsonArray("students").contains(new JsonPrimitive(studentId)));
    }

    private JsonObject marksOf(int testId, int studentId) {
        return server.store.findOne("testMarks", m -> m.get("testId").getAsInt() == testId
                && m.get("studentId").getAsInt() == studentId);
    }

    /** The student's batches and how many of their tests they took and have ahead. */
    private JsonObject dashboard(Request request) {
        int userId = requireStudentOrTutor(request);
        JsonArray batches = new JsonArray();
        int taken = 0;
        int upcoming = 0;
        String now = java.time.Instant.now().toString();
        for (JsonObject b : batchesOf(userId)) {
            JsonObject batch = new JsonObject();
            batch.add("batchId", b.get("id"));
            batch.add("batchCode", b.get("batchCode"));
            batch.add("name", b.get("name"));
            batches.add(batch);
            String code = b.get("batchCode").getAsString();
            for (JsonObject t : server.store.find("tests", t -> code.equals(Request.optString(t, "batchCode")))) {
                if (marksOf(t.get("id").getAsInt(), userId) != null) taken++;
                else if (String.valueOf(Request.optString(t, "startTime")).compareTo(now) > 0) upcoming++;
            }
        }
        JsonObject d = new JsonObject();
        d.add("batches", batches);
        d.addProperty("testsTaken", taken);
        d.addProperty("upcomingTests", upcoming);
        JsonObject out = new JsonObject();
        out.add("studentDashboard", d);
        return out;
    }

    /** A batch's tests, latest first, each with the student's marks (none when absent). */
    private JsonObject studentTests(Request request) {
        int userId = requireStudentOrTutor(request);
        String code = request.query.get("batchCode");
        if (code == null || batchesOf(userId).stream().noneMatch(b -> code.equals(Request.optString(b, "batchCode")))) {
            throw ApiException.invalid("batchCode", "the student is not in this batch");
        }
        java.util.List<JsonObject> tests = server.store.find("tests", t -> code.equals(Request.optString(t, "batchCode")));
        tests.sort((a, b) -> String.valueOf(Request.optString(b, "startTime")).compareTo(String.valueOf(Request.optString(a, "startTime"))));
        JsonArray list = new JsonArray();
        for (JsonObject t : tests) {
            JsonObject item = new JsonObject();
            for (String f : new String[]{"id", "testName", "testType", "onlineTestType", "tutorName", "startTime", "endTime", "maxMarks"}) {
                if (t.has(f)) item.add(f, t.get(f));
            }
            JsonObject marks = marksOf(t.get("id").getAsInt(), userId);
            if (marks != null) item.add("scoredMarks", marks.get("scoredMarks"));
            list.add(item);
        }
        JsonObject out = new JsonObject();
        out.add("testsList", list);
        return out;
    }
}
