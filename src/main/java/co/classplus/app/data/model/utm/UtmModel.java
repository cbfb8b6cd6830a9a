/*
 * Holds six campaign-tracking strings, five named for the standard UTM query parameters plus anid.
 * The object can be filled by JSON mapping or built directly with the full constructor.
 */
package co.classplus.app.data.model.utm;

import com.google.gson.annotations.SerializedName;

public class UtmModel {
    /**
     * Field names use underscores to match the JSON keys, and the getters and setters keep those
     * underscores.
     */
    @SerializedName("utm_source")
    private String utm_source;
    @SerializedName("utm_medium")
    private String utm_medium;
    @SerializedName("utm_campaign")
    private String utm_campaign;
    @SerializedName("utm_term")
    private String utm_term;
    @SerializedName("utm_content")
    private String utm_content;
    @SerializedName("anid")
    private String anid;

    public String getUtm_source() { return utm_source; }
    public void setUtm_source(String utm_source) { this.utm_source = utm_source; }
    public String getUtm_medium() { return utm_medium; }
    public void setUtm_medium(String utm_medium) { this.utm_medium = utm_medium; }
    public String getUtm_campaign() { return utm_campaign; }
    public void setUtm_campaign(String utm_campaign) { this.utm_campaign = utm_campaign; }
    public String getUtm_term() { return utm_term; }
    public void setUtm_term(String utm_term) { this.utm_term = utm_term; }
    public String getUtm_content() { return utm_content; }
    public void setUtm_content(String utm_content) { this.utm_content = utm_content; }
    public String getAnid() { return anid; }
    public void setAnid(String anid) { this.anid = anid; }
    /**
     * A no-argument constructor sits alongside the full one, so Gson can build the object through
     * it and then fill the fields.
     */
    public UtmModel() {}
    /**
     * All six arguments are Strings, in the order source, medium, campaign, term, content, anid.
     * Swapped arguments still compile and silently land in the wrong field.
     */
    public UtmModel(String utm_source, String utm_medium, String utm_campaign, String utm_term, String utm_content, String anid) {
        this.utm_source = utm_source; this.utm_medium = utm_medium; this.utm_campaign = utm_campaign; this.utm_term = utm_term; this.utm_content = utm_content; this.anid = anid;
    }
}
