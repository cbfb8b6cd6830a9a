/*
 * Part of the server stand-in (see StandInServer): the course store. Its tabs, each tab's courses
 * (searched, filtered, sorted and paged, each with its creator), a course's content folders (items of
 * a course neither bought nor the user's own are locked unless free; a test carries the user's
 * marks), the user's figures in a course test, the course's faculties, the course's updates feed,
 * and the coupon GraphQL calls (a code already taken and a start in the past are refused).
 * Purchases stay unpaid: only a test's own record in "purchases" or "coursePurchases" marks a
 * course bought.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

class CourseEndpoints {

    private final StandInServer server;

    CourseEndpoints(StandInServer server) {
        this.server = server;
    }

    void register(StandInServer server) {
        server.route("GET", "/v2/course/store/tabs", this::storeTabs);
        server.route("GET", "/v2/course/store/dynamic-tabs", this::dynamicTabs);
        server.route("GET", "/v2/course/store/tabs/{tabCategory}/courses", this::courses);
        server.route("GET", "/v2/course/content", this::content);
        server.route("POST", "/v2/course/content/track", this::track);
        server.route("PUT", "/v2/course/content/{contentId}/status", this::contentStatus);
        server.route("GET", "/v2/course/{courseId}/updates", this::updates);
        server.route("GET", "/v2/course/{courseId}/faculties", this::faculties);
        server.route("GET", "/v2/course/{courseId}/tests/{testId}/stats", this::testStats);
        server.route("POST", "/v2/course/{courseId}/updates/seen", this::updatesSeen);
        server.route("POST", "/v2/graphql", this::graphql);
    }

    private static int orgOf(JsonObject user) {
        return user.get("orgId").getAsInt();
    }

    private boolean purchased(JsonObject user, int courseId) {
        int userId = user.get("id").getAsInt();
        for (String collection : new String[] {"purchases", "coursePurchases"}) {
            if (server.store.findOne(collection,
                    p -> p.get("userId").getAsInt() == userId && p.get("courseId").getAsInt() == courseId) != null) {
                return true;
            }
        }
        return false;
    }

    /** The course's items open for its buyers and its owner. */
    private boolean opens(JsonObject user, JsonObject course) {
        return purchased(user, course.get("id").getAsInt()) || course.get("ownerId").getAsInt() == user.get("id").getAsInt();
    }

    private JsonObject storeTabs(Request request) {
        JsonObject me = server.auth.requireUser(request);
        JsonArray tabs = new JsonArray();
        server.store.find("storeTabs", t -> orgOf(t) == orgOf(me)).forEach(tabs::add);
        JsonArray videos = new JsonArray();
        server.store.find("helpVideos", v -> true).forEach(videos::add);
        JsonObject data = new JsonObject();
        data.add("tabs", tabs);
        data.add("helpVideos", videos);
        return StandInServer.ok("Store tabs", data);
    }

    private JsonObject dynamicTabs(Request request) {
        JsonObject me = server.auth.requireUser(request);
        String query = request.query.get("query");
        if (query == null || query.isEmpty()) {
            throw ApiException.invalid("query", "is required");
        }
        JsonArray tabs = new JsonArray();
        server.store.find("storeDynamicTabs", t -> orgOf(t) == orgOf(me) && query.equals(Request.optString(t, "storeQuery")))
                .forEach(tabs::add);
        JsonObject data = new JsonObject();
        data.add("tabs", tabs);
        return StandInServer.ok("Store tabs", data);
    }

    private static Set<Integer> ids(String csv, String field) {
        Set<Integer> out = new HashSet<>();
        if (csv == null || csv.trim().isEmpty()) {
            return out;
        }
        for (String part : csv.split(",")) {
            try {
                out.add(Integer.parseInt(part.trim()));
            } catch (NumberFormatException e) {
                throw ApiException.invalid(field, "must be numbers separated by commas");
            }
        }
        return out;
    }

    private static boolean hasAny(JsonObject record, String field, Set<Integer> wanted) {
        JsonElement values = record.get(field);
        if (values == null || !values.isJsonArray()) {
            return false;
        }
        for (JsonElement v : values.getAsJsonArray()) {
            if (wanted.contains(v.getAsInt())) {
                return true;
            }
        }
        return false;
    }

    /** Sort options of the tabs: 1 newest first, 2 price low to high, 3 price high to low. */
    private static final Map<Integer, String[]> SORTS = new HashMap<>();
    static {
        SORTS.put(1, new String[]{"id", "desc"});
        SORTS.put(2, new String[]{"price", "asc"});
        SORTS.put(3, new String[]{"price", "desc"});
    }

    private JsonObject courses(Request request) {
        JsonObject me = server.auth.requireUser(request);
        String tabCategory = request.pathParams.get("tabCategory");
        JsonObject tab = server.store.findOne("storeTabs",
                t -> orgOf(t) == orgOf(me) && tabCategory.equals(Request.optString(t, "tabCategory")));
        if (tab == null) {
            throw ApiException.notFound("Store tab " + tabCategory);
        }
        Set<Integer> filterIds = ids(request.query.get("filterIds"), "filterIds");
        Set<Integer> categoryIds = ids(request.query.get("categoryIds"), "categoryIds");
        Map<String, String> query = new LinkedHashMap<>(request.query);
        String sortId = query.remove("sortId");
        if (sortId != null && !sortId.isEmpty()) {
            String[] sort;
            try {
                sort = SORTS.get(Integer.parseInt(sortId));
            } catch (NumberFormatException e) {
                sort = null;
            }
            if (sort == null) {
                throw ApiException.invalid("sortId", "is not a sort option");
            }
            query.put("sortBy", sort[0]);
            query.put("order", sort[1]);
        }
        boolean allTab = Request.optInt(tab, "isAll", 0) == 1;
        JsonObject page = server.store.query("courses", query,
                c -> orgOf(c) == orgOf(me)
                        && (allTab || tabCategory.equals(Request.optString(c, "tabCategory")))
                        && (filterIds.isEmpty() || hasAny(c, "filterIds", filterIds))
                        && (categoryIds.isEmpty() || categoryIds.contains(Request.optInt(c, "categoryId", -1))),
                Collections.singleton("name"), Collections.emptySet());
        for (JsonElement c : page.getAsJsonArray("list")) {
            JsonObject course = c.getAsJsonObject();
            int courseId = course.get("id").getAsInt();
            course.addProperty("isPurchased", purchased(me, courseId) ? 1 : 0);
            JsonObject owner = server.store.get("users", course.get("ownerId").getAsInt());
            JsonObject createdBy = new JsonObject();
            createdBy.add("id", course.get("ownerId"));
            createdBy.add("name", owner == null ? null : owner.get("name"));
            course.add("createdBy", createdBy);
        }
        JsonObject data = new JsonObject();
        data.add("totalCount", page.get("totalCount"));
        data.add("courses", page.get("list"));
        return StandInServer.ok("Courses", data);
    }

    private JsonObject course(JsonObject me, int courseId) {
        JsonObject course = server.store.require("courses", courseId, "Course " + courseId);
        if (orgOf(course) != orgOf(me)) {
            throw ApiException.notFound("Course " + courseId);
        }
        return course;
    }

    /**
     * An item as the user sees it: locked when the course doesn't open for them and the item is not
     * free; a test they took carries their marks.
     */
    private JsonObject item(JsonObject content, boolean opens, JsonObject me) {
        JsonObject out = content.deepCopy();
        boolean free = Request.optInt(content, "isFree", 0) == 1;
        out.addProperty("locked", opens || free ? 0 : 1);
        JsonObject attempt = content.has("testId") ? attemptOf(me, content.get("testId").getAsInt()) : null;
        if (attempt != null) {
            out.add("scoredMarks", attempt.get("scoredMarks"));
        }
        return out;
    }

    private JsonObject attemptOf(JsonObject user, int testId) {
        return server.store.findOne("courseTestAttempts", a -> a.get("testId").getAsInt() == testId
                && a.get("userId").getAsInt() == user.get("id").getAsInt());
    }

    private JsonObject content(Request request) {
        JsonObject me = server.auth.requireUser(request);
        String courseParam = request.query.get("courseId");
        if (courseParam == null || courseParam.isEmpty()) {
            throw ApiException.invalid("courseId", "is required");
        }
        int courseId;
        int folderId;
        try {
            courseId = Integer.parseInt(courseParam);
            folderId = Integer.parseInt(request.query.getOrDefault("folderId", "-1"));
        } catch (NumberFormatException e) {
            throw ApiException.invalid("courseId", "must be a number");
        }
        JsonObject course = course(me, courseId);
        boolean opens = opens(me, course);
        JsonObject folder = null;
        if (folderId != -1) {
            folder = server.store.require("contents", folderId, "Folder " + folderId);
            if (folder.get("courseId").getAsInt() != courseId || folder.get("type").getAsInt() != 1) {
                throw ApiException.notFound("Folder " + folderId);
            }
        }
        boolean freeOnly = "1".equals(request.query.get("isFree"));
        String search = request.query.get("search");
        boolean searching = search != null && !search.isEmpty();
        Map<String, String> query = new LinkedHashMap<>(request.query);
        query.remove("courseId");
        query.remove("folderId");
        // A search looks through the whole course; otherwise one folder's items.
        JsonObject page = server.store.query("contents", query,
                c -> c.get("courseId").getAsInt() == courseId
                        && (searching || Request.optInt(c, "folderId", -1) == folderId)
                        && (!freeOnly || Request.optInt(c, "isFree", 0) == 1),
                Collections.singleton("name"), Collections.emptySet());
        JsonArray items = new JsonArray();
        for (JsonElement c : page.getAsJsonArray("list")) {
            items.add(item(c.getAsJsonObject(), opens, me));
        }
        JsonObject data = folder != null ? item(folder, opens, me) : new JsonObject();
        data.addProperty("courseId", courseId);
        data.addProperty("isPaidCourse", course.get("price").getAsDouble() > 0 ? 1 : 0);
        data.add("contentList", items);
        return StandInServer.ok("Content", data);
    }

    private JsonObject track(Request request) {
        JsonObject me = server.auth.requireUser(request);
        String event = request.string(request.body, "event");
        JsonObject record = request.body.deepCopy();
        record.addProperty("userId", me.get("id").getAsInt());
        record.addProperty("event", event);
        server.store.insert("contentEvents", record);
        return StandInServer.ok("Recorded", null);
    }

    private JsonObject contentStatus(Request request) {
        JsonObject me = server.auth.requireUser(request);
        JsonObject content = server.store.require("contents", request.pathInt("contentId"), "Content");
        course(me, content.get("courseId").getAsInt());
        Integer status = Request.optInt(request.body, "status", null);
        if (status == null) {
            throw ApiException.invalid("status", "is required");
        }
        content.addProperty("status", status);
        return StandInServer.ok("Status updated", null);
    }

    private JsonObject updates(Request request) {
        JsonObject me = server.auth.requireUser(request);
        int courseId = request.pathInt("courseId");
        boolean opens = opens(me, course(me, courseId));
        JsonObject page = server.store.query("courseUpdates", withDefaultSort(request.query),
                u -> u.get("courseId").getAsInt() == courseId, Collections.emptySet(), Collections.emptySet());
        JsonArray items = new JsonArray();
        int[] counts = new int[5];
        String lastModified = null;
        for (JsonElement e : page.getAsJsonArray("list")) {
            JsonObject update = e.getAsJsonObject();
            JsonObject content = server.store.get("contents", update.get("contentId").getAsInt());
            if (content == null) {
                continue;
            }
            JsonObject item = item(content, opens, me);
            item.addProperty("actionType", Request.optString(update, "actionType"));
            items.add(item);
            String at = Request.optString(update, "createdAt");
            if (at != null && (lastModified == null || at.compareTo(lastModified) > 0)) {
                lastModified = at;
            }
        }
        for (JsonObject c : server.store.find("contents", c -> c.get("courseId").getAsInt() == courseId)) {
            int type = c.get("type").getAsInt();
            if (type >= 0 && type < counts.length) {
                counts[type]++;
            }
        }
        JsonObject resources = new JsonObject();
        resources.addProperty("videos", counts[2]);
        resources.addProperty("files", counts[3]);
        resources.addProperty("tests", counts[4]);
        JsonObject meta = new JsonObject();
        meta.add("lastModified", lastModified == null ? JsonNull.INSTANCE : new com.google.gson.JsonPrimitive(lastModified));
        meta.add("resources", resources);
        JsonObject data = new JsonObject();
        data.add("metaData", meta);
        data.add("contentUpdates", items);
        return StandInServer.ok("Course updates", data);
    }

    private static Map<String, String> withDefaultSort(Map<String, String> query) {
        Map<String, String> out = new LinkedHashMap<>(query);
        out.putIfAbsent("sortBy", "createdAt");
        out.putIfAbsent("order", "desc");
        return out;
    }

    private JsonObject updatesSeen(Request request) {
        JsonObject me = server.auth.requireUser(request);
        int courseId = request.pathInt("courseId");
        course(me, courseId);
        JsonObject record = new JsonObject();
        record.addProperty("userId", me.get("id").getAsInt());
        record.addProperty("courseId", courseId);
        server.store.insert("courseUpdatesSeen", record);
        return StandInServer.ok("Seen", null);
    }

    /** The course's faculties: its owner, then the tutors added to it ("facultyIds"). */
    private JsonObject faculties(Request request) {
        JsonObject me = server.auth.requireUser(request);
        JsonObject course = course(me, request.pathInt("courseId"));
        List<Integer> ids = new ArrayList<>();
        ids.add(course.get("ownerId").getAsInt());
        JsonElement added = course.get("facultyIds");
        if (added != null && added.isJsonArray()) {
            added.getAsJsonArray().forEach(id -> ids.add(id.getAsInt()));
        }
        JsonArray list = new JsonArray();
        for (int id : ids) {
            JsonObject user = server.store.require("users", id, "User");
            JsonObject faculty = new JsonObject();
            faculty.addProperty("id", String.valueOf(id));
            faculty.add("name", user.get("name"));
            faculty.add("imageUrl", user.get("imageUrl"));
            list.add(faculty);
        }
        JsonObject out = StandInServer.ok("Faculties", null);
        out.add("data", list);
        return out;
    }

    /**
     * The user's figures in a course test they took: their marks and rank among those who took it,
     * how many took it, their average and the test's maximum.
     */
    private JsonObject testStats(Request request) {
        JsonObject me = server.auth.requireUser(request);
        int courseId = request.pathInt("courseId");
        int testId = request.pathInt("testId");
        course(me, courseId);
        JsonObject test = server.store.findOne("contents", c -> c.get("courseId").getAsInt() == courseId
                && c.has("testId") && c.get("testId").getAsInt() == testId);
        JsonObject mine = attemptOf(me, testId);
        if (test == null || mine == null) {
            throw ApiException.notFound("Your attempt of test " + testId);
        }
        List<JsonObject> attempts = server.store.find("courseTestAttempts", a -> a.get("testId").getAsInt() == testId);
        double marks = mine.get("scoredMarks").getAsDouble();
        double total = 0;
        int above = 0;
        for (JsonObject a : attempts) {
            total += a.get("scoredMarks").getAsDouble();
            if (a.get("scoredMarks").getAsDouble() > marks) above++;
        }
        JsonObject student = new JsonObject();
        student.add("studentId", me.get("id"));
        student.add("name", me.get("name"));
        student.addProperty("marks", marks);
        student.addProperty("isPresent", 1);
        student.addProperty("rank", above + 1);
        JsonArray students = new JsonArray();
        students.add(student);
        JsonObject data = new JsonObject();
        data.addProperty("totalStudents", attempts.size());
        data.addProperty("appearedStudents", attempts.size());
        data.add("maxMarks", test.get("maxMarks"));
        data.addProperty("avgMarks", Math.round(total / attempts.size() * 100) / 100.0);
        data.add("students", students);
        return StandInServer.ok("Test stats", data);
    }

    // ---- coupons, asked for in GraphQL: the query text names the call, the variables carry the values ----

    private JsonObject graphql(Request request) {
        String query = request.string(request.body, "query");
        JsonObject variables = request.body.has("variables") && request.body.get("variables").isJsonObject()
                ? request.body.getAsJsonObject("variables") : new JsonObject();
        if (query.contains("couponAmount")) {
            return validateAmount(variables);
        }
        JsonObject me = userOf(variables);
        if (query.contains("createCoupon")) {
            return createCoupon(me, variables);
        }
        if (query.contains("coupon(")) {
            return findCoupon(me, variables);
        }
        return graphError("Unknown query");
    }

    private JsonObject userOf(JsonObject variables) {
        Map<String, String> headers = new HashMap<>();
        headers.put("x-access-token", Request.optString(variables, "token"));
        return server.auth.requireUser(new Request("POST", "/v2/graphql", Collections.emptyMap(),
                Collections.emptyMap(), headers, new JsonObject()));
    }

    private static JsonObject graphError(String message) {
        JsonObject error = new JsonObject();
        error.addProperty("message", message);
        JsonArray errors = new JsonArray();
        errors.add(error);
        JsonObject out = new JsonObject();
        out.add("errors", errors);
        out.add("data", JsonNull.INSTANCE);
        return out;
    }

    private static JsonObject graphData(String field, JsonElement value) {
        JsonObject data = new JsonObject();
        data.add(field, value == null ? JsonNull.INSTANCE : value);
        JsonObject out = new JsonObject();
        out.add("data", data);
        return out;
    }

    /** A percentage discount is 1 to 100. */
    private JsonObject validateAmount(JsonObject variables) {
        Integer amount = Request.optInt(variables, "amount", null);
        if (amount == null || amount < 1 || amount > 100) {
            return graphError("The discount must be between 1 and 100 percent");
        }
        JsonObject validator = new JsonObject();
        validator.addProperty("couponAmount", amount);
        return graphData("validator", validator);
    }

    private JsonObject couponByCode(JsonObject me, String code) {
        return server.store.findOne("coupons",
                c -> orgOf(c) == orgOf(me) && code.equalsIgnoreCase(Request.optString(c, "code")));
    }

    private JsonObject findCoupon(JsonObject me, JsonObject variables) {
        String code = Request.optString(variables, "code");
        if (code == null || code.trim().isEmpty()) {
            return graphError("Enter a coupon code");
        }
        JsonObject coupon = couponByCode(me, code.trim());
        return graphData("coupon", coupon == null ? null : coupon.deepCopy());
    }

    private JsonObject createCoupon(JsonObject me, JsonObject variables) {
        if (!variables.has("coupon") || !variables.get("coupon").isJsonObject()) {
            return graphError("The coupon is required");
        }
        JsonObject coupon = variables.getAsJsonObject("coupon");
        String code = Request.optString(coupon, "code");
        String name = Request.optString(coupon, "name");
        if (code == null || code.trim().isEmpty() || name == null || name.trim().isEmpty()) {
            return graphError("A coupon needs a name and a code");
        }
        if (couponByCode(me, code.trim()) != null) {
            return graphError("The coupon code " + code.trim() + " is already taken");
        }
        if (validateAmount(coupon).has("errors")) {
            return validateAmount(coupon);
        }
        String start = Request.optString(coupon, "startDateTime");
        try {
            if (start == null || LocalDateTime.parse(start).isBefore(LocalDateTime.now().withSecond(0).withNano(0))) {
                return graphError("The start date can't be in the past");
            }
        } catch (DateTimeParseException e) {
            return graphError("The start date is not a date");
        }
        JsonObject record = coupon.deepCopy();
        record.addProperty("code", code.trim());
        record.addProperty("orgId", orgOf(me));
        record.addProperty("createdBy", me.get("id").getAsInt());
        JsonObject saved = server.store.insert("coupons", record);
        return graphData("createCoupon", saved.deepCopy());
    }
}
