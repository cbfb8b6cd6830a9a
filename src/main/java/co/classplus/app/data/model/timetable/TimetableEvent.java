/*
 * Holds one timetable entry: id, name, batch name, a start time as a raw string, and an optional
 * deeplink and test.
 */
package co.classplus.app.data.model.timetable;

import co.classplus.app.data.model.common.deeplink.DeeplinkModel;
import com.google.gson.annotations.SerializedName;

public class TimetableEvent {
    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;
    @SerializedName("batchName")
    private String batchName;
    /**
     * Kept as the String the server sends; nothing here parses it.
     */
    @SerializedName("startTime")
    private String startTime;
    /**
     * It is null when the key is absent, as it has no initializer.
     */
    @SerializedName("deeplinkModel")
    private DeeplinkModel deeplinkModel;
    /** For a test's event, the test (its batchTestId): a tap opens the test's link. */
    @SerializedName("test")
    private co.classplus.app.data.model.base.TestBaseModel test;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getBatchName() { return batchName; }
    public void setBatchName(String batchName) { this.batchName = batchName; }
    public String getStartTime() { return startTime; }
    public void setStartTime(String startTime) { this.startTime = startTime; }
    public DeeplinkModel getDeeplinkModel() { return deeplinkModel; }
    public void setDeeplinkModel(DeeplinkModel deeplinkModel) { this.deeplinkModel = deeplinkModel; }
    /**
     * The test has a getter but no setter, so only deserialization fills it.
     */
    public co.classplus.app.data.model.base.TestBaseModel getTest() { return test; }
}
