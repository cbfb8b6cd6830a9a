/*
 * Part of the server stand-in (see StandInServer): the user profile's further tabs (payments and
 * instalments). The EMI application answers only that it was made: it records no payment.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.util.List;

class ProfileTabsEndpoints {

    private final StandInServer server;

    ProfileTabsEndpoints(StandInServer server) {
        this.server = server;
    }

    void register(StandInServer server) {
        server.route("GET", "/v2/users/{userId}/profile/payments", this::payments);
        server.route("POST", "/v2/fees/transactions/{id}/ezcred", this::ezCred);
    }

    private static int studentId(JsonObject t) {
        return t.getAsJsonObject("student").get("id").getAsInt();
    }

    /** The user's instalments: due (unpaid, due by now), upcoming (unpaid, due later) and paid, with their totals. */
    private JsonObject payments(Request request) {
        JsonObject user = new ProfileEndpoints(server).profiledUser(request);
        int userId = user.get("id").getAsInt();
        int orgId = user.get("orgId").getAsInt();
        String now = Instant.now().toString();
        List<JsonObject> mine = server.store.find("feeTransactions",
                t -> studentId(t) == userId && t.get("orgId").getAsInt() == orgId);
        JsonArray due = new JsonArray();
        JsonArray upcoming = new JsonArray();
        JsonArray paid = new JsonArray();
        double totalUnpaid = 0;
        double totalPaid = 0;
        for (JsonObject t : mine) {
            double amount = t.get("discountedAmount").getAsDouble();
            if (t.get("isPaid").getAsInt() == 1) {
                paid.add(FeeEndpoints.withReceipt(server, t.deepCopy()));
                totalPaid += amount;
            } else {
                (t.get("dueDate").getAsString().compareTo(now) <= 0 ? due : upcoming).add(t.deepCopy());
                totalUnpaid += amount;
            }
        }
        JsonObject summary = new JsonObject();
        summary.addProperty("totalFees", totalPaid + totalUnpaid);
        summary.addProperty("totalPaid", totalPaid);
        summary.addProperty("totalUnpaid", totalUnpaid);
        JsonObject instalments = new JsonObject();
        instalments.add("dueInstalments", due);
        instalments.add("upcomingInstalments", upcoming);
        instalments.add("paidInstalments", paid);
        JsonObject responseData = new JsonObject();
        responseData.add("summary", summary);
        responseData.add("instalmentData", instalments);
        JsonObject org = server.store.get("organisations", orgId);
        responseData.addProperty("taxValue", org != null && org.has("feeTaxValue") ? org.get("feeTaxValue").getAsDouble() : 0);
        JsonObject data = new JsonObject();
        data.add("responseData", responseData);
        return StandInServer.ok("", data);
    }

    /** A student applies for an EMI on an active unpaid instalment of theirs. */
    private JsonObject ezCred(Request request) {
        JsonObject me = server.auth.requireUser(request);
        JsonObject t = server.store.require("feeTransactions", request.pathInt("id"), "Instalment");
        if (studentId(t) != me.get("id").getAsInt()) {
            throw ApiException.notFound("Instalment");
        }
        if (t.get("isPaid").getAsInt() == 1 || t.get("isActive").getAsInt() != 1 || t.get("ezEMIActive").getAsInt() != 1) {
            throw ApiException.invalid("id", "EMI is not available for this instalment");
        }
        return StandInServer.ok("EMI application started", null);
    }
}
