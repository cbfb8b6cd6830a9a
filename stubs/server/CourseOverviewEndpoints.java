/*
 * Part of the server stand-in (see StandInServer): a course's overview and purchase page — the
 * overview, its coupons (list, apply, remove), likes, the buyer's shipment address, checkout and
 * the Zoom token. The overview, coupons and checkout are priced for the validity plan asked for
 * (else the course's own price). Checkout answers unpaid: it records an order and never marks the
 * course bought; only a test's own call to markPurchased does. Course records keep prices in
 * currency units; the overview, coupons and orders count in hundredths.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class CourseOverviewEndpoints {

    private final StandInServer server;

    CourseOverviewEndpoints(StandInServer server) {
        this.server = server;
    }

    void register(StandInServer server) {
        server.route("GET", "/v2/course/{courseId}/overview", this::overview);
        server.route("GET", "/v2/course/{courseId}/coupons", this::coupons);
        server.route("POST", "/v2/course/{courseId}/coupons/apply", this::applyCoupon);
        server.route("DELETE", "/v2/course/{courseId}/coupons/apply", this::removeCoupon);
        server.route("POST", "/v2/course/{courseId}/like", this::like);
        server.route("GET", "/v2/course/address", this::addresses);
        server.route("POST", "/v2/course/address", this::addAddress);
        server.route("PUT", "/v2/course/address/{addressId}", this::updateAddress);
        server.route("DELETE", "/v2/course/address/{addressId}", this::deleteAddress);
        server.route("POST", "/v2/course/{courseId}/checkout", this::checkout);
        server.route("GET", "/v2/zoom/token", this::zoomToken);
        server.route("POST", "/v2/course/{courseId}/import", this::importCourse);
        server.route("GET", "/v2/course/{courseId}/live", this::liveClasses);
        server.route("DELETE", "/v2/course/live/{sessionId}", this::deleteLive);
        server.route("PUT", "/v2/course/{courseId}/notify", this::notifyStatus);
        server.route("GET", "/v2/course/{courseId}/related", this::relatedCourses);
        server.route("POST", "/v2/zoom/live/start", this::startZoomLive);
        server.route("POST", "/v2/zoom/live/end", this::endZoomLive);
        server.route("PUT", "/v2/course/{courseId}/validities/{validityId}", this::updateValidity);
        server.route("DELETE", "/v2/course/{courseId}/validities/{validityId}", this::deleteValidity);
    }

    /** The test's own call: marks [courseId] bought by [userId]. Nothing else in the stand-in does. */
    public static void markPurchased(StandInServer server, int userId, int courseId) {
        JsonObject purchase = new JsonObject();
        purchase.addProperty("userId", userId);
        purchase.addProperty("courseId", courseId);
        server.store.insert("coursePurchases", purchase);
    }

    private JsonObject course(Request request) {
        return server.store.require("courses", request.pathInt("courseId"), "Course");
    }

    /** A price field of a course record (in currency units) in hundredths; 0 when it has none. */
    private static long hundredths(JsonObject course, String field) {
        return course.has(field) ? Math.round(course.get(field).getAsDouble() * 100) : 0;
    }

    /** What the course costs before a coupon, in hundredths: its price less its own discount. */
    private static long payable(JsonObject course) {
        return hundredths(course, "price") - hundredths(course, "discount");
    }

    /** The course's validity plan [validityId] (a query value, or a body value), or null for the course's own price. */
    private JsonObject plan(int courseId, Object validityId) {
        return validityId == null ? null : server.store.findOne("courseValidities",
                v -> v.get("courseId").getAsInt() == courseId && v.get("id").getAsString().equals(validityId.toString()));
    }

    /** What the course costs before a coupon on [plan] (null: the course's own price), in hundredths. */
    private static long payable(JsonObject course, JsonObject plan) {
        return plan == null ? payable(course) : hundredths(plan, "finalPrice");
    }

    private List<JsonObject> records(String name, int courseId) {
        return server.store.find(name, r -> r.get("courseId").getAsInt() == courseId);
    }

    private boolean purchased(int userId, int courseId) {
        return server.store.findOne("coursePurchases",
                p -> p.get("userId").getAsInt() == userId && p.get("courseId").getAsInt() == courseId) != null;
    }

    private JsonObject appliedCoupon(int userId, int courseId) {
        return server.store.findOne("appliedCoupons",
                a -> a.get("userId").getAsInt() == userId && a.get("courseId").getAsInt() == courseId);
    }

    /** The coupon [code] of the course, if it is offered to [userId] now (see [offered]). */
    private JsonObject activeCoupon(int courseId, int userId, String code) {
        return server.store.findOne("coupons", c -> offered(c, courseId, userId)
                && c.get("code").getAsString().equalsIgnoreCase(code));
    }

    /**
     * The coupons (the ones a tutor creates, see CourseEndpoints.createCoupon) offered to [userId] on the course:
     * the course is one of its courses, it is for all students or for him, it has started and is not switched off.
     */
    private List<JsonObject> offeredCoupons(int courseId, int userId) {
        return server.store.find("coupons", c -> offered(c, courseId, userId));
    }

    private static boolean offered(JsonObject coupon, int courseId, int userId) {
        String start = Request.optString(coupon, "startDateTime");
        return Request.optInt(coupon, "active", 1) == 1 && BatchEndpoints.contains(coupon, "courseIds", courseId)
                && (!coupon.has("studentIds") || BatchEndpoints.contains(coupon, "studentIds", userId))
                && (start == null || !LocalDateTime.parse(start).isAfter(LocalDateTime.now()));
    }

    /**
     * The discount of [coupon] on [price] (both in hundredths of the currency unit), never more than the price:
     * a PERCENTAGE coupon's amount is a percentage, another's an amount in currency units.
     */
    private static long discount(JsonObject coupon, long price) {
        if (coupon == null) {
            return 0;
        }
        long amount = coupon.get("amount").getAsLong();
        long off = "PERCENTAGE".equals(Request.optString(coupon, "discountType")) ? price * amount / 100 : amount * 100;
        return Math.min(off, price);
    }

    private static JsonObject priceLine(String label, long hundredths) {
        JsonObject line = new JsonObject();
        line.addProperty("label", label);
        line.addProperty("value", String.format("%.2f", hundredths / 100.0));
        return line;
    }

    private JsonObject overview(Request request) {
        JsonObject user = server.auth.requireUser(request);
        JsonObject course = course(request);
        int userId = user.get("id").getAsInt();
        int courseId = course.get("id").getAsInt();
        JsonObject picked = plan(courseId, request.query.get("validityId"));
        long listPrice = picked == null ? hundredths(course, "price") : hundredths(picked, "finalPrice");
        long price = payable(course, picked);
        JsonObject applied = appliedCoupon(userId, courseId);
        JsonObject coupon = applied == null ? null : activeCoupon(courseId, userId, applied.get("code").getAsString());
        long off = discount(coupon, price);
        boolean bought = purchased(userId, courseId);
        boolean own = course.get("ownerId").getAsInt() == userId;
        JsonObject owner = server.store.require("users", course.get("ownerId").getAsInt(), "User");

        JsonObject details = new JsonObject();
        for (String field : new String[]{"name", "thumbnail", "shareUrl", "tncUrl", "duration"}) {
            details.add(field, course.get(field));
        }
        details.add("description", course.get("courseDescription"));
        JsonObject metadata = new JsonObject();
        metadata.addProperty("id", courseId);
        metadata.addProperty("price", listPrice / 100.0);
        metadata.addProperty("isLiked", likedBy(course).contains(user.get("id")) ? 1 : 0);
        metadata.addProperty("showSignUp", 0);
        metadata.addProperty("isPurchased", bought ? 1 : 0);
        metadata.addProperty("isFreeCourse", course.get("isFreeCourse").getAsInt());
        metadata.addProperty("isPublished", course.get("isPublished").getAsInt());
        metadata.addProperty("canPublishCourse", own ? 1 : 0);
        metadata.addProperty("isOwn", own ? 1 : 0);
        metadata.addProperty("hasCoupon", offeredCoupons(courseId, userId).isEmpty() ? 0 : 1);
        metadata.addProperty("isRecommendedCourseAvailable",
                server.store.findOne("bundleRecommendations", b -> b.get("courseId").getAsInt() == courseId) == null ? 0 : 1);
        // The owner has nothing to pay for his own course (-1: no outstanding amount).
        JsonObject priceDetails = new JsonObject();
        priceDetails.addProperty("coursePrice", listPrice / 100.0);
        priceDetails.addProperty("discount", (listPrice - price + off) / 100.0);
        priceDetails.addProperty("totalAmount", own ? -1 : price);
        priceDetails.addProperty("totalPayableAmount", own ? 0 : price - off);
        if (coupon != null) {
            JsonObject label = new JsonObject();
            label.addProperty("code", coupon.get("code").getAsString());
            label.addProperty("text", coupon.get("name").getAsString());
            label.addProperty("redeemId", coupon.get("id").getAsString());
            priceDetails.add("label", label);
        }
        JsonObject model = new JsonObject();
        model.add("details", details);
        model.add("metadata", metadata);
        model.add("priceDetails", priceDetails);
        model.add("installments", installments(courseId, price - off, bought));
        model.add("states", course.get("states"));
        if (course.has("physicalShipment")) {
            // A course shipped to the buyer: the shipment card and the buyer's latest address.
            metadata.addProperty("isPhysicalDeliveryEnabled", 1);
            model.add("physicalShipment", course.get("physicalShipment"));
            List<JsonObject> addresses = server.store.find("courseAddresses", a -> a.get("userId").getAsInt() == userId);
            if (!addresses.isEmpty()) {
                JsonObject address = addresses.get(addresses.size() - 1);
                JsonObject shipTo = new JsonObject();
                shipTo.add("deliveryAddressId", address.get("id"));
                shipTo.add("address", address.get("address"));
                shipTo.add("phoneNumber", address.get("phoneNumber"));
                model.add("userShipmentAddress", shipTo);
            }
        }
        if (!own) {
            JsonObject chatUser = new JsonObject();
            for (String field : new String[]{"id", "name", "type", "imageUrl"}) {
                chatUser.add(field, owner.get(field));
            }
            model.add("chatUser", chatUser);
        }
        JsonObject createdBy = new JsonObject();
        createdBy.add("name", owner.get("name"));
        createdBy.add("institute", server.store.require("organisations", course.get("orgId").getAsInt(), "Organisation").get("name"));
        createdBy.add("phoneNumber", owner.get("mobile"));
        JsonArray permissions = new JsonArray();
        records("coursePermissions", courseId).forEach(p -> permissions.add(p.deepCopy()));
        createdBy.add("sharedPermissions", permissions);
        model.add("createdBy", createdBy);
        List<JsonObject> plans = records("courseValidities", courseId);
        if (!plans.isEmpty()) {
            JsonArray validities = new JsonArray();
            for (JsonObject plan : plans) {
                JsonObject item = plan.deepCopy();
                item.addProperty("isDeleteDisabled", plan.get("isPromoted").getAsInt() == 1 || plans.size() <= 2);
                validities.add(item);
            }
            model.addProperty("multipleValiditySelected", 1);
            model.add("multipleValidity", validities);
        }
        addLiveCards(model, user, courseId, own, bought);
        JsonObject data = new JsonObject();
        data.add("overViewCourseModel", model);
        return StandInServer.ok("Course overview", data);
    }

    /** The course's instalment plan, if it has one and it isn't bought: the emblem offering it, which opens the course's checkout. */
    private JsonObject installments(int courseId, long price, boolean bought) {
        JsonObject installments = new JsonObject();
        installments.addProperty("purchasedViaInstallment", 0);
        JsonObject plan = server.store.findOne("courseInstallments", p -> p.get("courseId").getAsInt() == courseId);
        if (plan != null && !bought) {
            int count = plan.get("count").getAsInt();
            String each = String.format("%.2f", price / 100.0 / count);
            JsonObject emblem = new JsonObject();
            emblem.addProperty("heading", "Pay in " + count + " instalments");
            emblem.addProperty("text", count + " payments of " + each);
            JsonObject checkout = new JsonObject();
            checkout.addProperty("screen", "PAYMENT_CHECKOUT");
            checkout.addProperty("paramOne", String.valueOf(courseId));
            emblem.add("deeplink", checkout);
            installments.add("installmentEmblem", emblem);
        }
        return installments;
    }

    /**
     * The course's Zoom cards: its webinar, if it has one, and its Zoom class: the owner starts it
     * (or ends the one running), a buyer joins the one running.
     */
    private void addLiveCards(JsonObject model, JsonObject user, int courseId, boolean own, boolean bought) {
        JsonObject webinar = server.store.findOne("courseWebinars", w -> w.get("courseId").getAsInt() == courseId);
        if (webinar != null) {
            model.add("zoomWebinarCard", liveCard(webinar.get("title").getAsString(), "Open webinar",
                    "ZOOM_WEBINAR_LIVE_START", webinar.get("url").getAsString()));
        }
        JsonObject running = server.store.findOne("zoomSessions", z -> "LIVE".equals(z.get("status").getAsString())
                && z.get("entityIds").getAsJsonArray().contains(new com.google.gson.JsonPrimitive(courseId)));
        JsonObject card = null;
        if (own) {
            card = running == null ? liveCard("Live class on Zoom", "Start class", "ZOOM_V2_LIVE_START", null)
                    : liveCard("Your Zoom class is live", "End class", "ZOOM_V2_LIVE_END", null);
        } else if (running != null && bought) {
            card = liveCard("Live class on Zoom", "Join class", "ZOOM_V2_LIVE_JOIN", null);
        }
        if (card != null && running != null) {
            card.addProperty("sessionId", running.get("id").getAsString());
            card.addProperty("meetingId", "88" + running.get("id").getAsString());
            card.addProperty("password", running.get("password").getAsString());
        }
        if (card != null) {
            model.add("zoomLiveCardV2", card);
        }
        JsonObject next = server.store.findOne("courseLiveClasses", l -> l.get("courseId").getAsInt() == courseId);
        if (next != null) {
            JsonObject liveCard = liveCard(next.get("title").getAsString(), null, null, null);
            JsonObject when = new JsonObject();
            when.addProperty("text", java.time.Instant.ofEpochMilli(next.get("scheduleTime").getAsLong()).toString());
            liveCard.add("emblem", when);
            model.add("liveCard", liveCard);
        }
    }

    private static JsonObject liveCard(String text, String ctaText, String screen, String paramOne) {
        JsonObject card = new JsonObject();
        card.addProperty("text", text);
        card.addProperty("isLiveClassEligible", 1);
        if (ctaText != null) {
            JsonObject deeplink = new JsonObject();
            deeplink.addProperty("screen", screen);
            deeplink.addProperty("paramOne", paramOne);
            JsonObject cta = new JsonObject();
            cta.addProperty("text", ctaText);
            cta.add("deeplink", deeplink);
            card.add("cta", cta);
        }
        return card;
    }

    private static JsonArray likedBy(JsonObject course) {
        return course.getAsJsonArray("likedBy");
    }

    /**
     * The course's active coupons, each with the price lines the user pays now on the validity plan
     * asked for: with the applied coupon, or with none.
     */
    private JsonObject coupons(Request request) {
        JsonObject user = server.auth.requireUser(request);
        JsonObject course = course(request);
        int courseId = course.get("id").getAsInt();
        int userId = user.get("id").getAsInt();
        JsonObject applied = appliedCoupon(userId, courseId);
        JsonObject current = applied == null ? null : activeCoupon(courseId, userId, applied.get("code").getAsString());
        long price = payable(course, plan(courseId, request.query.get("validityId")));
        // A coupon with visible 0 is left out of the list; it is applied by its code.
        List<JsonObject> offered = offeredCoupons(courseId, userId);
        List<JsonObject> active = new ArrayList<>(offered);
        active.removeIf(c -> Request.optInt(c, "visible", 1) != 1);
        int hidden = offered.size() - active.size();
        int offset = request.query.containsKey("offset") ? Integer.parseInt(request.query.get("offset")) : 0;
        int limit = request.query.containsKey("limit") ? Integer.parseInt(request.query.get("limit")) : active.size();
        JsonArray list = new JsonArray();
        for (JsonObject c : active.subList(Math.min(offset, active.size()), Math.min(offset + limit, active.size()))) {
            JsonObject coupon = new JsonObject();
            coupon.add("id", c.get("id"));
            coupon.add("code", c.get("code"));
            coupon.add("name", c.get("name"));
            coupon.addProperty("redeemId", c.get("id").getAsString());
            JsonArray lines = new JsonArray();
            lines.add(priceLine("Course price", price));
            lines.add(priceLine("Discount", discount(current, price)));
            lines.add(priceLine("You pay", price - discount(current, price)));
            JsonObject item = new JsonObject();
            item.add("coupon", coupon);
            item.add("priceDetails", lines);
            list.add(item);
        }
        // The label offers the coupons, or the applied one with its removal.
        JsonObject label = new JsonObject();
        if (current == null) {
            label.addProperty("text", active.size() + (active.size() == 1 ? " coupon" : " coupons") + " available");
            label.addProperty("linkText", "APPLY");
        } else {
            label.addProperty("text", current.get("code").getAsString() + " applied");
            label.addProperty("code", current.get("code").getAsString());
            label.addProperty("linkText", "REMOVE");
            label.addProperty("redeemId", current.get("id").getAsString());
        }
        JsonObject data = new JsonObject();
        data.add("label", label);
        data.add("couponsList", list);
        data.addProperty("totalCount", active.size());
        data.addProperty("inVisibleCouponCount", hidden);
        return StandInServer.ok("Coupons", data);
    }

    /** Applies an active coupon of the course for the user; an unknown or inactive code is refused. */
    private JsonObject applyCoupon(Request request) {
        JsonObject user = server.auth.requireUser(request);
        JsonObject course = course(request);
        int userId = user.get("id").getAsInt();
        int courseId = course.get("id").getAsInt();
        String code = request.string(request.body, "code");
        JsonObject coupon = activeCoupon(courseId, userId, code);
        if (coupon == null) {
            throw new ApiException(400, "INVALID_COUPON", "Invalid coupon code");
        }
        if (purchased(userId, courseId)) {
            throw new ApiException(400, "ALREADY_PURCHASED", "This course is already purchased");
        }
        JsonObject applied = appliedCoupon(userId, courseId);
        if (applied == null) {
            applied = new JsonObject();
            applied.addProperty("userId", userId);
            applied.addProperty("courseId", courseId);
            server.store.insert("appliedCoupons", applied);
        }
        applied.addProperty("code", coupon.get("code").getAsString());
        JsonObject data = new JsonObject();
        data.addProperty("code", coupon.get("code").getAsString());
        data.addProperty("discount", discount(coupon, payable(course)) / 100.0);
        data.addProperty("redeemId", coupon.get("id").getAsString());
        return StandInServer.ok("Coupon " + coupon.get("code").getAsString() + " applied", data);
    }

    private JsonObject removeCoupon(Request request) {
        JsonObject user = server.auth.requireUser(request);
        int courseId = course(request).get("id").getAsInt();
        int userId = user.get("id").getAsInt();
        JsonObject applied = appliedCoupon(userId, courseId);
        JsonObject coupon = applied == null ? null : activeCoupon(courseId, userId, applied.get("code").getAsString());
        if (coupon == null || !coupon.get("id").getAsString().equals(request.query.get("redeemId"))) {
            throw new ApiException(400, "NO_COUPON", "This coupon is not applied");
        }
        server.store.delete("appliedCoupons", applied.get("id").getAsInt());
        return StandInServer.ok("Coupon " + applied.get("code").getAsString() + " removed", null);
    }

    /** status 1 likes the course, 0 unlikes it. */
    private JsonObject like(Request request) {
        JsonObject user = server.auth.requireUser(request);
        JsonObject course = course(request);
        int status = Request.optInt(request.body, "status", -1);
        if (status != 0 && status != 1) {
            throw ApiException.invalid("status", "must be 0 or 1");
        }
        JsonArray likedBy = likedBy(course);
        JsonElement me = user.get("id");
        likedBy.remove(me);
        if (status == 1) {
            likedBy.add(me);
        }
        JsonObject data = new JsonObject();
        data.addProperty("isLiked", status);
        data.addProperty("likes", likedBy.size());
        return StandInServer.ok(status == 1 ? "Course liked" : "Course unliked", data);
    }

    private JsonObject addresses(Request request) {
        JsonObject user = server.auth.requireUser(request);
        int userId = user.get("id").getAsInt();
        List<JsonObject> mine = server.store.find("courseAddresses", a -> a.get("userId").getAsInt() == userId);
        JsonArray list = new JsonArray();
        mine.forEach(list::add);
        JsonObject data = new JsonObject();
        data.add("addresses", list);
        return StandInServer.ok("Addresses", data);
    }

    /** The signed-in user's address [addressId]. */
    private JsonObject ownAddress(Request request, JsonObject user) {
        JsonObject address = server.store.require("courseAddresses", request.pathInt("addressId"), "Address");
        if (address.get("userId").getAsInt() != user.get("id").getAsInt()) {
            throw ApiException.notFound("Address");
        }
        return address;
    }

    /** The address and phone number are required; the state is the one picked, if any. */
    private static void fillAddress(Request request, JsonObject address) {
        address.addProperty("address", request.string(request.body, "address"));
        address.addProperty("phoneNumber", request.string(request.body, "phoneNumber"));
        address.addProperty("stateId", Request.optInt(request.body, "stateId", null));
    }

    private JsonObject addAddress(Request request) {
        JsonObject user = server.auth.requireUser(request);
        JsonObject address = new JsonObject();
        address.addProperty("userId", user.get("id").getAsInt());
        fillAddress(request, address);
        server.store.insert("courseAddresses", address);
        return StandInServer.ok("Address added", address.deepCopy());
    }

    private JsonObject updateAddress(Request request) {
        JsonObject address = ownAddress(request, server.auth.requireUser(request));
        fillAddress(request, address);
        return StandInServer.ok("Address updated", address.deepCopy());
    }

    private JsonObject deleteAddress(Request request) {
        JsonObject address = ownAddress(request, server.auth.requireUser(request));
        server.store.delete("courseAddresses", address.get("id").getAsInt());
        return StandInServer.ok("Address deleted", null);
    }

    /**
     * Starts a checkout: records an order for the payable amount of the validity plan asked for
     * (the applied coupon taken off) and answers it unpaid. A bought course can't be checked out
     * again, nor the owner's own; a free one needs no checkout.
     */
    private JsonObject checkout(Request request) {
        JsonObject user = server.auth.requireUser(request);
        JsonObject course = course(request);
        int userId = user.get("id").getAsInt();
        int courseId = course.get("id").getAsInt();
        if (purchased(userId, courseId)) {
            throw new ApiException(400, "ALREADY_PURCHASED", "This course is already purchased");
        }
        if (course.get("isFreeCourse").getAsInt() == 1) {
            throw new ApiException(400, "FREE_COURSE", "This course is free");
        }
        if (course.get("ownerId").getAsInt() == userId) {
            throw new ApiException(400, "OWN_COURSE", "This is your own course");
        }
        Integer validityId = Request.optInt(request.body, "validityId", null);
        long price = payable(course, plan(courseId, validityId));
        JsonObject applied = appliedCoupon(userId, courseId);
        JsonObject coupon = applied == null ? null : activeCoupon(courseId, userId, applied.get("code").getAsString());
        JsonObject order = new JsonObject();
        order.addProperty("userId", userId);
        order.addProperty("courseId", courseId);
        order.addProperty("amount", price - discount(coupon, price));
        order.addProperty("couponCode", coupon == null ? null : coupon.get("code").getAsString());
        order.addProperty("validityId", validityId);
        Integer addressId = Request.optInt(request.body, "addressId", null);
        if (addressId != null) {
            order.addProperty("addressId", addressId);
        }
        order.addProperty("orderId", UUID.randomUUID().toString());
        order.addProperty("status", "UNPAID");
        server.store.insert("courseOrders", order);
        return StandInServer.ok("Checkout started", order.deepCopy());
    }

    /** The Zoom SDK's JWT for the signed-in user. */
    private JsonObject zoomToken(Request request) {
        JsonObject user = server.auth.requireUser(request);
        JsonObject data = new JsonObject();
        // This stub builds the token as a fixed string from the user id. A Zoom SDK JWT is a
        // signed token of three dot-separated parts, which this string is not.
        data.addProperty("token", "zoom-jwt-" + user.get("id").getAsInt());
        return StandInServer.ok("Zoom token", data);
    }

    /** A tutor adds another organisation's course to their own store; once only. */
    private JsonObject importCourse(Request request) {
        JsonObject user = server.auth.requireUser(request);
        if (user.get("type").getAsInt() != UserEndpoints.TYPE_TUTOR) {
            throw new ApiException(403, "FORBIDDEN", "Only a tutor can import a course");
        }
        int courseId = course(request).get("id").getAsInt();
        int orgId = user.get("orgId").getAsInt();
        if (server.store.findOne("courseImports", i -> i.get("courseId").getAsInt() == courseId
                && i.get("orgId").getAsInt() == orgId) != null) {
            throw new ApiException(400, "ALREADY_IMPORTED", "This course is already imported");
        }
        JsonObject record = new JsonObject();
        record.addProperty("courseId", courseId);
        record.addProperty("orgId", orgId);
        server.store.insert("courseImports", record);
        return StandInServer.ok("Course imported", null);
    }

    /** The course's upcoming live classes (a tutor's own unless all are asked for; a student sees them all). */
    private JsonObject liveClasses(Request request) {
        JsonObject user = server.auth.requireUser(request);
        int courseId = course(request).get("id").getAsInt();
        boolean all = "1".equals(request.query.get("showAll")) || user.get("type").getAsInt() != 3;
        JsonArray list = new JsonArray();
        for (JsonObject live : server.store.find("courseLiveClasses", l -> l.get("courseId").getAsInt() == courseId
                && (all || !l.has("facultyId") || l.get("facultyId").getAsInt() == user.get("id").getAsInt()))) {
            list.add(live);
        }
        JsonObject upcoming = new JsonObject();
        upcoming.addProperty("text", "Upcoming live classes");
        upcoming.add("upcomingLiveClasses", list);
        JsonObject data = new JsonObject();
        data.add("upcomingLiveClasses", upcoming);
        return StandInServer.ok("Live classes", data);
    }

    private JsonObject deleteLive(Request request) {
        server.auth.requireUser(request);
        int sessionId = request.pathInt("sessionId");
        server.store.require("courseLiveClasses", sessionId, "Live class");
        server.store.delete("courseLiveClasses", sessionId);
        return StandInServer.ok("Live class deleted", null);
    }

    private JsonObject notifyStatus(Request request) {
        JsonObject user = server.auth.requireUser(request);
        JsonObject course = course(request);
        int notify = Request.optInt(request.body, "notify", -1);
        if (notify != 0 && notify != 1) {
            throw ApiException.invalid("notify", "must be 0 or 1");
        }
        JsonArray notified = course.has("notifyUsers") ? course.getAsJsonArray("notifyUsers") : new JsonArray();
        notified.remove(user.get("id"));
        if (notify == 1) {
            notified.add(user.get("id"));
        }
        course.add("notifyUsers", notified);
        return StandInServer.ok(notify == 1 ? "You will be notified" : "Notifications turned off", null);
    }

    /** The organisation's other published courses, each with the validity asked for. */
    private JsonObject relatedCourses(Request request) {
        server.auth.requireUser(request);
        JsonObject course = course(request);
        int courseId = course.get("id").getAsInt();
        JsonArray courses = new JsonArray();
        for (JsonObject c : server.store.find("courses", c -> c.get("id").getAsInt() != courseId
                && c.get("orgId").getAsInt() == course.get("orgId").getAsInt() && c.get("isPublished").getAsInt() == 1)) {
            JsonObject item = new JsonObject();
            item.add("id", c.get("id"));
            item.add("name", c.get("name"));
            item.addProperty("validity", request.query.get("validity"));
            courses.add(item);
        }
        JsonObject data = new JsonObject();
        data.addProperty("totalCount", courses.size());
        data.add("courses", courses);
        return StandInServer.ok("Related courses", data);
    }

    /** Starts a Zoom live class: a new meeting with the host's start token and Zoom account tokens. */
    private JsonObject startZoomLive(Request request) {
        JsonObject user = server.auth.requireUser(request);
        if (user.get("type").getAsInt() != UserEndpoints.TYPE_TUTOR) {
            throw new ApiException(403, "FORBIDDEN", "Only a tutor can start a live class");
        }
        JsonObject session = new JsonObject();
        session.addProperty("hostId", user.get("id").getAsInt());
        session.add("entityIds", request.body.get("entityIds"));
        session.addProperty("status", "LIVE");
        server.store.insert("zoomSessions", session);
        String id = session.get("id").getAsString();
        session.addProperty("password", "pw" + id);
        JsonObject data = new JsonObject();
        data.addProperty("sessionId", id);
        // The meeting id, ZAK and Zoom account tokens here are fixed strings built from the
        // session and user ids, unlike Zoom, which issues these values itself. They open no real
        // Zoom meeting.
        data.addProperty("meetingId", "88" + id);
        data.addProperty("zakToken", "zak-" + id);
        data.addProperty("zAccessToken", "zoom-access-" + user.get("id").getAsInt());
        data.addProperty("zRefreshToken", "zoom-refresh-" + user.get("id").getAsInt());
        return data;
    }

    private JsonObject endZoomLive(Request request) {
        server.auth.requireUser(request);
        int sessionId = Request.optInt(request.body, "sessionId", -1);
        JsonObject session = server.store.require("zoomSessions", sessionId, "Live class");
        session.addProperty("status", "ENDED");
        return StandInServer.ok("Live class ended", null);
    }

    /** A validity plan of the course, which only the course's owner changes. */
    private JsonObject ownValidity(Request request) {
        JsonObject user = server.auth.requireUser(request);
        JsonObject course = course(request);
        if (course.get("ownerId").getAsInt() != user.get("id").getAsInt()) {
            throw new ApiException(403, "FORBIDDEN", "Only the course's owner can change its plans");
        }
        JsonObject plan = server.store.require("courseValidities", request.pathInt("validityId"), "Validity plan");
        if (plan.get("courseId").getAsInt() != course.get("id").getAsInt()) {
            throw ApiException.notFound("Validity plan");
        }
        return plan;
    }

    /** A plan's new price (in currency units, above 0). */
    private JsonObject updateValidity(Request request) {
        JsonObject plan = ownValidity(request);
        double price = request.body.has("finalPrice") ? request.body.get("finalPrice").getAsDouble() : 0;
        if (price <= 0) {
            throw ApiException.invalid("finalPrice", "must be above 0");
        }
        plan.addProperty("finalPrice", price);
        return StandInServer.ok("Plan updated", plan.deepCopy());
    }

    /** Deletes a plan; the promoted plan stays, and a course keeps at least two. */
    private JsonObject deleteValidity(Request request) {
        JsonObject plan = ownValidity(request);
        if (plan.get("isPromoted").getAsInt() == 1) {
            throw new ApiException(400, "PROMOTED_PLAN", "Promote another plan first");
        }
        if (records("courseValidities", plan.get("courseId").getAsInt()).size() <= 2) {
            throw new ApiException(400, "TOO_FEW_PLANS", "At least two plans are required for multiple validity");
        }
        server.store.delete("courseValidities", plan.get("id").getAsInt());
        return StandInServer.ok("Plan deleted", null);
    }
}
