/*
 * Part of the server stand-in (see StandInServer): a user's profile, its tabs and each tab's data.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

class ProfileEndpoints {

    static final int TYPE_STUDENT = 1;
    static final int TYPE_PARENT = 2;
    static final int TYPE_TUTOR = 3;

    private final StandInServer server;

    ProfileEndpoints(StandInServer server) {
        this.server = server;
    }

    void register(StandInServer server) {
        server.route("GET", "/v2/users/{userId}/profile", this::profile);
        server.route("GET", "/v2/users/{userId}/profile/courses", this::courses);
        server.route("DELETE", "/v2/students/{studentId}/parents/{parentId}", this::deleteParent);
        server.route("POST", "/v2/students/{studentId}/parents", this::addParent);
        server.route("GET", "/v2/parents/students", this::findStudents);
        server.route("POST", "/v2/parents/students", this::linkStudent);
    }

    /** The profiled user, who must be in the asking user's organisation. */
    JsonObject profiledUser(Request request) {
        JsonObject me = server.auth.requireUser(request);
        JsonObject user = server.store.require("users", request.pathInt("userId"), "User");
        if (user.get("orgId").getAsInt() != me.get("orgId").getAsInt()) {
            throw ApiException.notFound("User");
        }
        return user;
    }

    private static JsonObject tab(String name, String category) {
        JsonObject tab = new JsonObject();
        tab.addProperty("tabName", name);
        tab.addProperty("tabCategory", category);
        return tab;
    }

    /** Whom the profile shows and its tabs: a student's profile has the study tabs, others only info and batches. */
    private JsonObject profile(Request request) {
        JsonObject user = profiledUser(request);
        int type = user.get("type").getAsInt();
        JsonObject meta = new JsonObject();
        meta.addProperty("userId", user.get("id").getAsInt());
        meta.addProperty("name", Request.optString(user, "name"));
        meta.addProperty("type", type);
        meta.addProperty("mobile", Request.optString(user, "mobile"));
        meta.addProperty("email", Request.optString(user, "email"));
        if (type == TYPE_STUDENT) {
            meta.addProperty("studentId", user.get("id").getAsInt());
        }
        JsonArray tabs = new JsonArray();
        tabs.add(tab("Info", "info"));
        tabs.add(tab("Batches", "batches"));
        if (type == TYPE_STUDENT) {
            tabs.add(tab("Courses", "courses"));
            tabs.add(tab("Performance", "performance"));
            tabs.add(tab("Homework", "homework"));
            tabs.add(tab("Payments", "payments"));
        }
        ProfilePerformanceEndpoints.describeTabs(tabs);
        JsonObject data = new JsonObject();
        data.add("metaData", meta);
        data.add("tabs", tabs);
        return StandInServer.ok("", data);
    }

    /** The courses the user bought, each with its receipt. */
    private JsonObject courses(Request request) {
        JsonObject user = profiledUser(request);
        int userId = user.get("id").getAsInt();
        List<JsonObject> bought = server.store.find("profileCourses", c -> c.get("userId").getAsInt() == userId);
        JsonArray courses = new JsonArray();
        bought.forEach(c -> courses.add(FeeEndpoints.withReceipt(server, c.deepCopy())));
        JsonObject responseData = new JsonObject();
        responseData.add("courses", courses);
        JsonObject data = new JsonObject();
        data.add("responseData", responseData);
        return StandInServer.ok("", data);
    }

    /**
     * The user a profile change is for: the signed-in user, or for a tutor the organisation's user
     * named by "userId", whose "mobile" (10 digits) is changed here too.
     */
    static JsonObject editedUser(StandInServer server, Request request) {
        JsonObject me = server.auth.requireUser(request);
        int userId = Request.optInt(request.body, "userId", me.get("id").getAsInt());
        if (userId == me.get("id").getAsInt()) {
            return me;
        }
        if (me.get("type").getAsInt() != TYPE_TUTOR) {
            throw new ApiException(403, "FORBIDDEN", "You can't change another user's profile");
        }
        JsonObject user = server.store.require("users", userId, "User");
        if (user.get("orgId").getAsInt() != me.get("orgId").getAsInt()) {
            throw ApiException.notFound("User");
        }
        String mobile = Request.optString(request.body, "mobile");
        if (mobile != null) {
            if (!mobile.matches("\\d{10}")) {
                throw ApiException.invalid("mobile", "must be 10 digits");
            }
            user.addProperty("mobile", mobile);
        }
        return user;
    }

    /**
     * A tutor links a parent (name and a 10-digit mobile) to a student of the organisation: the
     * organisation's parent with that mobile, or a new one.
     */
    private JsonObject addParent(Request request) {
        JsonObject me = server.auth.requireUser(request);
        if (me.get("type").getAsInt() != TYPE_TUTOR) {
            throw new ApiException(403, "FORBIDDEN", "Only a tutor can add a parent");
        }
        int orgId = me.get("orgId").getAsInt();
        JsonObject student = server.store.require("users", request.pathInt("studentId"), "Student");
        if (student.get("orgId").getAsInt() != orgId || student.get("type").getAsInt() != TYPE_STUDENT) {
            throw ApiException.notFound("Student");
        }
        String name = request.string(request.body, "name");
        String mobile = request.string(request.body, "mobile");
        if (!mobile.matches("\\d{10}")) {
            throw ApiException.invalid("mobile", "must be 10 digits");
        }
        JsonObject parent = server.store.findOne("users", u -> u.get("orgId").getAsInt() == orgId && mobile.equals(Request.optString(u, "mobile")));
        if (parent == null) {
            parent = new JsonObject();
            parent.addProperty("orgId", orgId);
            parent.addProperty("name", name);
            parent.addProperty("type", TYPE_PARENT);
            parent.addProperty("mobile", mobile);
            parent = server.store.insert("users", parent);
        } else if (parent.get("type").getAsInt() != TYPE_PARENT) {
            throw ApiException.invalid("mobile", "belongs to a user who is not a parent");
        }
        int parentId = parent.get("id").getAsInt();
        int studentId = student.get("id").getAsInt();
        if (server.store.findOne("parentLinks", l -> Request.optInt(l, "parentId", -1) == parentId
                && Request.optInt(l, "studentId", -1) == studentId) != null) {
            throw ApiException.invalid("mobile", "is already this student's parent");
        }
        JsonObject link = new JsonObject();
        link.addProperty("parentId", parentId);
        link.addProperty("studentId", studentId);
        server.store.insert("parentLinks", link);
        return StandInServer.ok("Parent added", null);
    }

    /** A tutor unlinks a parent from a student of the organisation. */
    private JsonObject deleteParent(Request request) {
        JsonObject me = server.auth.requireUser(request);
        if (me.get("type").getAsInt() != TYPE_TUTOR) {
            throw new ApiException(403, "FORBIDDEN", "Only a tutor can remove a parent");
        }
        int studentId = request.pathInt("studentId");
        JsonObject parent = server.store.require("users", request.pathInt("parentId"), "Parent");
        int parentId = parent.get("id").getAsInt();
        java.util.List<JsonObject> links = server.store.find("parentLinks", l -> Request.optInt(l, "parentId", -1) == parentId
                && Request.optInt(l, "studentId", -1) == studentId);
        if (parent.get("orgId").getAsInt() != me.get("orgId").getAsInt() || links.isEmpty()) {
            throw ApiException.notFound("Parent of this student");
        }
        for (JsonObject link : links) {
            server.store.delete("parentLinks", link.get("id").getAsInt());
        }
        return StandInServer.ok("Parent removed", null);
    }

    private JsonObject requireParent(Request request) {
        JsonObject me = server.auth.requireUser(request);
        if (me.get("type").getAsInt() != TYPE_PARENT) {
            throw new ApiException(403, "FORBIDDEN", "Only a parent can link a child");
        }
        return me;
    }

    /** A parent finds the organisation's students by their mobile ("mobile"), to link one. */
    private JsonObject findStudents(Request request) {
        JsonObject me = requireParent(request);
        String mobile = request.query.get("mobile");
        JsonArray students = new JsonArray();
        for (JsonObject user : server.store.find("users", u -> u.get("orgId").getAsInt() == me.get("orgId").getAsInt()
                && u.get("type").getAsInt() == TYPE_STUDENT && mobile != null && mobile.equals(Request.optString(u, "mobile")))) {
            JsonObject student = new JsonObject();
            student.add("id", user.get("id"));
            student.add("studentId", user.get("id"));
            student.add("name", user.get("name"));
            students.add(student);
        }
        JsonObject body = StandInServer.ok("Students", null);
        body.add("data", students);
        return body;
    }

    /** A parent links a student of the organisation ("studentId") as their child, kept in parentLinks. */
    private JsonObject linkStudent(Request request) {
        JsonObject me = requireParent(request);
        Integer studentId = Request.optInt(request.body, "studentId", null);
        if (studentId == null) {
            throw new ApiException(400, "VALIDATION", "Pick a student to link");
        }
        JsonObject student = server.store.require("users", studentId, "Student");
        if (student.get("orgId").getAsInt() != me.get("orgId").getAsInt() || student.get("type").getAsInt() != TYPE_STUDENT) {
            throw ApiException.notFound("Student");
        }
        int parentId = me.get("id").getAsInt();
        if (server.store.findOne("parentLinks", l -> Request.optInt(l, "parentId", -1) == parentId
                && Request.optInt(l, "studentId", -1) == studentId) != null) {
            throw new ApiException(400, "VALIDATION", "This student is already linked to you");
        }
        JsonObject link = new JsonObject();
        link.addProperty("parentId", parentId);
        link.addProperty("studentId", studentId);
        server.store.insert("parentLinks", link);
        return StandInServer.ok("Child linked", null);
    }
}
