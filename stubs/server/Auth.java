/*
 * Part of the server stand-in (see StandInServer): sign-in by OTP, guest sessions and session tokens.
 */
package server;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Issues an OTP to a contact (the message is kept in [sent], standing for the SMS or email gateway),
 * verifies it within its lifetime and a few attempts, and issues the session token; a verification
 * with a name and type for an unknown contact registers the user. Guest tokens let a visitor browse
 * before signing in.
 */
public class Auth {

    static final long OTP_LIFETIME_MS = 10 * 60 * 1000;
    static final int MAX_ATTEMPTS = 5;

    /** An OTP as delivered: where to, the code and its session. */
    public static final class SentOtp {
        public final String to;
        public final String otp;
        public final long sessionId;

        SentOtp(String to, String otp, long sessionId) {
            this.to = to;
            this.otp = otp;
            this.sessionId = sessionId;
        }
    }

    private static final class OtpSession {
        final String contactKey;
        final int orgId;
        final String otp;
        final long expiresAt;
        int attempts;

        OtpSession(String contactKey, int orgId, String otp, long expiresAt) {
            this.contactKey = contactKey;
            this.orgId = orgId;
            this.otp = otp;
            this.expiresAt = expiresAt;
        }
    }

    private final Store store;
    private final SecureRandom random = new SecureRandom();
    private final Map<Long, OtpSession> otpSessions = new HashMap<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Map<String, Integer> guestTokens = new HashMap<>();
    private final List<SentOtp> sent = new ArrayList<>();
    private long nextSessionId = 1000;

    /** Where an issued OTP is delivered besides [sent] (the stand-in run on its own prints it). */
    public volatile java.util.function.Consumer<SentOtp> delivery = otp -> { };

    Auth(Store store) {
        this.store = store;
    }

    void register(StandInServer server) {
        server.route("POST", "/v2/otp/generate", this::generateOtp);
        server.route("POST", "/v2/users/verify", this::verify);
        server.route("POST", "/v2/users/guest", this::guest);
    }

    /** The OTP last delivered to a mobile number or email, or null. */
    public synchronized SentOtp lastSentTo(String to) {
        for (int i = sent.size() - 1; i >= 0; i--) {
            if (sent.get(i).to.equals(to)) {
                return sent.get(i);
            }
        }
        return null;
    }

    /** The signed-in user the request's x-access-token names; 401 without a valid one. */
    public synchronized JsonObject requireUser(Request request) {
        String token = request.header("x-access-token");
        Integer userId = token == null ? null : tokens.get(token);
        JsonObject user = userId == null ? null : store.get("users", userId);
        if (user == null) {
            throw ApiException.unauthorized();
        }
        return user;
    }

    private void requireOrg(int orgId) {
        store.require("organisations", orgId, "Organisation");
    }

