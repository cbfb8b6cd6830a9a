/*
 * Part of the server stand-in (see StandInServer): the free-tests library, its folders and the
 * tests a tutor shares (their own online tests, added to the library), with each test's allowed
 * attempts and the window it is open in.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

class FreeTestEndpoints {

    private final StandInServer server;

    FreeTestEndpoints(StandInServer server) {
        this.server = server;
    }

    void register(StandInServer server) {
        server.route("GET", "/v2/freeTests", this::list);
        server.route("PUT", "/v2/freeTests/{id}", this::update);
        server.route("DELETE", "/v2/freeTests/{id}", r -> delete(r, "test"));
        server.route("DELETE", "/v2/freeTests/folders/{id}", r -> delete(r, "folder"));
        server.route("PUT", "/v2/freeTests/folders/{id}", this::renameFolder);
        server.route("POST", "/v2/freeTests/share", this::share);
        server.route("GET", "/v2/freeTests/importable", this::importable);
        server.route("POST", "/v2/freeTests/import", this::importTests);
    }

    private JsonObject requireTutor(Request request) {
        JsonObject me = server.auth.requireUser(request);
        if (me.get("type").getAsInt() != UserEndpoints.TYPE_TUTOR) {
            throw new ApiException(403, "FORBIDDEN", "Only a tutor can do this");
        }
        return me;
    }

    private static Long optLong(JsonObject from, String field) {
        JsonElement e = from.get(field);
        return e == null || e.isJsonNull() ? null : e.getAsLong();
    }

    /** UpComing before its start, Completed after its end, else OnGoing. */
    private static String category(JsonObject test, long now) {
        Long start = optLong(test, "epochStartTime");
        Long end = optLong(test, "epochEndTime");
        if (start != null && now < start) return "UpComing";
        if (end != null && now > end) return "Completed";
        return "OnGoing";
    }

    /**
     * state=shared (a tutor): the folder's own tests and folders (folderId, else the top folder);
     * state=notStarted: the shared tests that have not started yet. Searched by name, sorted by
     * sortBy, a page at a time.
     */
    private JsonObject list(Request request) {
        JsonObject me = server.auth.requireUser(request);
        long now = System.currentTimeMillis();
        boolean shared = "shared".equals(request.query.get("state"));
        if (shared && me.get("type").getAsInt() != UserEndpoints.TYPE_TUTOR) {
            throw new ApiException(403, "FORBIDDEN", "Only a tutor can do this");
        }
        String folder = request.query.get("folderId");
        int folderId = folder == null || folder.isEmpty() ? 0 : Integer.parseInt(folder);
        Map<String, String> query = new HashMap<>(request.query);
        query.put("order", "name".equals(query.get("sortBy")) ? "asc" : "desc");
        JsonObject page = server.store.query("freeTests", query, t -> shared
                        ? Request.optInt(t, "parentFolderId", 0) == folderId
                        && Request.optInt(t, "ownerId", 0) == me.get("id").getAsInt()
                        : "test".equals(Request.optString(t, "type")) && "UpComing".equals(category(t, now)),
                new HashSet<>(List.of("name")), new HashSet<>());
        JsonArray items = page.getAsJsonArray("list");
        for (JsonElement e : items) {
            JsonObject item = e.getAsJsonObject();
            if ("folder".equals(Request.optString(item, "type"))) {
                int id = item.get("id").getAsInt();
                item.addProperty("testCount", server.store.find("freeTests", t -> Request.optInt(t, "parentFolderId", 0) == id
                        && "test".equals(Request.optString(t, "type"))).size());
                item.addProperty("folderCount", server.store.find("freeTests", t -> Request.optInt(t, "parentFolderId", 0) == id
                        && "folder".equals(Request.optString(t, "type"))).size());
            } else {
                item.addProperty("testCategory", category(item, now));
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("total", page.get("totalCount").getAsInt());
        data.add("testFolderList", items);
        return StandInServer.ok("Free tests", data);
    }

    private JsonObject owned(Request request, String type) {
        JsonObject me = requireTutor(request);
        int id = request.pathInt("id");
        JsonObject item = server.store.require("freeTests", id, "Free test " + id);
        if (!type.equals(Request.optString(item, "type")) || Request.optInt(item, "ownerId", 0) != me.get("id").getAsInt()) {
            throw ApiException.notFound("Free " + type + " " + id);
        }
        return item;
    }

    /** A test's allowed attempts (-1: unlimited, else at least 1) and window (null ends: any time; the end after the start). */
    private JsonObject update(Request request) {
        JsonObject test = owned(request, "test");
        JsonObject body = request.body == null ? new JsonObject() : request.body;
        Integer attempts = Request.optInt(body, "noOfAttempts", null);
        if (attempts == null || attempts == 0 || attempts < -1) throw ApiException.invalid("noOfAttempts", "must be -1 or at least 1");
        Long start = optLong(body, "epochStartTime");
        Long end = optLong(body, "epochEndTime");
        if (start != null && end != null && end <= start) throw ApiException.invalid("epochEndTime", "must be after the start");
        synchronized (server.store) {
            test.addProperty("noOfAttempts", attempts);
            test.addProperty("epochStartTime", start);
            test.addProperty("epochEndTime", end);
        }
        return StandInServer.ok("Free test updated", null);
    }

    /** Renames the tutor's folder ("name"). */
    private JsonObject renameFolder(Request request) {
        JsonObject folder = owned(request, "folder");
        String name = request.body == null ? null : Request.optString(request.body, "name");
        if (name == null || name.trim().isEmpty()) throw ApiException.invalid("name", "is required");
        folder.addProperty("name", name.trim());
        return StandInServer.ok("Folder renamed", null);
    }

    /** Deletes a test, or a folder with everything in it. */
    private JsonObject delete(Request request, String type) {
        JsonObject item = owned(request, type);
        synchronized (server.store) {
            deleteTree(item.get("id").getAsInt());
        }
        return StandInServer.ok("Deleted", null);
    }

    private void deleteTree(int id) {
        for (JsonObject child : server.store.find("freeTests", t -> Request.optInt(t, "parentFolderId", 0) == id)) {
            deleteTree(child.get("id").getAsInt());
        }
        server.store.delete("freeTests", id);
    }

    /** Shares the tutor's test (sharedTestId) and answers the address of its page. */
    private JsonObject share(Request request) {
        JsonObject me = requireTutor(request);
        String sharedTestId = request.body == null ? null : Request.optString(request.body, "sharedTestId");
        JsonObject test = sharedTestId == null ? null : server.store.findOne("freeTests", t -> sharedTestId.equals(Request.optString(t, "sharedTestid"))
                && Request.optInt(t, "ownerId", 0) == me.get("id").getAsInt());
        if (test == null) throw ApiException.notFound("Shared test " + sharedTestId);
        JsonObject data = new JsonObject();
        data.addProperty("url", Request.optString(test, "testURL"));
        return StandInServer.ok("Shared", data);
    }

    /** The tutor's online tests ("tests" records) that are not in their library yet, by name. */
    private List<JsonObject> importableTests(JsonObject me) {
        int myId = me.get("id").getAsInt();
        List<JsonObject> tests = server.store.find("tests", t -> Request.optInt(t, "testType", 0) == TestEndpoints.TYPE_ONLINE
                && Request.optInt(t, "tutorId", 0) == myId
                && server.store.findOne("freeTests", f -> Request.optInt(f, "sourceTestId", 0) == t.get("id").getAsInt()
                && Request.optInt(f, "ownerId", 0) == myId) == null);
        tests.sort(java.util.Comparator.comparing(t -> Request.optString(t, "testName")));
        return tests;
    }

    private JsonObject importable(Request request) {
        JsonArray out = new JsonArray();
        for (JsonObject test : importableTests(requireTutor(request))) {
            JsonObject item = new JsonObject();
            item.add("id", test.get("id"));
            item.add("name", test.get("testName"));
            out.add(item);
        }
        JsonObject body = StandInServer.ok("Tests to add", null);
        body.add("data", out);
        return body;
    }

    /** Adds the tutor's picked online tests ("testIds") to the top of their library, each a shared free test. */
    private JsonObject importTests(Request request) {
        JsonObject me = requireTutor(request);
        JsonArray ids = request.body == null || !request.body.has("testIds") ? new JsonArray() : request.body.getAsJsonArray("testIds");
        if (ids.isEmpty()) throw new ApiException(400, "VALIDATION", "Pick a test to add");
        List<JsonObject> importable = importableTests(me);
        synchronized (server.store) {
            for (JsonElement id : ids) {
                JsonObject test = importable.stream().filter(t -> t.get("id").getAsInt() == id.getAsInt()).findFirst()
                        .orElseThrow(() -> ApiException.notFound("Online test " + id));
                JsonObject item = new JsonObject();
                item.addProperty("type", "test");
                item.add("name", test.get("testName"));
                item.addProperty("parentFolderId", 0);
                item.add("ownerId", me.get("id"));
                item.addProperty("noOfAttempts", Request.optInt(test, "numberOfAttempts", -1));
                item.addProperty("attemptedCount", 0);
                item.add("sourceTestId", test.get("id"));
                item.addProperty("createdAt", System.currentTimeMillis());
                int freeId = server.store.insert("freeTests", item).get("id").getAsInt();
                item.addProperty("sharedTestid", "ft-" + freeId);
                item.addProperty("testURL", "https://tests.example.com/free/" + freeId);
            }
        }
        return StandInServer.ok(ids.size() + " tests added", null);
    }
}
