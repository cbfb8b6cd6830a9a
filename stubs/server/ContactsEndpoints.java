/*
 * Part of the server stand-in (see StandInServer): the organisation's phone settings and adding
 * people from the phone's contacts to a batch as students and to a course as its faculties.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;

class ContactsEndpoints {

    private static final int TYPE_STUDENT = 1;
    private static final int TYPE_PARENT = 2;
    private static final int TYPE_TUTOR = 3;

    private final StandInServer server;

    ContactsEndpoints(StandInServer server) {
        this.server = server;
    }

    void register(StandInServer server) {
        server.route("GET", "/v2/orgs/settings", this::orgSettings);
        server.route("POST", "/v2/batches/{batchId}/students/contacts", this::addStudents);
        server.route("POST", "/v2/batches/{batchId}/students/contacts/errors", this::addStudentsAnyway);
        server.route("POST", "/v2/courses/{courseId}/tutors/contacts", this::addFaculties);
    }

    /** The caller's organisation's dialling code and the ISO code of its country. */
    private JsonObject orgSettings(Request request) {
        JsonObject me = server.auth.requireUser(request);
        JsonObject org = server.store.require("organisations", me.get("orgId").getAsInt(), "Organisation");
        String code = Request.optString(org, "countryCode");
        JsonObject country = server.store.findOne("countries", c -> code != null && code.equals(Request.optString(c, "countryExt")));
        JsonObject data = new JsonObject();
        data.addProperty("countryCode", code);
        data.addProperty("countryISO", country == null ? null : Request.optString(country, "countryISO"));
        return StandInServer.ok("Organisation settings", data);
    }

    /** The batch with this id, which the caller (a tutor of the same organisation) must own. */
    private JsonObject ownBatch(JsonObject me, Request request) {
        if (me.get("type").getAsInt() != TYPE_TUTOR) {
            throw new ApiException(403, "FORBIDDEN", "Only the batch's tutor can add students");
        }
        JsonObject batch = server.store.require("batches", request.pathInt("batchId"), "Batch");
        if (batch.get("orgId").getAsInt() != me.get("orgId").getAsInt()
                || Request.optInt(batch, "ownerId", -1) != me.get("id").getAsInt()) {
            throw ApiException.notFound("Batch");
        }
        return batch;
    }

    private JsonObject userWith(int orgId, String mobile, Integer type) {
        return server.store.findOne("users", u -> u.get("orgId").getAsInt() == orgId
                && mobile.equals(Request.optString(u, "mobile"))
                && (type == null || u.get("type").getAsInt() == type));
    }

    /** Adds the student (found by mobile, or made now) to the batch once. */
    private void enrol(JsonObject batch, JsonObject student) {
        if (!BatchEndpoints.contains(batch, "students", student.get("id").getAsInt())) {
            BatchEndpoints.array(batch, "students").add(student.get("id").getAsInt());
        }
    }

    private JsonObject newUser(int orgId, int type, String name, String mobile, String email) {
        JsonObject user = new JsonObject();
        user.addProperty("orgId", orgId);
        user.addProperty("name", name);
        user.addProperty("type", type);
        user.addProperty("mobile", mobile);
        if (email != null) {
            user.addProperty("email", email);
        }
        user.add("settings", new JsonObject());
        user.add("devices", new JsonArray());
        return server.store.insert("users", user);
    }

    /**
     * Adds studentContacts ({name, mobile (10 digits), countryCode, email}) to the batch: a number of a
     * student is enrolled, an unknown number becomes a new student; a number already used by a parent
     * or a tutor is not added but sent back in an error model whose first action adds it anyway.
     */
    private JsonObject addStudents(Request request) {
        JsonObject me = server.auth.requireUser(request);
        JsonObject batch = ownBatch(me, request);
        int orgId = me.get("orgId").getAsInt();
        JsonElement contacts = request.body == null ? null : request.body.get("studentContacts");
        if (contacts == null || !contacts.isJsonArray() || contacts.getAsJsonArray().size() == 0) {
            throw ApiException.invalid("studentContacts", "is required");
        }
        for (JsonElement e : contacts.getAsJsonArray()) {
            String mobile = request.string(e.getAsJsonObject(), "mobile");
            if (!mobile.matches("\\d{10}")) {
                throw ApiException.invalid("mobile", "must be 10 digits");
            }
        }
        JsonArray errors = new JsonArray();
        List<String> names = new ArrayList<>();
        for (JsonElement e : contacts.getAsJsonArray()) {
            JsonObject contact = e.getAsJsonObject();
            String mobile = request.string(contact, "mobile");
            String name = Request.optString(contact, "name");
            JsonObject student = userWith(orgId, mobile, TYPE_STUDENT);
            JsonObject other = student == null ? userWith(orgId, mobile, null) : null;
            if (other != null) {
                JsonObject error = new JsonObject();
                error.addProperty("name", name);
                error.addProperty("mobile", mobile);
                error.addProperty("countryExt", Request.optString(contact, "countryCode"));
                error.addProperty("error", other.get("type").getAsInt() == TYPE_PARENT
                        ? "Registered as a parent" : "Registered as a tutor");
                errors.add(error);
                names.add(name);
                continue;
            }
            enrol(batch, student != null ? student : newUser(orgId, TYPE_STUDENT, name, mobile, Request.optString(contact, "email")));
        }
        JsonObject data = new JsonObject();
        if (errors.size() > 0) {
            JsonObject model = new JsonObject();
            model.addProperty("type", "PARENT");
            model.addProperty("heading", errors.size() + " contact(s) not added");
            model.addProperty("description", "These numbers are registered as parents or tutors: <b>"
                    + String.join(", ", names) + "</b>. Add them as students too?");
            model.add("cta1", cta("Add as students", "#FFFFFF", "#1E88E5", null));
            model.add("cta2", cta("Cancel", "#1E88E5", "#FFFFFF", "#1E88E5"));
            model.add("errorList", errors);
            data.add("errorModel", model);
        }
        return StandInServer.ok(errors.size() > 0 ? "Some contacts were not added" : "Students added", data);
    }

    private static JsonObject cta(String text, String color, String bgColor, String borderColor) {
        JsonObject cta = new JsonObject();
        cta.addProperty("text", text);
        cta.addProperty("color", color);
        cta.addProperty("bgColor", bgColor);
        if (borderColor != null) {
            cta.addProperty("borderColor", borderColor);
        }
        return cta;
    }

    /**
     * Adds contacts an earlier add sent back (studentContacts: their list as JSON text) as students
     * anyway: each number gets a student profile of its own beside its parent or tutor one.
     */
    private JsonObject addStudentsAnyway(Request request) {
        JsonObject me = server.auth.requireUser(request);
        JsonObject batch = ownBatch(me, request);
        int orgId = me.get("orgId").getAsInt();
        JsonArray contacts = JsonParser.parseString(request.string(request.body, "studentContacts")).getAsJsonArray();
        for (JsonElement e : contacts) {
            JsonObject contact = e.getAsJsonObject();
            String mobile = request.string(contact, "mobile");
            JsonObject student = userWith(orgId, mobile, TYPE_STUDENT);
            enrol(batch, student != null ? student : newUser(orgId, TYPE_STUDENT, Request.optString(contact, "name"), mobile, null));
        }
        return StandInServer.ok("Students added", null);
    }

    /**
     * Adds tutorContacts ({name, mobile, countryCode, email}) to the course's faculties; only its owner
     * may. A tutor's number is added, an unknown number becomes a new tutor; a number that is not 10
     * digits or is a student's or parent's comes back in invalidContactsList.
     */
    private JsonObject addFaculties(Request request) {
        JsonObject me = server.auth.requireUser(request);
        JsonObject course = server.store.require("courses", request.pathInt("courseId"), "Course");
        if (course.get("orgId").getAsInt() != me.get("orgId").getAsInt()) {
            throw ApiException.notFound("Course");
        }
        if (course.get("ownerId").getAsInt() != me.get("id").getAsInt()) {
            throw new ApiException(403, "FORBIDDEN", "Only the course's owner can add faculties");
        }
        JsonElement contacts = request.body == null ? null : request.body.get("tutorContacts");
        if (contacts == null || !contacts.isJsonArray() || contacts.getAsJsonArray().size() == 0) {
            throw ApiException.invalid("tutorContacts", "is required");
        }
        if (!course.has("facultyIds")) {
            course.add("facultyIds", new JsonArray());
        }
        JsonArray faculties = course.getAsJsonArray("facultyIds");
        JsonArray invalid = new JsonArray();
        for (JsonElement e : contacts.getAsJsonArray()) {
            JsonObject contact = e.getAsJsonObject();
            String mobile = String.valueOf(Request.optString(contact, "mobile"));
            JsonObject user = userWith(me.get("orgId").getAsInt(), mobile, null);
            if (!mobile.matches("\\d{10}") || user != null && user.get("type").getAsInt() != TYPE_TUTOR) {
                invalid.add(contact);
                continue;
            }
            if (user == null) {
                user = newUser(me.get("orgId").getAsInt(), TYPE_TUTOR, Request.optString(contact, "name"), mobile,
                        Request.optString(contact, "email"));
            }
            int id = user.get("id").getAsInt();
            if (id != course.get("ownerId").getAsInt() && !faculties.contains(new JsonPrimitive(id))) {
                faculties.add(id);
            }
        }
        JsonObject data = null;
        if (invalid.size() > 0) {
            data = new JsonObject();
            data.add("invalidContactsList", invalid);
        }
        return StandInServer.ok(invalid.size() > 0 ? "Some contacts were not added" : "Faculties added", data);
    }
}
