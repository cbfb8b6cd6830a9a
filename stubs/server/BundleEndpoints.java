/*
 * Part of the server stand-in (see StandInServer): the bundle recommendation of a course — the
 * courses recommended to buy with it, in a first group of lists (keys) and a second group of
 * alternatives (value), list i of one group standing against list i of the other. Each course's
 * name, image and price come from the course records; the bundle record holds the groups, each
 * course's bundle discount, label and tag. Prices are in currency units, as the store's course
 * records keep them.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class BundleEndpoints {

    private final StandInServer server;

    BundleEndpoints(StandInServer server) {
        this.server = server;
    }

    void register(StandInServer server) {
        server.route("GET", "/v2/course/{courseId}/bundle/recommendations", this::recommendations);
    }

    private JsonObject recommendations(Request request) {
        server.auth.requireUser(request);
        int courseId = server.store.require("courses", request.pathInt("courseId"), "Course").get("id").getAsInt();
        JsonObject bundle = server.store.findOne("bundleRecommendations", b -> b.get("courseId").getAsInt() == courseId);
        if (bundle == null) {
            throw ApiException.notFound("Bundle for course " + courseId);
        }
        JsonObject data = new JsonObject();
        data.add("id", bundle.get("id"));
        data.add("heading", bundle.get("heading"));
        data.add("divisionEmblem", bundle.get("divisionEmblem"));
        data.add("keys", group(bundle.getAsJsonArray("keys")));
        data.add("value", group(bundle.getAsJsonArray("value")));
        return StandInServer.ok("Bundle recommendations", data);
    }

    /** Each list of the group with its courses, skipping courses no longer on record. */
    private JsonArray group(JsonArray lists) {
        JsonArray out = new JsonArray();
        if (lists == null) {
            return out;
        }
        for (JsonElement list : lists) {
            JsonArray keys = new JsonArray();
            for (JsonElement entry : list.getAsJsonArray()) {
                JsonObject key = key(entry.getAsJsonObject());
                if (key != null) {
                    keys.add(key);
                }
            }
            out.add(keys);
        }
        return out;
    }

    /** A course of the bundle: discount -1 when the bundle gives none (the app then shows no struck price). */
    private JsonObject key(JsonObject entry) {
        JsonObject course = server.store.get("courses", entry.get("courseId").getAsInt());
        if (course == null) {
            return null;
        }
        int price = (int) Math.round(course.has("price") ? course.get("price").getAsDouble() : 0);
        int discount = price > 0 ? Math.min(Request.optInt(entry, "discount", -1), price) : -1;
        JsonObject key = new JsonObject();
        key.add("id", course.get("id"));
        key.add("name", course.get("name"));
        key.addProperty("imageUrl", Request.optString(course, "thumbnail"));
        key.addProperty("price", price);
        key.addProperty("discount", discount);
        key.addProperty("finalPrice", (float) (price - Math.max(discount, 0)));
        key.add("label", entry.get("label"));
        key.add("tag", entry.get("tag"));
        return key;
    }
}
