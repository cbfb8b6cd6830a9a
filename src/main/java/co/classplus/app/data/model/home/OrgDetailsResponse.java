/*
 * getOrgDetailsData() is null when "data" is absent, and getOrganizationDetails() is null when its
 * own key is absent, so callers check each step before reading the details.
 */
package co.classplus.app.data.model.home;

import com.google.gson.annotations.SerializedName;

import co.classplus.app.data.model.login_signup_otp.OrganizationDetails;

/** The organisation's details as the server answers them: {"data": {"organizationDetails": ...}}. */
public class OrgDetailsResponse {
    @SerializedName("data")
    private OrgDetailsData orgDetailsData;

    public OrgDetailsData getOrgDetailsData() { return orgDetailsData; }

    /**
     * Static, so Gson can create it without an enclosing response.
     */
    public static class OrgDetailsData {
        @SerializedName("organizationDetails")
        private OrganizationDetails organizationDetails;

        public OrganizationDetails getOrganizationDetails() { return organizationDetails; }
    }
}
