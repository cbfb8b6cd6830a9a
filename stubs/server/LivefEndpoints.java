/*
 * Part of the server stand-in (see StandInServer): the purchase popup a live class shows for the course it
 * promotes, as the session's start answer carries it ("popUpData"): the course's name, image, duration,
 * price (and discount) and the deeplinks to open and buy it (the course's details screen). Built from the
 * course record each time a session starts; buying stays the course screen's job (unpaid here).
 */
package server;

import com.google.gson.JsonObject;

final class LivefEndpoints {

    private LivefEndpoints() {
    }

    /** The purchase popup of a live class promoting [course]. */
    static JsonObject purchasePopup(JsonObject course) {
        String courseId = course.get("id").getAsString();
        JsonObject popup = new JsonObject();
        JsonObject details = new JsonObject();
        details.addProperty("name", Request.optString(course, "name"));
        details.addProperty("imageUrl", Request.optString(course, "thumbnail"));
        popup.add("details", details);
        if (course.has("duration")) popup.addProperty("durationText", course.get("duration").getAsString());
        JsonObject price = new JsonObject();
        price.addProperty("price", course.has("price") ? course.get("price").getAsDouble() : 0);
        price.addProperty("discount", course.has("discount") ? course.get("discount").getAsDouble() : 0);
        popup.add("priceDetails", price);
        popup.add("redirectDeeplink", courseDeeplink(courseId));
        popup.add("buyNowDeeplink", courseDeeplink(courseId));
        return popup;
    }

    private static JsonObject courseDeeplink(String courseId) {
        JsonObject deeplink = new JsonObject();
        deeplink.addProperty("screen", "COURSE_DETAILS");
        deeplink.addProperty("paramOne", courseId);
        return deeplink;
    }
}
