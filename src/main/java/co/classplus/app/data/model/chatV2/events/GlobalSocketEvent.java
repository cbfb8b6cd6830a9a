/*
 * Pairs a module string with a type string. The no-argument constructor serves Gson, which then
 * fills both fields from JSON; the two-argument constructor builds an event in code with both set
 * at once.
 */
package co.classplus.app.data.model.chatV2.events;

import com.google.gson.annotations.SerializedName;

public class GlobalSocketEvent {
    @SerializedName("module")
    private String module;
    @SerializedName("type")
    private String type;

    public String getModule() { return module; }
    public void setModule(String module) { this.module = module; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public GlobalSocketEvent() {}
    public GlobalSocketEvent(String module, String type) { this.module = module; this.type = type; }
}
