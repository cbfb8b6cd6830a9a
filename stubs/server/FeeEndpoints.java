/*
 * Part of the server stand-in (see StandInServer): fee instalments (paid and unpaid), their
 * summaries, reminders, and fee records with their instalments. Payment checkout is not served:
 * an instalment becomes paid only through the record-payment call.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

class FeeEndpoints {

    static final int TYPE_STUDENT = 1;
    static final int TYPE_PARENT = 2;
    static final int TYPE_TUTOR = 3;

    private final StandInServer server;

    FeeEndpoints(StandInServer server) {
        this.server = server;
    }

    void register(StandInServer server) {
        server.route("GET", "/v2/fees/transactions", this::transactions);
        server.route("GET", "/v2/fees/summary/unpaid", this::unpaidSummary);
        server.route("GET", "/v2/fees/summary/paid", this::paidSummary);
        server.route("GET", "/v2/fees/batches", this::batches);
        server.route("POST", "/v2/fees/transactions/{id}/reminders", this::sendReminder);
        server.route("POST", "/v2/fees/transactions/{id}/payments", this::recordPayment);
        server.route("POST", "/v2/fee-records", this::createFeeRecord);
        server.route("GET", "/v2/fee-records/{id}", this::getFeeRecord);
        server.route("PUT", "/v2/fee-records/{id}", this::updateFeeRecord);
        server.route("DELETE", "/v2/fee-records/{id}", this::deleteFeeRecord);
    }

    private JsonObject requireTutor(Request request) {
        JsonObject me = server.auth.requireUser(request);
        if (me.get("type").getAsInt() != TYPE_TUTOR) {
            throw new ApiException(403, "FORBIDDEN", "Only a tutor can manage fees");
        }
        return me;
    }

    /** The students whose fees the user sees: a student their own, a parent their children's, a tutor all. */
    private Predicate<JsonObject> visibleTo(JsonObject me) {
        int type = me.get("type").getAsInt();
        int myId = me.get("id").getAsInt();
        int orgId = me.get("orgId").getAsInt();
        Set<Integer> children = new HashSet<>();
        if (me.has("childIds")) {
            me.getAsJsonArray("childIds").forEach(e -> children.add(e.getAsInt()));
        }
        return t -> t.get("orgId").getAsInt() == orgId
                && (type == TYPE_TUTOR || (type == TYPE_STUDENT && studentId(t) == myId)
                || (type == TYPE_PARENT && children.contains(studentId(t))));
    }

    private static int studentId(JsonObject t) {
        return t.getAsJsonObject("student").get("id").getAsInt();
    }

    private static Set<Integer> ids(String csv) {
        Set<Integer> out = new HashSet<>();
        if (csv == null || csv.trim().isEmpty()) {
            return out;
        }
        for (String part : csv.split(",")) {
            try {
                out.add(Integer.parseInt(part.trim()));
            } catch (NumberFormatException e) {
                throw ApiException.invalid("batchIds", "must be numbers separated by commas");
            }
        }
        return out;
    }

    /** Instalments of the status ("paid" or "unpaid"), in the batches and between the dates (yyyy-MM-dd) asked. */
    private Predicate<JsonObject> filter(Request request, JsonObject me) {
        String status = request.query.getOrDefault("status", "unpaid");
        if (!status.equals("paid") && !status.equals("unpaid")) {
            throw ApiException.invalid("status", "must be paid or unpaid");
        }
        boolean paid = status.equals("paid");
        Set<Integer> batchIds = ids(request.query.get("batchIds"));
        String start = request.query.get("startDate");
        String end = request.query.get("endDate");
        Predicate<JsonObject> visible = visibleTo(me);
        return t -> {
            if (!visible.test(t) || (t.get("isPaid").getAsInt() == 1) != paid) {
                return false;
            }
            if (!batchIds.isEmpty() && !batchIds.contains(t.get("batchId").getAsInt())) {
                return false;
            }
            String date = Request.optString(t, paid ? "receiptDate" : "dueDate");
            String day = date == null ? "" : date.substring(0, Math.min(10, date.length()));
            return (start == null || start.isEmpty() || day.compareTo(start) >= 0)
                    && (end == null || end.isEmpty() || day.compareTo(end) <= 0);
        };
    }

    private JsonObject transactions(Request request) {
        JsonObject me = server.auth.requireUser(request);
        Map<String, String> query = new HashMap<>(request.query);
        query.putIfAbsent("sortBy", "paid".equals(request.query.get("status")) ? "receiptDate" : "dueDate");
        JsonObject page = server.store.query("feeTransactions", query, filter(request, me),
                new HashSet<>(Arrays.asList("transactionName", "studentName")), Collections.emptySet());
        JsonObject data = new JsonObject();
        data.add("totalCount", page.get("totalCount"));
        data.add("transactions", page.get("list"));
        JsonObject org = server.store.get("organisations", me.get("orgId").getAsInt());
        data.addProperty("taxValue", org != null && org.has("feeTaxValue") ? org.get("feeTaxValue").getAsDouble() : 0);
        return StandInServer.ok("", data);
    }

    private static double amount(JsonObject t) {
        return t.get("discountedAmount").getAsDouble();
    }

    private JsonObject unpaidSummary(Request request) {
        JsonObject me = server.auth.requireUser(request);
        double total = server.store.find("feeTransactions", filter(request, me)).stream().mapToDouble(FeeEndpoints::amount).sum();
        JsonObject summary = new JsonObject();
        summary.addProperty("amount", total);
        JsonObject out = StandInServer.ok("", null);
        out.add("unpaidSummary", summary);
        return out;
    }

    private JsonObject paidSummary(Request request) {
        JsonObject me = server.auth.requireUser(request);
        List<JsonObject> paid = server.store.find("feeTransactions", filter(request, me));
        double cash = paid.stream().filter(t -> "cash".equalsIgnoreCase(Request.optString(t, "paymentMode")))
                .mapToDouble(FeeEndpoints::amount).sum();
        double total = paid.stream().mapToDouble(FeeEndpoints::amount).sum();
        JsonObject summary = new JsonObject();
        summary.addProperty("totalAmount", total);
        summary.addProperty("cashAmount", cash);
        summary.addProperty("cardAmount", total - cash);
        JsonObject out = StandInServer.ok("", null);
        out.add("paidSummary", summary);
        return out;
    }

    /** The batches that have fees the user sees. */
    private JsonObject batches(Request request) {
        JsonObject me = server.auth.requireUser(request);
        Map<Integer, JsonObject> byId = new LinkedHashMap<>();
        for (JsonObject t : server.store.find("feeTransactions", visibleTo(me))) {
            JsonObject batch = new JsonObject();
            batch.addProperty("batchId", t.get("batchId").getAsInt());
            batch.addProperty("name", Request.optString(t, "batchName"));
            byId.putIfAbsent(t.get("batchId").getAsInt(), batch);
        }
        JsonArray list = new JsonArray();
        byId.values().forEach(list::add);
        JsonObject total = new JsonObject();
        total.add("batchesList", list);
        total.addProperty("totalCount", list.size());
        JsonObject out = StandInServer.ok("", null);
        out.add("totalBatches", total);
        return out;
    }

    private JsonObject visibleTransaction(Request request, JsonObject me) {
        JsonObject t = server.store.require("feeTransactions", request.pathInt("id"), "Instalment");
        if (!visibleTo(me).test(t)) {
            throw ApiException.notFound("Instalment");
        }
        return t;
    }

    /** A tutor reminds the student of an unpaid, active instalment. */
    private JsonObject sendReminder(Request request) {
        JsonObject me = requireTutor(request);
        JsonObject t = visibleTransaction(request, me);
        if (t.get("isPaid").getAsInt() == 1) {
            throw ApiException.invalid("id", "the instalment is already paid");
        }
        if (t.get("isActive").getAsInt() != 1) {
            throw ApiException.invalid("id", "the instalment is not active");
        }
        JsonObject reminder = new JsonObject();
        reminder.addProperty("transactionId", t.get("id").getAsInt());
        reminder.addProperty("studentId", studentId(t));
        reminder.addProperty("sentBy", me.get("id").getAsInt());
        server.store.insert("feeReminders", reminder);
        return StandInServer.ok("Reminder sent", null);
    }

    /** A tutor records that an active unpaid instalment was paid (cash, cheque ...). */
    private JsonObject recordPayment(Request request) {
        JsonObject me = requireTutor(request);
        JsonObject t = visibleTransaction(request, me);
        if (t.get("isPaid").getAsInt() == 1) {
            throw ApiException.invalid("id", "the instalment is already paid");
        }
        if (t.get("isActive").getAsInt() != 1) {
            throw ApiException.invalid("id", "the instalment is not active");
        }
        t.addProperty("paymentMode", request.string(request.body, "paymentMode"));
        t.addProperty("receiptDate", request.string(request.body, "receiptDate"));
        String remarks = Request.optString(request.body, "remarks");
        if (remarks != null) {
            t.addProperty("remarks", remarks);
        }
        t.addProperty("isPaid", 1);
        return StandInServer.ok("Payment recorded", t.deepCopy());
    }

    // ---- fee records ----

    /** Checks a fee record's body: a name, a positive amount, and instalments that add up to it. */
    private JsonObject recordFrom(Request request, JsonObject me) {
        JsonObject body = request.body;
        JsonObject record = new JsonObject();
        record.addProperty("name", request.string(body, "name"));
        JsonElement amountElement = body.get("amount");
        double amount;
        try {
            amount = amountElement == null ? 0 : amountElement.getAsDouble();
        } catch (RuntimeException e) {
            throw ApiException.invalid("amount", "must be a number");
        }
        if (amount <= 0) {
            throw ApiException.invalid("amount", "must be more than 0");
        }
        record.addProperty("amount", amount);
        int studentId = Request.optInt(body, "studentId", -1);
        JsonObject student = server.store.get("users", studentId);
        if (student == null || student.get("orgId").getAsInt() != me.get("orgId").getAsInt()) {
            throw ApiException.invalid("studentId", "is not a student of this organisation");
        }
        record.addProperty("studentId", studentId);
        record.addProperty("batchId", Request.optInt(body, "batchId", 0));
        record.addProperty("taxType", Request.optInt(body, "taxType", 0));
        record.addProperty("orgId", me.get("orgId").getAsInt());
        JsonArray instalments = body.has("instalments") && body.get("instalments").isJsonArray()
                ? body.getAsJsonArray("instalments") : new JsonArray();
        if (instalments.size() == 0) {
            throw ApiException.invalid("instalments", "at least one is required");
        }
        double sum = 0;
        for (JsonElement e : instalments) {
            JsonObject instalment = e.getAsJsonObject();
            sum += instalment.get("amount").getAsDouble();
            request.string(instalment, "dueDate");
        }
        if (Math.abs(sum - amount) > 0.001) {
            throw ApiException.invalid("instalments", "must add up to the amount");
        }
        record.add("instalments", instalments.deepCopy());
        return record;
    }

    private JsonObject feeRecordOf(Request request, JsonObject me) {
        JsonObject record = server.store.require("feeRecords", request.pathInt("id"), "Fee record");
        if (record.get("orgId").getAsInt() != me.get("orgId").getAsInt()) {
            throw ApiException.notFound("Fee record");
        }
        return record;
    }

    private static JsonObject recordAnswer(String message, JsonObject record) {
        JsonObject data = new JsonObject();
        data.add("feeRecord", record.deepCopy());
        return StandInServer.ok(message, data);
    }

    private JsonObject createFeeRecord(Request request) {
        JsonObject me = requireTutor(request);
        return recordAnswer("Fee record created", server.store.insert("feeRecords", recordFrom(request, me)));
    }

    private JsonObject getFeeRecord(Request request) {
        JsonObject me = requireTutor(request);
        return recordAnswer("", feeRecordOf(request, me));
    }

    private JsonObject updateFeeRecord(Request request) {
        JsonObject me = requireTutor(request);
        JsonObject record = feeRecordOf(request, me);
        JsonObject changed = recordFrom(request, me);
        changed.entrySet().forEach(e -> record.add(e.getKey(), e.getValue()));
        return recordAnswer("Fee record updated", record);
    }

    private JsonObject deleteFeeRecord(Request request) {
        JsonObject me = requireTutor(request);
        feeRecordOf(request, me);
        server.store.delete("feeRecords", request.pathInt("id"));
        return StandInServer.ok("Fee record deleted", null);
    }
}
