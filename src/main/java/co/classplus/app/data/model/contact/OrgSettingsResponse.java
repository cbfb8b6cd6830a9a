package co.classplus.app.data.model.contact;

import com.google.gson.annotations.SerializedName;

/** The organisation's settings that phone numbers are checked against: its dialling code and country. */
public class OrgSettingsResponse {
    /**
     * Both settings stay null until a response with a data object is parsed.
     */
    @SerializedName("data")
    private OrgSettings data;

    public OrgSettings getData() { return data; }

    public static class OrgSettings {
        @SerializedName("countryCode")
        private String countryCode;
        @SerializedName("countryISO")
        private String countryISO;

        public String getCountryCode() { return countryCode; }
        public String getCountryISO() { return countryISO; }
    }
}
