/*
 * Unwraps a response whose data object holds one lead_link string, reached through
 * getData().getLead_link(). Either step is null when its key is absent.
 */
package co.classplus.app.data.model.payments.ezcredit;

import com.google.gson.annotations.SerializedName;

public class CreateLeadResponse {
    @SerializedName("data")
    private LeadData data;

    public LeadData getData() { return data; }
    public void setData(LeadData data) { this.data = data; }

    public static class LeadData {
        @SerializedName("lead_link")
        private String lead_link;

        public String getLead_link() { return lead_link; }
        public void setLead_link(String lead_link) { this.lead_link = lead_link; }
    }
}
