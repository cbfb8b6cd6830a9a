/*
 * Part of the server stand-in (see StandInServer): the signed-in user's settings and devices.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.List;

class UserEndpoints {

    /** The settings a user may change, each 0 or 1. */
    static final List<String> SETTINGS = Arrays.asList("email", "sms", "isGroupStudyEnabled");

    private final StandInServer server;

    UserEndpoints(StandInServer server) {
        this.server = server;
    }

    void register(StandInServer server) {
        server.route("PUT", "/v2/users/{userId}/settings", this::updateSettings);
        server.route("POST", "/v2/users/{userId}/devices/remove", this::removeDevice);
        server.route("GET", "/v2/users", this::listUsers);
        server.route("DELETE", "/v2/users", this::deleteUsers);
        server.route("PUT", "/v2/users/profile", this::updateProfile);
    }

    static final int TYPE_TUTOR = 3;

    private static Set<Integer> ids(String csv, String field) {
        Set<Integer> out = new LinkedHashSet<>();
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

    /** The organisation's users of the asked roles, searched by name, mobile or e-mail, a page at a time. */
    private JsonObject listUsers(Request request) {
        JsonObject me = server.auth.requireUser(request);
        int orgId = me.get("orgId").getAsInt();
        Set<Integer> roles = ids(request.query.get("role"), "role");
        JsonObject page = server.store.query("users", request.query,
                u -> u.get("orgId").getAsInt() == orgId && (roles.isEmpty() || roles.contains(u.get("type").getAsInt())),
                new HashSet<>(Arrays.asList("name", "mobile", "email")), Collections.emptySet());
        JsonObject data = new JsonObject();
        data.add("totalCount", page.get("totalCount"));
        data.add("users", page.get("list"));
        JsonObject out = new JsonObject();
        out.add("deleteUsersData", data);
        return out;
    }

    /** Removes users of the tutor's organisation; a tutor can't remove themself. */
    private JsonObject deleteUsers(Request request) {
        JsonObject me = server.auth.requireUser(request);
        if (me.get("type").getAsInt() != TYPE_TUTOR) {
            throw new ApiException(403, "FORBIDDEN", "Only a tutor can remove users");
        }
        Set<Integer> userIds = ids(request.query.get("userIds"), "userIds");
        if (userIds.isEmpty()) {
            throw ApiException.invalid("userIds", "is required");
        }
        for (int id : userIds) {
            JsonObject user = server.store.require("users", id, "User " + id);
            if (user.get("orgId").getAsInt() != me.get("orgId").getAsInt()) {
                throw ApiException.notFound("User " + id);
            }
            if (id == me.get("id").getAsInt()) {
                throw ApiException.invalid("userIds", "you can't remove yourself");
            }
        }
        userIds.forEach(id -> server.store.delete("users", id));
        return StandInServer.ok(userIds.size() + " users removed", null);
    }

    /** Changes the signed-in user's name, e-mail or picture; a tutor may change a user of the organisation ("userId"), with their mobile. */
    private JsonObject updateProfile(Request request) {
        JsonObject me = ProfileEndpoints.editedUser(server, request);
        if (request.body.has("name")) {
            me.addProperty("name", request.string(request.body, "name"));
        }
        String email = Request.optString(request.body, "email");
        if (email != null) {
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                throw ApiException.invalid("email", "is not an email address");
            }
            me.addProperty("email", email);
        }
        String imageUrl = Request.optString(request.body, "imageUrl");
        if (imageUrl != null) {
            me.addProperty("imageUrl", imageUrl);
        }
        return StandInServer.ok("Profile updated", me.deepCopy());
    }

    /** The signed-in user, who may only change their own record (403 otherwise). */
    private JsonObject self(Request request) {
        JsonObject user = server.auth.requireUser(request);
        int userId = request.pathInt("userId");
        server.store.require("users", userId, "User");
        if (user.get("id").getAsInt() != userId) {
            throw new ApiException(403, "FORBIDDEN", "You can't change another user's settings");
        }
        return user;
    }

    private JsonObject updateSettings(Request request) {
        JsonObject user = self(request);
        if (request.body.size() == 0) {
            throw ApiException.invalid("settings", "nothing to update");
        }
        for (String key : request.body.keySet()) {
            if (!SETTINGS.contains(key)) {
                throw ApiException.invalid(key, "is not a setting");
            }
            Integer value = Request.optInt(request.body, key, null);
            if (value == null || (value != 0 && value != 1)) {
                throw ApiException.invalid(key, "must be 0 or 1");
            }
        }
        JsonObject settings = user.has("settings") ? user.getAsJsonObject("settings") : new JsonObject();
        for (String key : request.body.keySet()) {
            settings.addProperty(key, request.body.get(key).getAsInt());
        }
        user.add("settings", settings);
        return StandInServer.ok("Settings updated", settings.deepCopy());
    }

    private JsonObject removeDevice(Request request) {
        JsonObject user = self(request);
        String deviceId = request.string(request.body, "deviceId");
        JsonArray devices = user.has("devices") ? user.getAsJsonArray("devices") : new JsonArray();
        for (int i = 0; i < devices.size(); i++) {
            JsonElement device = devices.get(i);
            if (deviceId.equals(Request.optString(device.getAsJsonObject(), "deviceId"))) {
                devices.remove(i);
                return StandInServer.ok("Device removed", null);
            }
        }
        throw ApiException.notFound("Device");
    }
}
