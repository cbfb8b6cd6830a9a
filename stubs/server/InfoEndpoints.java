/*
 * Part of the server stand-in (see StandInServer): the user profile's info tab (its sections and
 * fields, made from the user's record, their linked parents and a tutor's own bank details), a
 * section's edit, and the OTP check a signed-in user passes before editing bank details.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

class InfoEndpoints {

    private static final int BASIC_DETAILS = 1;
    private static final int PARENTS = 2;
    private static final int BANK_DETAILS = 3;

    private final StandInServer server;

    InfoEndpoints(StandInServer server) {
        this.server = server;
    }

    void register(StandInServer server) {
        server.route("GET", "/v2/users/{userId}/profile/info", this::info);
        server.route("PUT", "/v2/users/{userId}/profile/info", this::updateInfo);
        server.route("POST", "/v2/otp/check", this::checkOtp);
    }

    /** The signed-in user may change their own info; a tutor that of the organisation's users. */
    private static boolean canEdit(JsonObject me, JsonObject user) {
        return me.get("id").getAsInt() == user.get("id").getAsInt()
                || me.get("type").getAsInt() == ProfileEndpoints.TYPE_TUTOR;
    }

    private static JsonObject field(int id, String key, String name, String type, String value, boolean editable) {
        JsonObject f = new JsonObject();
        f.addProperty("id", id);
        f.addProperty("key", key);
        f.addProperty("subSectionName", name);
        f.addProperty("type", type);
        f.addProperty("value", value);
        f.addProperty("isValueEditable", editable ? 1 : 0);
        return f;
    }

    private static JsonObject section(int id, String name, boolean editable, JsonArray fields) {
        JsonObject s = new JsonObject();
        s.addProperty("sectionId", id);
        s.addProperty("sectionName", name);
        s.addProperty("sectionNameToShow", name);
        s.addProperty("isValueEditable", editable ? 1 : 0);
        s.add("subSections", fields);
        return s;
    }

    /**
     * The user's sections: basic details; for a student the linked parents (none: a row saying so;
     * a tutor asking gets a row to add one while there are fewer than two); for a tutor's own
     * profile their bank details.
     */
    private JsonObject info(Request request) {
        JsonObject me = server.auth.requireUser(request);
        JsonObject user = new ProfileEndpoints(server).profiledUser(request);
        boolean editable = canEdit(me, user);
        int userId = user.get("id").getAsInt();
        JsonArray basic = new JsonArray();
        basic.add(field(userId, "name", "Name", "text", Request.optString(user, "name"), editable));
        basic.add(field(userId, "mobile", "Mobile Number", "mobile", Request.optString(user, "mobile"), false));
        basic.add(field(userId, "email", "Email", "email", Request.optString(user, "email"), editable));
        basic.add(field(userId, "about", "About", "text", Request.optString(user, "about"), editable));
        JsonArray sections = new JsonArray();
        sections.add(section(BASIC_DETAILS, "Basic Details", editable, basic));
        if (user.get("type").getAsInt() == ProfileEndpoints.TYPE_STUDENT) {
            int orgId = user.get("orgId").getAsInt();
            List<JsonObject> parents = server.store.find("users", u -> u.get("type").getAsInt() == ProfileEndpoints.TYPE_PARENT
                    && u.get("orgId").getAsInt() == orgId && StartEndpoints.isParentOf(server.store, u, userId));
            boolean tutor = me.get("type").getAsInt() == ProfileEndpoints.TYPE_TUTOR;
            JsonArray rows = new JsonArray();
            for (JsonObject p : parents) {
                JsonObject row = field(p.get("id").getAsInt(), null, Request.optString(p, "name"), "parent",
                        Request.optString(p, "mobile"), tutor);
                row.addProperty("value2", Request.optString(p, "email"));
                row.addProperty("signedUp", 1);
                rows.add(row);
            }
            // The app draws a parents row with neither value as the "no parents" (first) or the
            // "add parent" (second) row.
            if (rows.size() == 0) {
                rows.add(placeholder("No parents added", false));
            }
            if (tutor && rows.size() < 2) {
                rows.add(placeholder("Add parent", true));
            }
            sections.add(section(PARENTS, "Parents", tutor, rows));
        }
        if (userId == me.get("id").getAsInt() && user.get("type").getAsInt() == ProfileEndpoints.TYPE_TUTOR) {
            JsonObject bank = bankOf(userId);
            JsonArray fields = new JsonArray();
            fields.add(field(userId, "beneficiary_name", "Beneficiary name", "text", Request.optString(bank, "beneficiary_name"), true));
            fields.add(field(userId, "account_number", "Account number", "text", Request.optString(bank, "account_number"), true));
            fields.add(field(userId, "ifsc", "IFSC", "text", Request.optString(bank, "ifsc"), true));
            sections.add(section(BANK_DETAILS, "Bank Details", true, fields));
        }
        JsonObject data = new JsonObject();
        data.add("responseData", sections);
        return StandInServer.ok("", data);
    }

    private static JsonObject placeholder(String text, boolean editable) {
        JsonObject row = field(0, null, text, "parent", "", editable);
        row.addProperty("value2", "");
        return row;
    }

    /** The bank details kept for a user (empty when none). */
    private JsonObject bankOf(int userId) {
        JsonObject bank = server.store.findOne("bankDetails", b -> b.get("userId").getAsInt() == userId);
        return bank != null ? bank : new JsonObject();
    }

    /** A section's edited fields ([{key, value}]): name (required), e-mail (an address or empty) and about. */
    private JsonObject updateInfo(Request request) {
        JsonObject me = server.auth.requireUser(request);
        JsonObject user = new ProfileEndpoints(server).profiledUser(request);
        if (!canEdit(me, user)) {
            throw new ApiException(403, "FORBIDDEN", "You can't change this user's information");
        }
        boolean own = user.get("id").getAsInt() == me.get("id").getAsInt();
        if (Request.optInt(request.body, "sectionId", -1) == BANK_DETAILS && own && request.body.has("fields")) {
            return updateBank(request, user.get("id").getAsInt());
        }
        if (Request.optInt(request.body, "sectionId", -1) != BASIC_DETAILS || !request.body.has("fields")) {
            throw ApiException.invalid("sectionId", "this section can't be edited here");
        }
        JsonObject changes = new JsonObject();
        for (JsonElement e : request.body.getAsJsonArray("fields")) {
            JsonObject f = e.getAsJsonObject();
            String key = request.string(f, "key");
            String value = Request.optString(f, "value");
            value = value == null ? "" : value.trim();
            switch (key) {
                case "name":
                    if (value.isEmpty()) {
                        throw ApiException.invalid("name", "is required");
                    }
                    break;
                case "email":
                    if (!value.isEmpty() && !value.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                        throw ApiException.invalid("email", "is not an email address");
                    }
                    break;
                case "about":
                    break;
                default:
                    throw ApiException.invalid(key, "can't be edited");
            }
            changes.addProperty(key, value);
        }
        for (String key : changes.keySet()) {
            String value = changes.get(key).getAsString();
            if (value.isEmpty() && !key.equals("name")) {
                user.remove(key);
            } else {
                user.addProperty(key, value);
            }
        }
        return StandInServer.ok("Information updated", null);
    }

    /** The user's own bank details: a beneficiary, an account number of 9 to 18 digits and an IFSC. */
    private JsonObject updateBank(Request request, int userId) {
        JsonObject bank = bankOf(userId).deepCopy();
        for (JsonElement e : request.body.getAsJsonArray("fields")) {
            JsonObject f = e.getAsJsonObject();
            String key = request.string(f, "key");
            String value = Request.optString(f, "value");
            value = value == null ? "" : value.trim();
            if ((key.equals("beneficiary_name") && value.isEmpty())
                    || (key.equals("account_number") && !value.matches("\\d{9,18}"))
                    || (key.equals("ifsc") && !value.matches("[A-Z]{4}0[A-Z0-9]{6}"))) {
                throw ApiException.invalid(key, "is not valid");
            }
            if (!key.equals("beneficiary_name") && !key.equals("account_number") && !key.equals("ifsc")) {
                throw ApiException.invalid(key, "can't be edited");
            }
            bank.addProperty(key, value);
        }
        bank.addProperty("userId", userId);
        server.store.insert("bankDetails", bank);
        return StandInServer.ok("Bank details updated", null);
    }

    /** The OTP last sent to the signed-in user's own mobile, for its session. */
    private JsonObject checkOtp(Request request) {
        JsonObject me = server.auth.requireUser(request);
        String mobile = request.string(request.body, "mobile");
        if (!mobile.equals(Request.optString(me, "mobile"))) {
            throw ApiException.invalid("mobile", "is not your mobile number");
        }
        Auth.SentOtp sent = server.auth.lastSentTo(mobile);
        String otp = request.string(request.body, "otp");
        long session = request.body.has("sessionId") && !request.body.get("sessionId").isJsonNull()
                ? request.body.get("sessionId").getAsLong() : -1;
        if (sent == null || sent.sessionId != session || !sent.otp.equals(otp)) {
            throw ApiException.invalid("otp", "is not correct");
        }
        return StandInServer.ok("OTP verified", null);
    }
}
