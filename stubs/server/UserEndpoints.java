/*
 * Part of the server stand-in (see StandInServer): the signed-in user's settings and devices.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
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
