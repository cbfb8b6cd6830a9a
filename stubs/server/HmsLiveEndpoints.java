/*
 * Part of the server stand-in (see StandInServer): what a live class run through the 100ms room needs
 * from the app's server besides starting and joining it (LiveEndpoints): the course the class promotes
 * (its details, whether the user bought it and the coupon on offer) and the students' poll results.
 * A course counts as bought only through a test's own purchase record ("purchases" or
 * "coursePurchases"); nothing here marks one bought. Poll results are kept in "live_poll_results",
 * one per student, session and poll (a second sync replaces the first).
 */
package server;

import com.google.gson.JsonObject;

class HmsLiveEndpoints {

    private final StandInServer server;

    HmsLiveEndpoints(StandInServer server) {
        this.server = server;
    }

    void register(StandInServer server) {
        server.route("GET", "/v2/live/courses/{courseId}", this::course);
        server.route("POST", "/v2/live/polls/sync", this::syncPoll);
    }

    /** The course sheet of a live class: name, description, image, duration and resources texts, purchase and offer. */
    private JsonObject course(Request request) {
        JsonObject user = server.auth.requireUser(request);
        int courseId = request.pathInt("courseId");
        JsonObject course = server.store.require("courses", courseId, "Course");
        int userId = user.get("id").getAsInt();

        JsonObject details = new JsonObject();
        details.addProperty("name", Request.optString(course, "name"));
        details.addProperty("description", Request.optString(course, "courseDescription"));
        details.addProperty("imageUrl", Request.optString(course, "imageUrl"));

        int resources = server.store.find("contents",
                c -> c.has("courseId") && c.get("courseId").getAsInt() == courseId).size();
        JsonObject resourceText = new JsonObject();
        resourceText.addProperty("heading", resources + (resources == 1 ? " resource" : " resources"));
        resourceText.addProperty("subHeading", "Videos, notes and tests of the course");

        JsonObject durationText = new JsonObject();
        String validity = Request.optString(course, "validity");
        durationText.addProperty("heading", validity != null ? validity : "Lifetime access");
        durationText.addProperty("subHeading", "Watch any time after you buy");

        JsonObject metaData = new JsonObject();
        metaData.addProperty("isPurchased", purchased(userId, courseId) ? 1 : 0);
        JsonObject coupon = server.store.findOne("coupons", c -> c.has("orgId") && course.has("orgId")
                && c.get("orgId").getAsInt() == course.get("orgId").getAsInt());
        if (coupon != null) {
            JsonObject emblem = new JsonObject();
            emblem.addProperty("text", "Use code " + Request.optString(coupon, "code"));
            metaData.add("couponEmblem", emblem);
        }

        JsonObject out = new JsonObject();
        out.addProperty("id", courseId);
        out.add("details", details);
        out.add("durationText", durationText);
        out.add("resourseDataText", resourceText);
        out.add("metaData", metaData);
        JsonObject data = new JsonObject();
        data.add("course", out);
        JsonObject response = new JsonObject();
        response.add("data", data);
        return response;
    }

    private boolean purchased(int userId, int courseId) {
        for (String collection : new String[] {"purchases", "coursePurchases"}) {
            if (server.store.findOne(collection, p -> p.get("userId").getAsInt() == userId
                    && p.get("courseId").getAsInt() == courseId) != null) {
                return true;
            }
        }
        return false;
    }

    /** Keeps a student's result of a poll of a live session. */
    private JsonObject syncPoll(Request request) {
        JsonObject user = server.auth.requireUser(request);
        Integer sessionId = Request.optInt(request.body, "sessionId", null);
        Integer pollId = Request.optInt(request.body, "pollId", null);
        if (sessionId == null || server.store.get("live_sessions", sessionId) == null) {
            throw ApiException.notFound("Live session");
        }
        if (pollId == null) {
            throw ApiException.invalid("pollId", "A poll is required");
        }
        int userId = user.get("id").getAsInt();
        JsonObject result = server.store.findOne("live_poll_results", r -> r.get("userId").getAsInt() == userId
                && r.get("sessionId").getAsInt() == sessionId && r.get("pollId").getAsInt() == pollId);
        if (result == null) {
            result = new JsonObject();
            result.addProperty("userId", userId);
            result.addProperty("sessionId", sessionId);
            result.addProperty("pollId", pollId);
            server.store.insert("live_poll_results", result);
        }
        result.addProperty("userName", Request.optString(request.body, "userName"));
        result.addProperty("correctAnswers", Request.optInt(request.body, "correctAnswers", 0));
        result.addProperty("wrongAnswers", Request.optInt(request.body, "wrongAnswers", 0));
        result.addProperty("unattemptedQuestions", Request.optInt(request.body, "unattemptedQuestions", 0));
        result.addProperty("selectedOption", Request.optInt(request.body, "selectedOption", -1));
        JsonObject out = new JsonObject();
        out.addProperty("message", "Poll result saved");
        return out;
    }
}