    private static String contactKey(Request request, JsonObject contact) {
        String mobile = Request.optString(contact, "mobile");
        String email = Request.optString(contact, "email");
        if (mobile != null && !mobile.isEmpty()) {
            if (!mobile.matches("\\d{10}")) {
                throw ApiException.invalid("mobile", "must be 10 digits");
            }
            return mobile;
        }
        if (email != null && !email.isEmpty()) {
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                throw ApiException.invalid("email", "is not an email address");
            }
            return email.toLowerCase();
        }
        throw ApiException.invalid("contact", "a mobile number or an email is required");
    }

    private synchronized JsonObject generateOtp(Request request) {
        int orgId = Request.optInt(request.body, "orgId", -1);
        requireOrg(orgId);
        String to = contactKey(request, request.body.getAsJsonObject("contact"));
        String otp = String.format("%04d", random.nextInt(10000));
        long sessionId = nextSessionId++;
        otpSessions.put(sessionId, new OtpSession(to, orgId, otp, System.currentTimeMillis() + OTP_LIFETIME_MS));
        SentOtp message = new SentOtp(to, otp, sessionId);
        sent.add(message);
        delivery.accept(message);
        JsonObject data = new JsonObject();
        data.addProperty("sessionId", sessionId);
        return StandInServer.ok("OTP sent", data);
    }

    private synchronized JsonObject verify(Request request) {
        JsonObject body = request.body;
        int orgId = Request.optInt(body, "orgId", -1);
        requireOrg(orgId);
        String to = contactKey(request, body.getAsJsonObject("contact"));
        Integer sessionNumber = Request.optInt(body, "sessionId", null);
        OtpSession session = sessionNumber == null ? null : otpSessions.get((long) sessionNumber);
        if (session == null || !session.contactKey.equals(to) || session.orgId != orgId) {
            throw new ApiException(400, "INVALID_OTP", "Invalid OTP, please try again");
        }
        if (System.currentTimeMillis() > session.expiresAt || session.attempts >= MAX_ATTEMPTS) {
            otpSessions.remove((long) sessionNumber);
            throw new ApiException(400, "OTP_EXPIRED", "The OTP has expired, please ask for a new one");
        }
        if (!session.otp.equals(Request.optString(body, "otp"))) {
            session.attempts++;
            throw new ApiException(400, "INVALID_OTP", "Invalid OTP, please try again");
        }
        otpSessions.remove((long) sessionNumber);

        JsonObject user = store.findOne("users", u -> Request.optInt(u, "orgId", -1) == orgId
                && (to.equals(Request.optString(u, "mobile")) || to.equalsIgnoreCase(String.valueOf(Request.optString(u, "email")))));
        if (user == null) {
            user = registerUser(request, body, orgId, to);
        }
        recordDevice(user, Request.optString(body, "fingerprintId"));
        String guestToken = Request.optString(body, "guestToken");
        if (guestToken != null) {
            guestTokens.remove(guestToken);
        }
        String token = UUID.randomUUID().toString();
        int userId = user.get("id").getAsInt();
        tokens.put(token, userId);

        JsonObject data = new JsonObject();
        data.addProperty("token", token);
        data.add("user", user.deepCopy());
        StartEndpoints.addRoleDetails(store, user, data);
        data.addProperty("notificationCount", store.find("notifications",
                n -> Request.optInt(n, "userId", -1) == userId && !n.has("readAt")).size());
        return StandInServer.ok("Signed in", data);
    }

    /** The device a sign-in came from joins the user's devices (the settings' "remove device" takes it off). */
    private static void recordDevice(JsonObject user, String deviceId) {
        if (deviceId == null || deviceId.isEmpty()) {
            return;
        }
        if (!user.has("devices")) {
            user.add("devices", new com.google.gson.JsonArray());
        }
        for (com.google.gson.JsonElement device : user.getAsJsonArray("devices")) {
            if (deviceId.equals(Request.optString(device.getAsJsonObject(), "deviceId"))) {
                return;
            }
        }
        JsonObject device = new JsonObject();
        device.addProperty("deviceId", deviceId);
        user.getAsJsonArray("devices").add(device);
    }

    private JsonObject registerUser(Request request, JsonObject body, int orgId, String to) {
        String name = request.string(body, "name");
        int type = Request.optInt(body, "type", -1);
        if (type < 1 || type > 3) {
            throw ApiException.invalid("type", "must be 1 (student), 2 (parent) or 3 (tutor)");
        }
        JsonObject user = new JsonObject();
        user.addProperty("name", name);
        user.addProperty("type", type);
        user.addProperty("orgId", orgId);
        if (to.contains("@")) {
            user.addProperty("email", to);
        } else {
            user.addProperty("mobile", to);
        }
        return store.insert("users", user);
    }

    private synchronized JsonObject guest(Request request) {
        int orgId = Request.optInt(request.body, "orgId", -1);
        requireOrg(orgId);
        String token = UUID.randomUUID().toString();
        guestTokens.put(token, orgId);
        JsonObject data = new JsonObject();
        data.addProperty("guestToken", token);
        return StandInServer.ok("Guest session started", data);
    }
}
