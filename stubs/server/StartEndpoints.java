/*
 * Part of the server stand-in (see StandInServer): what the app's start asks for: the organisation's
 * app settings and side-drawer menu, the signed-in user with their role's details, notifications,
 * the app version check and the APK it names, the country list of the sign-in, surveys, terms, UTM
 * and offline downloads.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Comparator;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

class StartEndpoints {

    static final int TYPE_STUDENT = 1;
    static final int TYPE_PARENT = 2;

    private final StandInServer server;

    StartEndpoints(StandInServer server) {
        this.server = server;
    }

    void register(StandInServer server) {
        server.route("GET", "/v2/orgs/{orgId}/details", this::orgDetails);
        server.route("GET", "/v2/orgs/{orgCode}/version", this::checkVersion);
        server.route("GET", "/v2/users/me", this::me);
        server.route("GET", "/v2/notifications", this::notifications);
        server.route("POST", "/v2/notifications/read", this::markRead);
        server.route("GET", "/v2/countries", this::countries);
        server.route("GET", "/v2/users/terms", this::terms);
        server.route("POST", "/v2/users/utm", this::utm);
        server.route("POST", "/v2/users/offline-downloads", this::offlineDownloads);
        server.route("POST", "/v2/trial-classes/start", this::startTrialClass);
        server.route("POST", "/v2/zoom/auth", this::zoomAuth);
    }

    /**
     * Compares dotted versions part by part: positive when a is newer than b. Missing parts count as 0.
     */
    static int compareVersions(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            int va = i < pa.length ? parsePart(pa[i]) : 0;
            int vb = i < pb.length ? parsePart(pb[i]) : 0;
            if (va != vb) {
                return Integer.compare(va, vb);
            }
        }
        return 0;
    }

    private static int parsePart(String part) {
        try {
            return Integer.parseInt(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static boolean hasRole(JsonObject record, int type) {
        if (!record.has("roles")) {
            return true;
        }
        for (JsonElement role : record.getAsJsonArray("roles")) {
            if (role.getAsInt() == type) {
                return true;
            }
        }
        return false;
    }

    /** The organisation's app settings and the side-drawer menu for the caller's role (all roles without a session). */
    private JsonObject orgDetails(Request request) {
        int orgId = request.pathInt("orgId");
        JsonObject org = server.store.require("organisations", orgId, "Organisation");
        Integer type = null;
        if (request.header("x-access-token") != null) {
            type = server.auth.requireUser(request).get("type").getAsInt();
        }
        JsonObject details = new JsonObject();
        details.addProperty("orgId", orgId);
        details.addProperty("orgName", Request.optString(org, "name"));
        JsonObject settings = server.store.findOne("orgAppSettings", s -> Request.optInt(s, "orgId", -1) == orgId);
        if (settings != null) {
            for (String key : settings.keySet()) {
                if (!key.equals("id") && !key.equals("orgId")) {
                    details.add(key, settings.get(key).deepCopy());
                }
            }
        }
        // The APK the settings name is served by this stand-in (serveApk): its address is on this server.
        String apk = Request.optString(details, "apkURL");
        if (apk != null && !apk.contains("://")) {
            details.addProperty("apkURL", server.baseUrl() + apk);
        }
        final Integer role = type;
        List<JsonObject> options = server.store.find("drawerOptions",
                o -> Request.optInt(o, "orgId", -1) == orgId && (role == null || hasRole(o, role)));
        options.sort(Comparator.comparingInt(o -> Request.optInt(o, "position", 0)));
        JsonArray menu = new JsonArray();
        for (JsonObject option : options) {
            JsonObject item = option.deepCopy();
            item.remove("orgId");
            item.remove("roles");
            menu.add(item);
        }
        details.add("drawerOptions", menu);
        JsonObject data = new JsonObject();
        data.add("organizationDetails", details);
        return StandInServer.ok("Organisation details", data);
    }

    /** GET /apk/{name}: the APK an organisation's settings name (a stand-in archive naming its release), else 404. */
    static void serveApk(StandInServer server, HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        JsonObject settings = server.store.findOne("orgAppSettings", s -> path.equals(Request.optString(s, "apkURL")));
        byte[] body = new byte[0];
        if (settings != null) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                zip.putNextEntry(new ZipEntry("release.txt"));
                zip.write(("Irjez " + Request.optString(settings, "latestApkVersion")).getBytes(StandardCharsets.UTF_8));
            }
            body = bytes.toByteArray();
        }
        exchange.sendResponseHeaders(settings == null ? 404 : 200, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Whether the app at ?version must update: the organisation's newest release against it. */
    private JsonObject checkVersion(Request request) {
        String orgCode = request.pathParams.get("orgCode");
        String version = request.query.get("version");
        if (version == null || version.trim().isEmpty()) {
            throw ApiException.invalid("version", "is required");
        }
        List<JsonObject> releases = server.store.find("appReleases", r -> orgCode.equals(Request.optString(r, "orgCode")));
        if (releases.isEmpty()) {
            throw ApiException.notFound("Organisation " + orgCode);
        }
        JsonObject latest = releases.stream()
                .max((x, y) -> compareVersions(Request.optString(x, "versionName"), Request.optString(y, "versionName")))
                .get();
        boolean newer = compareVersions(Request.optString(latest, "versionName"), version) > 0;
        JsonObject data = new JsonObject();
        data.addProperty("toUpdate", newer ? 1 : 0);
        data.addProperty("versionName", Request.optString(latest, "versionName"));
        data.addProperty("isForceUpdate", newer && Request.optInt(latest, "isForceUpdate", 0) == 1);
        data.addProperty("isEnableInAppUpdate", Request.optInt(latest, "isEnableInAppUpdate", 0) == 1);
        data.addProperty("title", Request.optString(latest, "title"));
        data.addProperty("message", Request.optString(latest, "message"));
        return StandInServer.ok("Version checked", data);
    }

    /** The signed-in user, their unread count, the declaration to accept, and their role's details. */
    private JsonObject me(Request request) {
        JsonObject user = server.auth.requireUser(request);
        int userId = user.get("id").getAsInt();
        JsonObject data = new JsonObject();
        JsonObject publicUser = user.deepCopy();
        publicUser.remove("settings");
        publicUser.remove("devices");
        data.add("user", publicUser);
        data.addProperty("notificationCount", unread(userId).size());
        JsonObject settings = server.store.findOne("orgAppSettings",
                s -> Request.optInt(s, "orgId", -1) == user.get("orgId").getAsInt());
        if (settings != null && settings.has("permissionAcceptance")) {
            data.add("permissionAcceptance", settings.get("permissionAcceptance").deepCopy());
        }
        addRoleDetails(server.store, user, data);
        return StandInServer.ok("User", data);
    }

    /** The user's role details, as the sign-in and /v2/users/me answer them: a tutor's premium plan, a parent's children. */
    static void addRoleDetails(Store store, JsonObject user, JsonObject data) {
        int userId = user.get("id").getAsInt();
        for (String key : new String[]{"premiumType", "premiumStatus", "premiumExpiry"}) {
            if (user.has(key)) {
                data.add(key, user.get(key).deepCopy());
            }
        }
        // A tutor (type 3) without a Pro plan is offered the organisation's upgrade.
        JsonObject offer = store.findOne("upgradeOffers", o -> Request.optInt(o, "orgId", -1) == user.get("orgId").getAsInt());
        if (offer != null && user.get("type").getAsInt() == 3 && Request.optInt(user, "premiumStatus", 0) != 1) {
            data.add("upgradeToPro", offer.deepCopy());
        }
        if (user.get("type").getAsInt() == TYPE_PARENT) {
            JsonArray children = new JsonArray();
            for (JsonObject link : store.find("parentLinks", l -> Request.optInt(l, "parentId", -1) == userId)) {
                JsonObject child = store.get("users", Request.optInt(link, "studentId", -1));
                if (child != null && child.get("type").getAsInt() == TYPE_STUDENT) {
                    JsonObject c = new JsonObject();
                    c.add("id", child.get("id"));
                    c.add("studentId", child.get("id"));
                    c.add("name", child.get("name"));
                    if (child.has("imageUrl")) {
                        c.add("imageUrl", child.get("imageUrl"));
                    }
                    children.add(c);
                }
            }
            data.add("children", children);
        }
    }

    /** Whether the student is linked to the parent, as the links are kept in "parentLinks". */
    static boolean isParentOf(Store store, JsonObject parent, int studentId) {
        int parentId = parent.get("id").getAsInt();
        return store.findOne("parentLinks", l -> Request.optInt(l, "parentId", -1) == parentId
                && Request.optInt(l, "studentId", -1) == studentId) != null;
    }

    private List<JsonObject> unread(int userId) {
        return server.store.find("notifications", n -> Request.optInt(n, "userId", -1) == userId && !n.has("readAt"));
    }

    /** The user's notifications, newest first. */
    private JsonObject notifications(Request request) {
        int userId = server.auth.requireUser(request).get("id").getAsInt();
        List<JsonObject> list = server.store.find("notifications", n -> Request.optInt(n, "userId", -1) == userId);
        list.sort(Comparator.comparingInt((JsonObject n) -> n.get("id").getAsInt()).reversed());
        JsonArray out = new JsonArray();
        list.forEach(n -> out.add(n.deepCopy()));
        JsonObject body = StandInServer.ok("Notifications", null);
        body.add("data", out);
        return body;
    }

    private JsonObject markRead(Request request) {
        int userId = server.auth.requireUser(request).get("id").getAsInt();
        List<JsonObject> unread = unread(userId);
        long now = System.currentTimeMillis();
        unread.forEach(n -> n.addProperty("readAt", now));
        return StandInServer.ok(unread.size() + " notifications read", null);
    }

    /** The countries of the sign-in's picker, in their order (headings included). */
    private JsonObject countries(Request request) {
        List<JsonObject> list = server.store.find("countries", c -> true);
        list.sort(Comparator.comparingInt(c -> c.get("id").getAsInt()));
        JsonArray out = new JsonArray();
        list.forEach(c -> out.add(c.deepCopy()));
        JsonObject body = StandInServer.ok("Countries", null);
        body.add("data", out);
        return body;
    }

    /** Whether the user accepted the organisation's terms, and where they are shown. */
    private JsonObject terms(Request request) {
        JsonObject user = server.auth.requireUser(request);
        JsonObject settings = server.store.findOne("orgAppSettings",
                s -> Request.optInt(s, "orgId", -1) == user.get("orgId").getAsInt());
        JsonObject data = new JsonObject();
        data.addProperty("accepted", Request.optInt(user, "termsAccepted", 0) == 1);
        if (settings != null && settings.has("termsDeeplink")) {
            data.add("deeplink", settings.get("termsDeeplink").deepCopy());
        }
        return StandInServer.ok("Terms", data);
    }

    /** Keeps where the user's install came from (the install referrer's UTM values). */
    private JsonObject utm(Request request) {
        JsonObject user = server.auth.requireUser(request);
        if (request.body.size() == 0) {
            throw ApiException.invalid("utm", "nothing to save");
        }
        user.add("utm", request.body.deepCopy());
        return StandInServer.ok("UTM saved", null);
    }

    /** Records the content the student downloaded to watch offline. */
    private JsonObject offlineDownloads(Request request) {
        JsonObject user = server.auth.requireUser(request);
        if (!request.body.has("contentIds") || !request.body.get("contentIds").isJsonArray()) {
            throw ApiException.invalid("contentIds", "must be a list");
        }
        JsonArray known = user.has("offlineDownloads") ? user.getAsJsonArray("offlineDownloads") : new JsonArray();
        for (JsonElement id : request.body.getAsJsonArray("contentIds")) {
            if (!known.contains(id)) {
                known.add(id);
            }
        }
        user.add("offlineDownloads", known);
        return StandInServer.ok("Offline downloads saved", null);
    }

    /** A trial class of a published course of the user's organisation: the course to open. */
    private JsonObject startTrialClass(Request request) {
        JsonObject user = server.auth.requireUser(request);
        String sessionId = request.string(request.body, "sessionId");
        Integer courseId = Request.optInt(request.body, "courseId", null);
        if (courseId == null) {
            throw ApiException.invalid("courseId", "is required");
        }
        JsonObject course = server.store.get("courses", courseId);
        if (course == null || Request.optInt(course, "orgId", -1) != user.get("orgId").getAsInt()
                || Request.optInt(course, "isPublished", 1) != 1) {
            throw ApiException.notFound("Course " + courseId);
        }
        JsonObject trial = new JsonObject();
        trial.addProperty("userId", user.get("id").getAsInt());
        trial.addProperty("courseId", courseId);
        trial.addProperty("sessionId", sessionId);
        server.store.insert("trialClasses", trial);
        JsonObject data = new JsonObject();
        data.addProperty("courseId", String.valueOf(courseId));
        return StandInServer.ok("Trial class started", data);
    }

    /** The user's Zoom sign-in: an authorisation code exchanged for the user's tokens (kept on the user). */
    private JsonObject zoomAuth(Request request) {
        JsonObject user = server.auth.requireUser(request);
        // Any non-blank code is accepted here without being checked. The tokens are random UUIDs
        // rather than tokens issued by Zoom, so no Zoom API will accept them.
        request.string(request.body, "code");
        JsonObject tokens = new JsonObject();
        tokens.addProperty("accessToken", java.util.UUID.randomUUID().toString());
        tokens.addProperty("refreshToken", java.util.UUID.randomUUID().toString());
        user.add("zoomTokens", tokens.deepCopy());
        return StandInServer.ok("Zoom connected", tokens);
    }
}
