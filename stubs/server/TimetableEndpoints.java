/*
 * Part of the server stand-in (see StandInServer): the timetable's events of a day (records of
 * "timetableEvents": orgId, date yyyy-MM-dd, name, startTime, batchName, tutorId), paged and
 * searched, and deleting one (only a tutor of the event's organisation).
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
}
