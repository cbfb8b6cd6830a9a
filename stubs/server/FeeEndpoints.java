/*
 * Part of the server stand-in (see StandInServer): fee instalments (paid and unpaid), their
 * summaries, reminders, and fee records with their instalments. Payment checkout is not served:
 * an instalment becomes paid only through the record-payment call. The receipts the records name
 * ("receipts/<name>.pdf", a paid instalment's or a bought course's) are served from this server.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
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
        server.route("PUT", "/v2/fee-records", this::updateFeeRecord);
        server.route("DELETE", "/v2/fee-records/{id}", this::deleteFeeRecord);
        server.route("GET", "/v2/tutors/dashboard", this::dashboard);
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
        return t -> t.get("orgId").getAsInt() == orgId
                && (type == TYPE_TUTOR || (type == TYPE_STUDENT && studentId(t) == myId)
                || (type == TYPE_PARENT && StartEndpoints.isParentOf(server.store, me, studentId(t))));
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
            if (!batchIds.isEmpty() && !batchIds.contains(Request.optInt(t, "batchId", -1))) {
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
        page.getAsJsonArray("list").forEach(t -> withReceipt(server, t.getAsJsonObject()));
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

    /** The batches that have fees the user sees (a record made for students, not a batch, has none). */
    private JsonObject batches(Request request) {
        JsonObject me = server.auth.requireUser(request);
        Map<Integer, JsonObject> byId = new LinkedHashMap<>();
        for (JsonObject t : server.store.find("feeTransactions", visibleTo(me).and(r -> r.has("batchId")))) {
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
        t.addProperty("receiptUrl", "receipts/" + t.get("id").getAsInt() + ".pdf");
        return StandInServer.ok("Payment recorded", withReceipt(server, t.deepCopy()));
    }

    // ---- receipts ----

    /** [record] (a copy being answered) with its receipt's address on this server. */
    static JsonObject withReceipt(StandInServer server, JsonObject record) {
        String url = Request.optString(record, "receiptUrl");
        if (url != null && !url.startsWith("http")) {
            record.addProperty("receiptUrl", server.baseUrl() + url);
        }
        return record;
    }

    /** GET /receipts/{name}: the receipt a paid instalment or a bought course names, a one-page PDF. */
    static void serveReceipt(StandInServer server, HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring(1);
        JsonObject t = server.store.findOne("feeTransactions", r -> name.equals(Request.optString(r, "receiptUrl")));
        JsonObject course = server.store.findOne("profileCourses", r -> name.equals(Request.optString(r, "receiptUrl")));
        String text = t != null ? "Receipt: " + Request.optString(t, "transactionName") + ", " + Request.optString(t, "studentName")
                + ", instalment " + t.get("instalmentNumber").getAsInt() + ", " + amount(t) + " paid by "
                + Request.optString(t, "paymentMode") + " on " + Request.optString(t, "receiptDate")
                : course != null ? "Receipt: " + Request.optString(course, "name") : null;
        byte[] body = text == null ? new byte[0] : pdf(text);
        exchange.getResponseHeaders().set("Content-Type", "application/pdf");
        exchange.sendResponseHeaders(text == null ? 404 : 200, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** A PDF of one page showing [text] (plain ASCII). */
    private static byte[] pdf(String text) {
        String stream = "BT /F1 12 Tf 40 750 Td (" + text.replaceAll("[()\\\\]", "") + ") Tj ET";
        String[] objects = {
            "<< /Type /Catalog /Pages 2 0 R >>",
            "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
            "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream",
            "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder out = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", out.length()));
            out.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = out.length();
        out.append(xref).append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(start).append("\n%%EOF\n");
        return out.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    // ---- fee records: a fee for a student, paid in instalments (the instalments are its feeTransactions) ----

    private static double number(JsonObject from, String field) {
        JsonElement e = from.get(field);
        try {
            return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
        } catch (RuntimeException ex) {
            throw ApiException.invalid(field, "must be a number");
        }
    }

    /** The instalments of a request, which must add up to its amount (more than 0). */
    private static JsonArray instalmentsOf(Request request, double amount) {
        if (amount <= 0) {
            throw ApiException.invalid("amount", "must be more than 0");
        }
        JsonArray instalments = request.body.has("instalments") && request.body.get("instalments").isJsonArray()
                ? request.body.getAsJsonArray("instalments") : new JsonArray();
        if (instalments.size() == 0) {
            throw ApiException.invalid("instalments", "at least one is required");
        }
        double sum = 0;
        for (JsonElement e : instalments) {
            JsonObject instalment = e.getAsJsonObject();
            sum += number(instalment, "instalmentAmount");
            request.string(instalment, "dueDate");
        }
        if (Math.abs(sum - amount) > 0.001) {
            throw ApiException.invalid("instalments", "must add up to the amount");
        }
        return instalments;
    }

    private List<JsonObject> instalmentsOf(int recordId) {
        List<JsonObject> out = server.store.find("feeTransactions", t -> Request.optInt(t, "userFeeId", -1) == recordId);
        out.sort(java.util.Comparator.comparingInt(t -> t.get("instalmentNumber").getAsInt()));
        return out;
    }

    private void addInstalment(JsonObject record, JsonObject student, JsonObject instalment, int number) {
        JsonObject t = new JsonObject();
        t.addProperty("orgId", record.get("orgId").getAsInt());
        t.addProperty("userFeeId", record.get("id").getAsInt());
        t.addProperty("transactionName", Request.optString(record, "name"));
        t.addProperty("studentName", Request.optString(student, "name"));
        JsonObject who = new JsonObject();
        who.addProperty("id", student.get("id").getAsInt());
        who.addProperty("name", Request.optString(student, "name"));
        t.add("student", who);
        t.addProperty("instalmentNumber", number);
        t.addProperty("discountedAmount", number(instalment, "instalmentAmount"));
        t.addProperty("taxType", Request.optInt(record, "taxType", 0));
        t.addProperty("taxValue", number(record, "taxPercent"));
        t.addProperty("dueDate", Request.optString(instalment, "dueDate"));
        t.addProperty("remarks", Request.optString(instalment, "remarks"));
        t.addProperty("isActive", Request.optInt(instalment, "isActive", 1));
        t.addProperty("isPaid", 0);
        t.addProperty("ezEMIActive", Request.optInt(instalment, "ezEMIActive", 0));
        server.store.insert("feeTransactions", t);
    }

    /** Creates one record, with its instalments, for each student asked. */
    private JsonObject createFeeRecord(Request request) {
        JsonObject me = requireTutor(request);
        int orgId = me.get("orgId").getAsInt();
        String name = request.string(request.body, "name");
        double amount = number(request.body, "amount");
        JsonArray instalments = instalmentsOf(request, amount);
        JsonArray studentIds = request.body.has("studentId") && request.body.get("studentId").isJsonArray()
                ? request.body.getAsJsonArray("studentId") : new JsonArray();
        if (studentIds.size() == 0) {
            throw ApiException.invalid("studentId", "at least one student is required");
        }
        List<JsonObject> students = new java.util.ArrayList<>();
        for (JsonElement id : studentIds) {
            JsonObject student = server.store.get("users", id.getAsInt());
            if (student == null || student.get("orgId").getAsInt() != orgId || student.get("type").getAsInt() != TYPE_STUDENT) {
                throw ApiException.invalid("studentId", id + " is not a student of this organisation");
            }
            students.add(student);
        }
        JsonObject org = server.store.get("organisations", orgId);
        for (JsonObject student : students) {
            JsonObject record = new JsonObject();
            record.addProperty("orgId", orgId);
            record.addProperty("studentId", student.get("id").getAsInt());
            record.addProperty("name", name);
            record.addProperty("structureId", Request.optInt(request.body, "structureId", 0));
            record.addProperty("discount", number(request.body, "discount"));
            record.addProperty("discountedAmount", amount);
            record.addProperty("handlingFeePayerType", Request.optInt(request.body, "handlingFeePayerType", 0));
            record.addProperty("dateOfJoining", Request.optString(request.body, "dateOfJoining"));
            record.addProperty("taxPercent", org != null && org.has("feeTaxValue") ? org.get("feeTaxValue").getAsDouble() : 0);
            record = server.store.insert("feeRecords", record);
            int n = 1;
            for (JsonElement instalment : instalments) {
                addInstalment(record, student, instalment.getAsJsonObject(), n++);
            }
        }
        return StandInServer.ok("Fee record created", null);
    }

    private JsonObject feeRecordOf(int id, JsonObject me) {
        JsonObject record = server.store.require("feeRecords", id, "Fee record");
        if (record.get("orgId").getAsInt() != me.get("orgId").getAsInt()) {
            throw ApiException.notFound("Fee record");
        }
        return record;
    }

    /** The record with its instalments and the amount paid so far. */
    private JsonObject recordAnswer(JsonObject record) {
        JsonObject out = record.deepCopy();
        JsonArray instalments = new JsonArray();
        double paid = 0;
        for (JsonObject t : instalmentsOf(record.get("id").getAsInt())) {
            JsonObject instalment = new JsonObject();
            for (String key : new String[]{"id", "discountedAmount", "remarks", "dueDate", "isActive", "isPaid", "ezEMIActive"}) {
                if (t.has(key)) {
                    instalment.add(key, t.get(key).deepCopy());
                }
            }
            if (t.get("isPaid").getAsInt() == 1) {
                paid += t.get("discountedAmount").getAsDouble();
            }
            instalments.add(instalment);
        }
        out.add("instalments", instalments);
        out.addProperty("discountedAmountPaid", paid);
        JsonObject answer = new JsonObject();
        answer.add("feeRecord", out);
        return answer;
    }

    private JsonObject getFeeRecord(Request request) {
        JsonObject me = requireTutor(request);
        return recordAnswer(feeRecordOf(request.pathInt("id"), me));
    }

    /** Changes the amount and the unpaid instalments; paid instalments stay as they are. */
    private JsonObject updateFeeRecord(Request request) {
        JsonObject me = requireTutor(request);
        JsonObject record = feeRecordOf(Request.optInt(request.body, "id", -1), me);
        double amount = number(request.body, "amount");
        JsonArray instalments = instalmentsOf(request, amount);
        int recordId = record.get("id").getAsInt();
        Set<Integer> kept = new HashSet<>();
        for (JsonElement e : instalments) {
            int id = Request.optInt(e.getAsJsonObject(), "id", 0);
            if (id != 0) {
                kept.add(id);
            }
        }
        for (JsonObject t : instalmentsOf(recordId)) {
            if (t.get("isPaid").getAsInt() == 1 && !kept.contains(t.get("id").getAsInt())) {
                throw ApiException.invalid("instalments", "a paid instalment can't be removed");
            }
        }
        record.addProperty("discountedAmount", amount);
        record.addProperty("discount", number(request.body, "discount"));
        record.addProperty("handlingFeePayerType", Request.optInt(request.body, "handlingFeePayerType", 0));
        JsonObject student = server.store.require("users", record.get("studentId").getAsInt(), "Student");
        for (JsonObject t : instalmentsOf(recordId)) {
            if (t.get("isPaid").getAsInt() == 0) {
                server.store.delete("feeTransactions", t.get("id").getAsInt());
            }
        }
        int n = 1;
        for (JsonElement e : instalments) {
            JsonObject instalment = e.getAsJsonObject();
            JsonObject existing = server.store.get("feeTransactions", Request.optInt(instalment, "id", 0));
            if (existing != null && existing.get("isPaid").getAsInt() == 1) {
                existing.addProperty("instalmentNumber", n++);
            } else {
                addInstalment(record, student, instalment, n++);
            }
        }
        return StandInServer.ok("Fee record updated", null);
    }

    /** A record whose instalments are partly paid can't be deleted. */
    private JsonObject deleteFeeRecord(Request request) {
        JsonObject me = requireTutor(request);
        int id = request.pathInt("id");
        feeRecordOf(id, me);
        List<JsonObject> instalments = instalmentsOf(id);
        if (instalments.stream().anyMatch(t -> t.get("isPaid").getAsInt() == 1)) {
            throw ApiException.invalid("id", "a fee record with paid instalments can't be deleted");
        }
        instalments.forEach(t -> server.store.delete("feeTransactions", t.get("id").getAsInt()));
        server.store.delete("feeRecords", id);
        return StandInServer.ok("Fee record deleted", null);
    }

    // ---- the tutor's dashboard ----

    private int countInOrg(String collection, int orgId) {
        return server.store.find(collection, r -> Request.optInt(r, "orgId", -1) == orgId).size();
    }

    /** The organisation's counts from its records, and its coins and credits from its dashboard record. */
    private JsonObject dashboard(Request request) {
        JsonObject me = requireTutor(request);
        int orgId = me.get("orgId").getAsInt();
        JsonObject stats = new JsonObject();
        List<JsonObject> students = server.store.find("users",
                u -> u.get("orgId").getAsInt() == orgId && u.get("type").getAsInt() == TYPE_STUDENT);
        stats.addProperty("students", students.size());
        stats.addProperty("signedUpStudents", (int) students.stream().filter(u -> u.has("mobile")).count());
        stats.addProperty("batches", countInOrg("batches", orgId));
        stats.addProperty("attendances", countInOrg("attendances", orgId));
        stats.addProperty("classes", countInOrg("classes", orgId));
        stats.addProperty("tests", countInOrg("tests", orgId));
        JsonObject credits = server.store.findOne("tutorDashboards", d -> Request.optInt(d, "orgId", -1) == orgId);
        if (credits != null) {
            for (String key : credits.keySet()) {
                if (!key.equals("id") && !key.equals("orgId")) {
                    stats.add(key, credits.get(key).deepCopy());
                }
            }
        }
        JsonObject out = StandInServer.ok("", null);
        out.add("calsaLor", stats);
        return out;
    }
}
