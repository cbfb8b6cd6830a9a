package co.classplus.app.data.model.signups;

import com.google.gson.annotations.SerializedName;

public class CountryResponse {
    @SerializedName("countryname")
    private String countryname;
    @SerializedName("countryISO")
    private String countryISO;
    @SerializedName("countryFlag")
    private String countryFlag;

    public String getCountryname() { return countryname; }
    public void setCountryname(String countryname) { this.countryname = countryname; }
    public String getCountryISO() { return countryISO; }
    public void setCountryISO(String countryISO) { this.countryISO = countryISO; }
    public String getCountryFlag() { return countryFlag; }
    public void setCountryFlag(String countryFlag) { this.countryFlag = countryFlag; }
}
