/*
 * Part of the server stand-in (see StandInServer): an enquiry by its id, and saving an edited enquiry (records of
 * "enquiries": orgId, name, mobile, subject, assignedLead, assignedLeadName, source, notes, status,
 * createdAt, recentFollowUpType, recentFollowUpTime, caretakerId). Only a tutor of the enquiry's
 * organisation edits it; a caretaker id given must be that tutor.
 */
package server;

import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;

class EnquiryEndpoints {

    static final List<String> STATUSES = Arrays.asList("open", "follow_up", "converted", "closed");
    static final List<String> FOLLOW_UP_TYPES = Arrays.asList("call", "meeting", "message");
    static final List<String> FIELDS = Arrays.asList("name", "mobile", "subject", "assignedLead", "source", "notes",
            "createdAt", "status", "recentFollowUpType", "recentFollowUpTime");

    private final StandInServer server;

    EnquiryEndpoints(StandInServer server) {
        this.server = server;
    }

    void register(StandInServer server) {
        server.route("PUT", "/v2/enquiries/{enquiryId}", this::updateEnquiry);
        server.route("GET", "/v2/enquiries/{enquiryId}", this::enquiry);
    }

    /** An enquiry of the signed-in tutor's organisation. */
    private JsonObject enquiry(Request request) {
        JsonObject user = server.auth.requireUser(request);
        JsonObject enquiry = server.store.require("enquiries", request.pathInt("enquiryId"), "Enquiry");
        if (Request.optInt(enquiry, "orgId", -1) != user.get("orgId").getAsInt()
                || Request.optInt(user, "type", 0) != UserEndpoints.TYPE_TUTOR) {
            throw ApiException.notFound("Enquiry");
        }
        return StandInServer.ok("Enquiry", enquiry.deepCopy());
    }

    private JsonObject updateEnquiry(Request request) {
        JsonObject user = server.auth.requireUser(request);
        JsonObject enquiry = server.store.require("enquiries", request.pathInt("enquiryId"), "Enquiry");
        if (Request.optInt(enquiry, "orgId", -1) != user.get("orgId").getAsInt()) {
            throw ApiException.notFound("Enquiry");
        }
        if (Request.optInt(user, "type", 0) != UserEndpoints.TYPE_TUTOR) {
            throw new ApiException(403, "FORBIDDEN", "Only a tutor can edit an enquiry");
        }
        String caretakerId = request.query.get("caretakerId");
        if (caretakerId != null && !caretakerId.equals(user.get("id").getAsString())) {
            throw ApiException.invalid("caretakerId", "must be the signed-in tutor");
        }
        JsonObject body = request.body;
        String name = Request.optString(body, "name");
        if (name != null && name.trim().isEmpty()) {
            throw ApiException.invalid("name", "is required");
        }
        String mobile = Request.optString(body, "mobile");
        if (mobile != null && !mobile.matches("\\d{10}")) {
            throw ApiException.invalid("mobile", "must be 10 digits");
        }
        String status = Request.optString(body, "status");
        if (status != null && !STATUSES.contains(status)) {
            throw ApiException.invalid("status", "is not a status");
        }
        String followUpType = Request.optString(body, "recentFollowUpType");
        if (followUpType != null && !FOLLOW_UP_TYPES.contains(followUpType)) {
            throw ApiException.invalid("recentFollowUpType", "is not a follow-up type");
        }
        String assignedLead = Request.optString(body, "assignedLead");
        JsonObject lead = null;
        if (assignedLead != null) {
            lead = assignedLead.matches("\\d{1,9}") ? server.store.get("users", Integer.parseInt(assignedLead)) : null;
            if (lead == null || lead.get("orgId").getAsInt() != user.get("orgId").getAsInt()) {
                throw ApiException.invalid("assignedLead", "is not a user of the organisation");
            }
        }
        for (String field : FIELDS) {
            String value = Request.optString(body, field);
            if (value != null) {
                enquiry.addProperty(field, value);
            }
        }
        if (lead != null) {
            enquiry.addProperty("assignedLeadName", Request.optString(lead, "name"));
        }
        if (caretakerId != null) {
            enquiry.addProperty("caretakerId", Integer.parseInt(caretakerId));
        }
        return StandInServer.ok("Enquiry updated", enquiry.deepCopy());
    }
}
