/*
 * Describes one row of a country list: a name, an ISO code, a flag string, a calling-code string
 * and a boolean marking the row as a header. The same type serves both header rows and country
 * rows, and Gson reads every field by key.
 */
package co.classplus.app.data.model.signups;

import com.google.gson.annotations.SerializedName;

public class CountryResponse {
    @SerializedName("countryname")
    private String countryname;
    @SerializedName("countryISO")
    private String countryISO;
    @SerializedName("countryFlag")
    private String countryFlag;
    // A row that heads a group of countries (its countryname holds the heading).
    // The country's calling code, without the plus.
    @SerializedName("countryExt")
    private String countryExt;

    public String getCountryExt() { return countryExt; }
    public void setCountryExt(String countryExt) { this.countryExt = countryExt; }

    /**
     * Exposed as isHeader and setHeader, the JavaBeans form for a boolean property. It reads false
     * when the key is absent.
     */
    @SerializedName("isHeader")
    private boolean isHeader;

    public boolean isHeader() { return isHeader; }
    public void setHeader(boolean isHeader) { this.isHeader = isHeader; }

    public String getCountryname() { return countryname; }
    public void setCountryname(String countryname) { this.countryname = countryname; }
    public String getCountryISO() { return countryISO; }
    public void setCountryISO(String countryISO) { this.countryISO = countryISO; }
    public String getCountryFlag() { return countryFlag; }
    public void setCountryFlag(String countryFlag) { this.countryFlag = countryFlag; }
}
