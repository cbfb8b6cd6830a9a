/*
 * Part of the server stand-in (see StandInServer): the timetable's events of a day (records of
 * "timetableEvents": orgId, date yyyy-MM-dd, name, startTime, batchName, tutorId, and for a test
 * its "test" {batchTestId}), paged and searched; a tutor of the event's organisation creates, edits
 * (a name and a yyyy-MM-dd date are required) and deletes one.
 */
package server;

import com.google.gson.JsonObject;

import java.util.Set;

class TimetableEndpoints {

    private final StandInServer server;

    TimetableEndpoints(StandInServer server) {
        this.server = server;
    }

    void register(StandInServer server) {
        server.route("GET", "/v2/timetable", this::timetable);
        server.route("DELETE", "/v2/timetable/events/{eventId}", this::deleteEvent);
        server.route("POST", "/v2/timetable/events", this::createEvent);
        server.route("PUT", "/v2/timetable/events/{eventId}", this::updateEvent);
    }

    /** The day's events of the user's organisation; with userId, only that tutor's. */
    private JsonObject timetable(Request request) {
        JsonObject user = server.auth.requireUser(request);
        int orgId = user.get("orgId").getAsInt();
        String date = request.query.get("date");
        if (date == null || date.isEmpty()) {
            throw ApiException.invalid("date", "A date is required");
        }
        String userId = request.query.get("userId");
        JsonObject page = server.store.query("timetableEvents", request.query,
                e -> Request.optInt(e, "orgId", -1) == orgId && date.equals(Request.optString(e, "date"))
                        && (userId == null || userId.equals(Request.optString(e, "tutorId"))),
                Set.of("name", "batchName"), Set.of());
        JsonObject data = new JsonObject();
        data.add("events", page.get("list"));
        data.add("totalCount", page.get("totalCount"));
        return StandInServer.ok("Timetable", data);
    }

    private JsonObject deleteEvent(Request request) {
        JsonObject user = server.auth.requireUser(request);
        JsonObject event = server.store.require("timetableEvents", request.pathInt("eventId"), "Event");
        if (Request.optInt(event, "orgId", -1) != user.get("orgId").getAsInt()) {
            throw ApiException.notFound("Event");
        }
        if (Request.optInt(user, "type", 0) != 3) {
            throw ApiException.invalid("eventId", "Only a tutor can delete an event");
        }
        server.store.delete("timetableEvents", event.get("id").getAsInt());
        return StandInServer.ok("Event deleted", new JsonObject());
    }

    private JsonObject createEvent(Request request) {
        JsonObject user = requireTutor(request);
        JsonObject event = new JsonObject();
        event.addProperty("orgId", user.get("orgId").getAsInt());
        event.addProperty("tutorId", user.get("id").getAsInt());
        setFields(event, request, true);
        return StandInServer.ok("Event created", server.store.insert("timetableEvents", event).deepCopy());
    }

    private JsonObject updateEvent(Request request) {
        JsonObject user = requireTutor(request);
        JsonObject event = server.store.require("timetableEvents", request.pathInt("eventId"), "Event");
        if (Request.optInt(event, "orgId", -1) != user.get("orgId").getAsInt()) {
            throw ApiException.notFound("Event");
        }
        setFields(event, request, false);
        return StandInServer.ok("Event updated", event.deepCopy());
    }

    private JsonObject requireTutor(Request request) {
        JsonObject user = server.auth.requireUser(request);
        if (Request.optInt(user, "type", 0) != 3) {
            throw new ApiException(403, "FORBIDDEN", "Only a tutor can create or edit an event");
        }
        return user;
    }

    /** The body's name, date, start time and batch name; a new event needs the name and the date. */
    private static void setFields(JsonObject event, Request request, boolean isNew) {
        JsonObject body = request.body;
        String name = isNew ? request.string(body, "name") : Request.optString(body, "name");
        if (name != null && name.trim().isEmpty()) {
            throw ApiException.invalid("name", "is required");
        }
        String date = isNew ? request.string(body, "date") : Request.optString(body, "date");
        if (date != null) {
            try {
                java.time.LocalDate.parse(date.trim());
            } catch (java.time.format.DateTimeParseException e) {
                throw ApiException.invalid("date", "must be yyyy-MM-dd");
            }
        }
        for (String field : new String[] {"name", "date", "startTime", "batchName"}) {
            String value = Request.optString(body, field);
            if (value != null) {
                event.addProperty(field, value.trim());
            }
        }
    }
}
