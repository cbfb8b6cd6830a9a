/*
 * Part of the server stand-in (see StandInServer): the fee-management student list, a page at a time,
 * searched and filtered by batches, and the batches to filter by.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

class FeeStudentsEndpoints {

    private static final int TYPE_STUDENT = 1;
    private static final int TYPE_TUTOR = 3;

    private final StandInServer server;

    FeeStudentsEndpoints(StandInServer server) {
        this.server = server;
    }

    void register(StandInServer server) {
        server.route("GET", "/v2/fees/students", this::students);
        server.route("GET", "/v2/fees/students/batches", this::batches);
    }

    private JsonObject requireTutor(Request request) {
        JsonObject me = server.auth.requireUser(request);
        if (me.get("type").getAsInt() != TYPE_TUTOR) {
            throw new ApiException(403, "FORBIDDEN", "Only tutors manage fees");
        }
        return me;
    }

    private static int queryInt(Request request, String name, int fallback) {
        String value = request.query.get(name);
        try {
            return value == null || value.isEmpty() ? fallback : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            throw ApiException.invalid(name, "must be a number");
        }
    }

    /**
     * The organisation's students by name, those whose name or number holds ?search, in any of the
     * batches ?batchIds ("[4,9]"), cut by ?offset and ?limit.
     */
    private JsonObject students(Request request) {
        JsonObject me = requireTutor(request);
        int orgId = me.get("orgId").getAsInt();
        String search = request.query.get("search");
        String needle = search == null ? "" : search.trim().toLowerCase(Locale.ROOT);
        String batchIds = request.query.get("batchIds");
        Set<Integer> inBatches = null;
        if (batchIds != null && !batchIds.isEmpty()) {
            inBatches = new HashSet<>();
            JsonArray ids;
            try {
                ids = JsonParser.parseString(batchIds).getAsJsonArray();
            } catch (RuntimeException e) {
                throw ApiException.invalid("batchIds", "must be a list such as [4,9]");
            }
            for (int i = 0; i < ids.size(); i++) {
                JsonObject batch = server.store.get("batches", ids.get(i).getAsInt());
                if (batch != null && batch.get("orgId").getAsInt() == orgId) {
                    for (int j = 0; j < BatchEndpoints.array(batch, "students").size(); j++) {
                        inBatches.add(BatchEndpoints.array(batch, "students").get(j).getAsInt());
                    }
                }
            }
        }
        final Set<Integer> members = inBatches;
        List<JsonObject> students = server.store.find("users", u -> u.get("orgId").getAsInt() == orgId
                && u.get("type").getAsInt() == TYPE_STUDENT
                && (members == null || members.contains(u.get("id").getAsInt()))
                && (needle.isEmpty() || contains(u, "name", needle) || contains(u, "mobile", needle)));
        students.sort(Comparator.comparing(u -> Request.optString(u, "name") == null ? "" : Request.optString(u, "name").toLowerCase(Locale.ROOT)));
        int offset = Math.max(0, queryInt(request, "offset", 0));
        int limit = Math.max(1, queryInt(request, "limit", 20));
        JsonArray page = new JsonArray();
        for (int i = offset; i < Math.min(students.size(), offset + limit); i++) {
            JsonObject u = students.get(i);
            JsonObject row = new JsonObject();
            row.addProperty("id", u.get("id").getAsInt());
            row.addProperty("studentId", u.get("id").getAsInt());
            row.addProperty("name", Request.optString(u, "name"));
            row.addProperty("signedUp", u.has("mobile") ? 1 : 0);
            page.add(row);
        }
        JsonObject list = new JsonObject();
        list.addProperty("totalCount", students.size());
        list.add("students", page);
        JsonObject out = StandInServer.ok("", null);
        out.add("studentList", list);
        return out;
    }

    private static boolean contains(JsonObject record, String field, String needle) {
        String value = Request.optString(record, field);
        return value != null && value.toLowerCase(Locale.ROOT).contains(needle);
    }

    /** The organisation's batches (id and name) to filter the list by. */
    private JsonObject batches(Request request) {
        JsonObject me = requireTutor(request);
        int orgId = me.get("orgId").getAsInt();
        JsonArray list = new JsonArray();
        for (JsonObject b : server.store.find("batches", b -> b.get("orgId").getAsInt() == orgId)) {
            JsonObject batch = new JsonObject();
            batch.addProperty("batchId", b.get("id").getAsInt());
            batch.addProperty("name", Request.optString(b, "name"));
            list.add(batch);
        }
        JsonObject total = new JsonObject();
        total.add("batchesList", list);
        total.addProperty("totalCount", list.size());
        JsonObject out = StandInServer.ok("", null);
        out.add("totalBatches", total);
        return out;
    }
}
