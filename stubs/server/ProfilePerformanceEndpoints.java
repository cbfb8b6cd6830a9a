/*
 * Part of the server stand-in (see StandInServer): the user profile's performance tab (the tests a
 * student took, with their marks) and homework tab (the homework of the student's batches), each
 * narrowed by the filters the request carries, and the batches those filters offer.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;

class ProfilePerformanceEndpoints {

    static final int SUB_TAB_BATCH_TESTS = 1;
    static final int SUB_TAB_COURSE_TESTS = 2;

    private final StandInServer server;

    ProfilePerformanceEndpoints(StandInServer server) {
        this.server = server;
    }

    void register(StandInServer server) {
        server.route("GET", "/v2/users/{userId}/profile/performance", this::performance);
        server.route("GET", "/v2/users/{userId}/profile/homework", this::homework);
        server.route("GET", "/v2/users/{userId}/profile/filters/batches", this::filterBatches);
    }

    private static JsonObject filter(String key, String name) {
        JsonObject f = new JsonObject();
        f.addProperty("key", key);
        f.addProperty("name", name);
        return f;
    }

    /** The sub-tabs of the performance tab and the filters of it and the homework tab, added to the profile's tabs. */
    static void describeTabs(JsonArray tabs) {
        for (JsonElement e : tabs) {
            JsonObject tab = e.getAsJsonObject();
            String category = Request.optString(tab, "tabCategory");
            if ("performance".equals(category)) {
                JsonObject batchTests = new JsonObject();
                batchTests.addProperty("id", SUB_TAB_BATCH_TESTS);
                batchTests.addProperty("name", "Batch test");
                JsonArray batchFilters = new JsonArray();
                batchFilters.add(filter("dateRange", "Date"));
                batchFilters.add(filter("testType", "Test type"));
                batchFilters.add(filter("batchIdColl", "Batches"));
                batchTests.add("filters", batchFilters);
                JsonObject courseTests = new JsonObject();
                courseTests.addProperty("id", SUB_TAB_COURSE_TESTS);
                courseTests.addProperty("name", "Course test");
                JsonArray courseFilters = new JsonArray();
                courseFilters.add(filter("dateRange", "Date"));
                courseFilters.add(filter("courses", "Courses"));
                courseTests.add("filters", courseFilters);
                JsonArray subTabs = new JsonArray();
                subTabs.add(batchTests);
                subTabs.add(courseTests);
                tab.add("subTabs", subTabs);
            } else if ("homework".equals(category)) {
                JsonArray filters = new JsonArray();
                filters.add(filter("dateRange", "Date"));
                filters.add(filter("batchIdColl", "Batches"));
                tab.add("filters", filters);
            }
        }
    }

    /** "1,2,3" as ids; null when the filter is absent. */
    private static Set<Integer> ids(Request request, String name) {
        String value = request.query.get(name);
        if (value == null || value.trim().isEmpty()) {
            return null;
        }
        Set<Integer> out = new HashSet<>();
        for (String part : value.split(",")) {
            try {
                out.add(Integer.parseInt(part.trim()));
            } catch (NumberFormatException e) {
                throw ApiException.invalid(name, "must be ids separated by commas");
            }
        }
        return out;
    }

    /** A filter date ("dd MMM yyyy" as the app shows dates, or "yyyy-MM-dd") as UTC millis at the start of that day; null when absent. */
    private static Long day(Request request, String name) {
        String value = request.query.get(name);
        if (value == null || value.trim().isEmpty()) {
            return null;
        }
        for (String pattern : new String[]{"dd MMM yyyy", "yyyy-MM-dd"}) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ENGLISH);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            format.setLenient(false);
            try {
                return format.parse(value.trim()).getTime();
            } catch (ParseException ignored) {
                // try the next pattern
            }
        }
        throw ApiException.invalid(name, "not a date");
    }

    private static final long DAY = 24L * 60 * 60 * 1000;

    /** Whether millis falls within the request's startDate..endDate (whole days, either end open when absent). */
    private static boolean inRange(Long millis, Long start, Long end) {
        if (start == null && end == null) {
            return true;
        }
        if (millis == null) {
            return false;
        }
        return (start == null || millis >= start) && (end == null || millis < end + DAY);
    }

    private static Long isoMillis(String iso) {
        try {
            return iso == null ? null : java.time.Instant.parse(iso).toEpochMilli();
        } catch (java.time.format.DateTimeParseException e) {
            return null;
        }
    }

    private List<JsonObject> batchesOf(int userId) {
        return server.store.find("studentBatches", b -> b.get("studentId").getAsInt() == userId);
    }

    /** The user's batches, as a profile filter offers them. */
    private JsonObject filterBatches(Request request) {
        JsonObject user = new ProfileEndpoints(server).profiledUser(request);
        JsonArray list = new JsonArray();
        for (JsonObject b : batchesOf(user.get("id").getAsInt())) {
            JsonObject batch = new JsonObject();
            batch.add("batchId", b.get("batchId"));
            batch.add("batchCode", b.get("batchCode"));
            batch.add("name", b.get("name"));
            batch.addProperty("isActive", 1);
            list.add(batch);
        }
        JsonObject out = new JsonObject();
        out.addProperty("message", "");
        out.add("data", list);
        return out;
    }

    /** The tests the user took (those with their marks), latest first: of their batches or of their courses. */
    private JsonObject performance(Request request) {
        JsonObject user = new ProfileEndpoints(server).profiledUser(request);
        int userId = user.get("id").getAsInt();
        int subTab = Integer.parseInt(request.query.getOrDefault("subTabId", String.valueOf(SUB_TAB_BATCH_TESTS)));
        Set<Integer> batchIds = ids(request, "batchIds");
        Set<Integer> courseIds = ids(request, "courseIds");
        Set<Integer> testTypes = ids(request, "testTypes");
        Long start = day(request, "startDate");
        Long end = day(request, "endDate");
        List<JsonObject> taken = new ArrayList<>();
        for (JsonObject test : server.store.find("tests", t -> true)) {
            JsonObject marks = server.store.findOne("testMarks", m -> m.get("testId").getAsInt() == test.get("id").getAsInt()
                    && m.get("studentId").getAsInt() == userId);
            if (marks == null) {
                continue;
            }
            JsonObject item = new JsonObject();
            if (subTab == SUB_TAB_COURSE_TESTS) {
                if (!test.has("courseId")) {
                    continue;
                }
                int courseId = test.get("courseId").getAsInt();
                JsonObject course = server.store.findOne("profileCourses",
                        c -> c.get("userId").getAsInt() == userId && c.get("id").getAsInt() == courseId);
                if (course == null || (courseIds != null && !courseIds.contains(courseId))) {
                    continue;
                }
                item.add("courseName", course.get("name"));
            } else {
                String code = Request.optString(test, "batchCode");
                JsonObject batch = batchesOf(userId).stream()
                        .filter(b -> code != null && code.equals(Request.optString(b, "batchCode"))).findFirst().orElse(null);
                if (batch == null || (batchIds != null && !batchIds.contains(batch.get("batchId").getAsInt()))) {
                    continue;
                }
                item.add("batchName", batch.get("name"));
            }
            if (testTypes != null && !testTypes.contains(Request.optInt(test, "testType", 0))) {
                continue;
            }
            if (!inRange(isoMillis(Request.optString(test, "startTime")), start, end)) {
                continue;
            }
            for (String f : new String[]{"id", "testName", "testType", "onlineTestType", "tutorName", "startTime", "endTime",
                    "maxMarks", "solutionUrl"}) {
                if (test.has(f)) item.add(f, test.get(f));
            }
            item.add("scoredMarks", marks.get("scoredMarks"));
            taken.add(item);
        }
        taken.sort((a, b) -> String.valueOf(Request.optString(b, "startTime"))
                .compareTo(String.valueOf(Request.optString(a, "startTime"))));
        JsonArray list = new JsonArray();
        taken.forEach(list::add);
        JsonObject data = new JsonObject();
        data.add("performanceData", list);
        return StandInServer.ok("", data);
    }

    /** The homework of the user's batches, newest deadline first, each with the user's status and a link to it. */
    private JsonObject homework(Request request) {
        JsonObject user = new ProfileEndpoints(server).profiledUser(request);
        int userId = user.get("id").getAsInt();
        Set<Integer> batchIds = ids(request, "batchIds");
        Set<Integer> courseIds = ids(request, "courseIds");
        Long start = day(request, "startDate");
        Long end = day(request, "endDate");
        long now = System.currentTimeMillis();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject batch : batchesOf(userId)) {
            if (batchIds != null && !batchIds.contains(batch.get("batchId").getAsInt())) {
                continue;
            }
            String code = Request.optString(batch, "batchCode");
            for (JsonObject h : server.store.find("homework", h -> code != null && code.equals(Request.optString(h, "batchCode"))
                    && HomeworkEndpoints.givenTo(h, userId))) {
                if (courseIds != null && !(h.has("courseId") && courseIds.contains(h.get("courseId").getAsInt()))) {
                    continue;
                }
                Long startDate = h.has("startDate") ? h.get("startDate").getAsLong() : null;
                if (!inRange(startDate, start, end)) {
                    continue;
                }
                int homeworkId = h.get("id").getAsInt();
                JsonObject submission = server.store.findOne("homeworkSubmissions",
                        s -> s.get("homeworkId").getAsInt() == homeworkId && s.get("studentId").getAsInt() == userId);
                int status = submission == null ? HomeworkEndpoints.STATUS_PENDING : submission.get("status").getAsInt();
                long deadline = h.get("submissionDate").getAsLong();
                JsonObject item = new JsonObject();
                item.add("id", h.get("id"));
                item.add("topic", h.get("topic"));
                item.add("tutorName", h.get("tutorName"));
                item.add("submissionDate", h.get("submissionDate"));
                item.addProperty("statusToShow", HomeworkEndpoints.statusName(status));
                item.addProperty("statusColor", status == HomeworkEndpoints.STATUS_PENDING ? "#E53935" : "#43A047");
                item.addProperty("category", startDate != null && startDate > now ? "upcoming"
                        : deadline >= now ? "ongoing" : "completed");
                JsonObject deeplink = new JsonObject();
                deeplink.addProperty("screen", "STUDENT_HOMEWORK");
                deeplink.addProperty("paramOne", String.valueOf(homeworkId));
                deeplink.addProperty("paramTwo", code);
                item.add("deeplink", deeplink);
                found.add(item);
            }
        }
        found.sort((a, b) -> Long.compare(b.get("submissionDate").getAsLong(), a.get("submissionDate").getAsLong()));
        JsonArray list = new JsonArray();
        found.forEach(list::add);
        JsonObject out = new JsonObject();
        out.addProperty("message", "");
        out.add("data", list);
        return out;
    }
}
